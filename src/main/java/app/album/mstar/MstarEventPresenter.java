/*
 * Lists a camera's event or lock recordings page by page for the album view and copies their
 * thumbnails into a local Event folder. loadFiles() resets the shared list and flags and starts at
 * offset 0, and loadMore() continues at later offsets. Each page reads the front "dir" folder
 * first, then the "reardir" folder at the same offset while it is still open. Every file found
 * becomes a MstarCameraDevice, gets a thumbnail copy queued and is added to deviceList. refresh()
 * then sorts that list and gives all of it to the view.
 */
package app.album.mstar;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import app.ui.camera.CameraPhotoAdapter;
import app.ui.camera.session.mstar.MstarPlaybackPresenter;
import app.ui.camera.session.mstar.MstarPlaybackModel;
import app.camera.client.core.model.album.remote.mstar.EventApiFactory;
import app.util.BackgroundExecutor;
import core.common.base.util.ToastUtils;
import calverel.core.base.util.FileUtils;
import core.common.base.util.Logger;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.VideoDownloadDialog;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;

public class MstarEventPresenter extends MstarPlaybackPresenter {
    /**
     * Camera folder read by both the front and rear queries: "Lock" for one camera model, "Event"
     * for all others.
     */
    private String folderName;
    /**
     * Static, so every instance shares one list; loadFiles() clears it before each full reload.
     */
    private static List<MstarCameraDevice> deviceList = new ArrayList<>();
    /**
     * Set once a rear page comes back shorter than 20 or fails. It stops further rear queries
     * until loadFiles() resets it.
     */
    private boolean endReached;
    /**
     * Tracks only the front folder. Loading ends in the view once both folders have ended.
     */
    private boolean frontEnded;
    /**
     * True only from loadFiles() until the next refresh(), so the first result replaces the view's
     * list and later ones append.
     */
    private boolean refreshing;
    /**
     * Local folder that receives thumbnail copies and is handed to the media scanner on each
     * refresh().
     */
    private File eventDir;
    private Context context;

    private MstarEventPresenter(Context context) {
        this.context = context;
        // The folder is created up front so that thumbnail copies have a place to be written.
        eventDir = new File(FileUtils.baseDir + "/Event");
        if (!eventDir.exists()) {
            eventDir.mkdirs();
        }
    }

    /**
     * This is the only way to build an instance, because the constructor is private. It keeps the
     * application context rather than the caller's, so the presenter does not hold on to an
     * Activity.
     */
    public static MstarEventPresenter create(Context context) {
        return new MstarEventPresenter(context.getApplicationContext());
    }

    /**
     * Fetches up to 20 rear-folder files at the same offset as the front page just loaded. For
     * example, a rear reply of 7 after a full front page sets endReached, leaves frontEnded false,
     * adds 7 items and refreshes.
     */
    private void loadRearPage(final int start) {
        if (endReached) return;

        subscribeUtil.add(model.queryCamera("reardir", folderName, "all", 20, start, 0)
                .subscribe(response -> {
                    if (response.getAmount() < 20) {
                        endReached = true;
                        if (frontEnded) view.hideLoading();
                    }
                    for (MStarCamItemBean s : response.getFile()) {
                        MstarCameraDevice mediaDeviceData = new MstarCameraDevice("Event", s.getName_(), s.getSize_(), s.getTime_());
                        cacheThumbnail(s.getName_());
                        deviceList.add(mediaDeviceData);
                    }
                    refresh();
                }, throwable -> {
                    // Any error closes the rear folder until the next loadFiles(), so later pages
                    // read only the front. A RuntimeException or SocketTimeoutException still
                    // refreshes with what was gathered; any other error only shows a toast.
                    endReached = true;
                    if (frontEnded) view.hideLoading();

                    if (throwable instanceof RuntimeException) {
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refresh();
                    } else
                        ToastUtils.show(R.string.dash_setting_error);
                }));
    }

    /**
     * Runs after each completed page and always hands over the whole accumulated list, not just
     * the new items. The broadcast asks the platform media scanner to index the local Event
     * folder.
     */
    @Override
    public void refresh() {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(eventDir)));
        if (deviceList != null && deviceList.size() > 1) {
            MStarSortClass comparator = new MStarSortClass();
            Collections.sort(deviceList, comparator);
        }
        if (refreshing) {
            refreshing = false;
            view.showFiles(deviceList);
        } else {
            view.appendFiles(deviceList);
        }
    }

    /**
     * Fetches up to 20 front-folder files from offset start, then moves on to the rear folder at
     * the same offset unless it has already ended. This path is used for one camera model only.
     */
    private void loadDirPage(final int start) {
        subscribeUtil.add(model.queryCamera("dir", folderName, "all", 20, start, 0)
                .subscribe(response -> {
                    if (response.getAmount() < 20) {
                        // Loading ends in the view once the rear folder has ended too.
                        frontEnded = true;
                        if (endReached) view.hideLoading();
                    }
                    for (MStarCamItemBean info : response.getFile()) {
                        MstarCameraDevice mediaDeviceData = new MstarCameraDevice("Event", info.getName_(), info.getSize_(), info.getTime_());
                        cacheThumbnail(info.getName_());
                        deviceList.add(mediaDeviceData);
                    }
                    // With the rear folder ended, the page finishes here. For example, loadMore(1)
                    // with a front reply of 5 sets frontEnded, hides loading and refreshes
                    // straight away.
                    if (!endReached)
                        loadRearPage(start);
                    else
                        refresh();
                }, throwable -> {
                    // A front error hides loading whatever the rear state is, and no rear query is
                    // made for this page.
                    view.hideLoading();
                    if (throwable instanceof RuntimeException) {
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refresh();
                    } else
                        ToastUtils.show(R.string.dash_setting_error);
                }));
    }

    @Override
    public void loadFiles() {
        // Clearing the shared list and flags lets the first page start from empty with both
        // folders open.
        deviceList.clear();
        endReached = false;
        frontEnded = false;
        refreshing = true;
        // folderName is only assigned here, so loadMore() must not run before loadFiles().
        folderName = Objects.equals(AppConstants.cameraModel, "S04") ? "Lock" : "Event";
        if (Objects.equals(AppConstants.cameraModel, "LAMAX_S9D")) {
            loadDirPage(0);
        } else {
            loadDirPageThenRear(0);
        }
    }

    /**
     * Does the same rear-page fetch as loadRearPage(), reached through loadDirPageThenRear(); it
     * also logs unexpected errors before the toast.
     */
    private void loadRearPageLogged(final int start) {
        if (endReached) return;
        subscribeUtil.add(model.queryCamera("reardir", folderName, "all", 20, start, 0)
                .subscribe(response -> {
                    if (response.getAmount() < 20) {
                        endReached = true;
                        if (frontEnded) view.hideLoading();
                    }
                    for (MStarCamItemBean s : response.getFile()) {
                        MstarCameraDevice mediaDeviceData = new MstarCameraDevice("Event", s.getName_(), s.getSize_(), s.getTime_());
                        cacheThumbnail(s.getName_());
                        deviceList.add(mediaDeviceData);
                    }
                    refresh();
                }, throwable -> {
                    endReached = true;
                    if (frontEnded) view.hideLoading();
                    if (throwable instanceof RuntimeException) {
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refresh();
                    } else {
                        Logger.log("ltnq", String.valueOf(throwable));
                        ToastUtils.show(R.string.dash_setting_error);
                    }
                }));
    }

    /**
     * Front-folder fetch for every model but one; it differs from loadDirPage() only in chaining
     * to loadRearPageLogged().
     */
    private void loadDirPageThenRear(final int start) {
        subscribeUtil.add(model.queryCamera("dir", folderName, "all", 20, start, 0)
                .subscribe(response -> {
                    if (response.getAmount() < 20) {
                        frontEnded = true;
                        if (endReached) view.hideLoading();
                    }
                    for (MStarCamItemBean info : response.getFile()) {
                        MstarCameraDevice mediaDeviceData = new MstarCameraDevice("Event", info.getName_(), info.getSize_(), info.getTime_());
                        cacheThumbnail(info.getName_());
                        deviceList.add(mediaDeviceData);
                    }
                    if (!endReached) {
                        loadRearPageLogged(start);
                    } else
                        refresh();
                }, throwable -> {
                    view.hideLoading();
                    if (throwable instanceof RuntimeException) {
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refresh();
                    } else
                        ToastUtils.show(R.string.dash_setting_error);
                }));
    }

    @Override
    public MstarPlaybackModel createApi() {
        return EventApiFactory.get();
    }

    @Override
    public void detach() {

    }

    /**
     * Walks the adapter from last to first and collects each selected item whose name is not
     * already in the local Ro download folder. A single download dialog opens only if at least one
     * item remains.
     */
    @Override
    public void downloadFiles(FragmentManager fragmentManager, final CameraPhotoAdapter adapter) {
        List<DataFile> list = new ArrayList<>();
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice cameraDevice = adapter.getDevices().get(i - 1);

            if (cameraDevice.getSelect() && !(FileUtils.exists("/storage/emulated/0/Android/data/cn.com.jalnenor.calverel.orbitcam/files/Download/Lingdu/Ro/" + cameraDevice.getStrFileName()))) {
                list.add(new DataFile(cameraDevice.getStrFileName(), cameraDevice.getStrUrlPath()));
            }
        }
        if (list.size() >= 1) {
            // The adapter is passed as the dialog's recorder. Success shows a toast and cancelling
            // does nothing.
            VideoDownloadDialog dialog = new VideoDownloadDialog();
            dialog.setDownloadSource(list, "Ro");
            dialog.setDownloadRecorder(adapter);
            dialog.setDownloadListener(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onSuccess() {
                    ToastUtils.show(R.string.success_saved);
                }

                @Override
                public void onCancel() {
                }
            });
            dialog.show(fragmentManager, "dialog");
        }
    }

    /**
     * type is a page number and the offset is 20 times it, so type 1 asks each folder for items
     * from 20 on. refreshing stays false, so the results are appended.
     */
    @Override
    public void loadMore(int type) {
        int page = 20 * type;
        if (Objects.equals(AppConstants.cameraModel, "LAMAX_S9D")) {
            loadDirPage(page);
        } else {
            loadDirPageThenRear(page);
        }
    }

    // Downloads the thumbnail of a camera file and copies it into the local event folder.
    private void cacheThumbnail(String fileName) {
        // For one model, the URL uses the whole camera name and the local name starts at "SOS".
        // Otherwise the URL drops the first 4 characters and the local name starts at "EMER". If
        // the marker is missing, indexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException on the caller's thread before anything is queued.
        String urlStr, fileStr;
        if (AppConstants.cameraModel.equals("Z300")) {
            urlStr = "http://192.72.1.1/thumb/" + fileName;
            fileStr = fileName.substring(fileName.indexOf("SOS"));
        } else {
            urlStr = "http://192.72.1.1/thumb/" + fileName.substring(4);
            fileStr = fileName.substring(fileName.indexOf("EMER"));
        }
        // The copy runs on BackgroundExecutor because Glide's get() blocks until the download
        // finishes.
        Runnable runnable = () -> {
            InputStream inputStream = null;
            OutputStream os = null;
            try {
                File cacheFile = new File(eventDir, fileStr);
                // A name that would resolve outside eventDir, such as one containing "../", is
                // skipped without downloading anything.
                if (!isInsideDir(eventDir, cacheFile)) {
                    return;
                }
                // Glide returns its own cached file, which is then copied into eventDir in
                // 8192-byte chunks until read() returns -1.
                File glideFile = Glide.with(context).download(urlStr).submit().get();
                inputStream = new FileInputStream(glideFile);
                os = new FileOutputStream(cacheFile);
                byte[] buffer = new byte[8192];
                int length;
                while ((length = inputStream.read(buffer)) > 0) {
                    os.write(buffer, 0, length);
                }
            } catch (InterruptedException | ExecutionException | IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                    if (os != null) {
                        os.flush();
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        BackgroundExecutor.getInstance().execute(runnable);
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator makes the folder
     * itself, and siblings that share its prefix, fail: with a base of /d/Event, /d/Event2/a does
     * not start with /d/Event/. An IOException here reaches the task's catch block.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        return file.getCanonicalPath().startsWith(base + File.separator);
    }
}
