/*
 * Lists the camera's photos in pages of 20, querying a front folder and then a rear folder at the
 * same offset and gathering both into the shared static devices list, which refresh() sorts and
 * passes to the view. Each listed photo's thumbnail is also fetched with Glide on a background
 * executor and copied into the local Photo folder. loadFiles() resets the paging flags and starts
 * at offset 0, and loadMore(id) continues at id*20. One model string selects loaders that query
 * with "photo" and the rest use "Photo". Deletes run after a snackbar confirmation and reload the
 * list once the last answer reports success.
 */
package app.album.mstar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.model.mstar.MstarModelFactory;
import app.ui.camera.CameraPhotoAdapter;
import app.ui.camera.session.mstar.MstarLiveModel;
import app.ui.camera.session.mstar.MstarLivePresenter;
import app.util.BackgroundExecutor;
import calverel.core.base.util.FileUtils;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.jalnenor.azdome.ui.widgets.VideoDownloadDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;

import com.kongzue.dialog.v3.TipDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * The page loaders share endReached, frontEnded and refreshing, which decide when paging stops and
 * whether the view's list is replaced or extended.
 */
public class MstarAlbumPresenter extends MstarLivePresenter {

    /**
     * Public and static, so every instance shares it. loadFiles() clears it, and the page loaders
     * only add to it.
     */
    public static List<MstarCameraDevice> devices = new ArrayList<>();
    /**
     * Main-thread handler that deleteFiles() uses to run its final step after its worker thread
     * finishes.
     */
    private Handler handler;
    /**
     * Holds the outcome of the latest delete response received. deleteFiles() reads it once every
     * response of its run has arrived.
     */
    private boolean deleteSucceeded = false;
    /**
     * Set by loadFiles() so that the first refresh() afterwards replaces the view's list. Every
     * later refresh() appends.
     */
    private boolean refreshing;
    /**
     * Tracks the rear folder. It is set when a rear page returns fewer than 20 items or fails.
     * Once it is set, the rear loaders return at once and the front loaders stop chaining into
     * them.
     */
    private boolean endReached;
    /**
     * Tracks only the front folder. Loading ends in the view once both folders have ended.
     */
    private boolean frontEnded;
    /**
     * Application context from newInstance(), used for Glide and for the media-scan broadcast.
     */
    private Context context;
    /**
     * Local folder that thumbnails are copied into, created by the constructor if missing.
     */
    private File photoDir;

    public static MstarAlbumPresenter newInstance(Context context) {
        // Keeps the application context instead of the caller's, so the presenter holds no
        // activity.
        return new MstarAlbumPresenter(context.getApplicationContext());
    }

    private MstarAlbumPresenter(Context context) {
        this.context = context;
        String rootDir = FileUtils.rootDir + "/Photo";
        photoDir = new File(rootDir);
        if (!photoDir.exists()) photoDir.mkdirs();
    }

    @Override
    public void detach() {

    }


    @Override
    public void refresh() {
        // The whole list is re-sorted with MStarSortClass on every call, and lists of 0 or 1
        // entries skip it. Both branches pass the entire list, including entries from earlier
        // pages.
        if (devices != null && devices.size() > 1) {
            MStarSortClass mSC = new MStarSortClass();
            Collections.sort(devices, mSC);
        }

        if (refreshing) {
            refreshing = false;
            view.showFiles(devices);
        } else {
            view.appendFiles(devices);
        }
    }

    private void downloadThumbnail(final String fileName) {
        final String url = "http://192.72.1.1" + fileName;
        // Keeps the name from the first "IMG" onward, so "/x/IMG_1.JPG" becomes "IMG_1.JPG". A
        // name without "IMG" gives index -1, and substring throws on the caller's thread.
        final String imgName = fileName.substring(fileName.indexOf("IMG"));
        Runnable runnable = () -> {
            FileInputStream fileInputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                File target = new File(photoDir, imgName);
                // The target's canonical path must lie under photoDir. A name whose ".." segments
                // resolve elsewhere returns without downloading.
                if (!isInsideDir(photoDir, target)) {
                    return;
                }
                // Blocks this background thread until Glide has the file cached, and throws
                // ExecutionException if the download fails.
                File file = com.bumptech.glide.Glide.with(context).download(url).submit().get();
                fileInputStream = new FileInputStream(file);
                fileOutputStream = new FileOutputStream(target);
                byte[] buffer = new byte[8 * 1024];
                int length;
                // Copies in 8 KB chunks until read returns 0 or -1.
                while ((length = fileInputStream.read(buffer)) > 0) {
                    fileOutputStream.write(buffer, 0, length);
                }
                // Asks the media scanner to index the saved thumbnail, so it shows up in other apps.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
            } catch (ExecutionException | InterruptedException | IOException e) {
                e.printStackTrace();
            } finally {
                // Closes both streams whether or not the copy succeeded, flushing the output
                // first.
                try {
                    if (fileInputStream != null) {
                        fileInputStream.close();
                    }
                    if (fileOutputStream != null) {
                        fileOutputStream.flush();
                        fileOutputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // Runs on BackgroundExecutor so the blocking download and copy stay off the main thread.
        BackgroundExecutor.getInstance().execute(runnable);
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // The trailing separator stops a sibling such as "Photo2" from matching the prefix of
        // "Photo".
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    @Override
    public MstarLiveModel createModel() {
        return MstarModelFactory.create();
    }

    @Override
    public void loadFiles() {
        // The handler is created only here. deleteFiles() posts to it, so loadFiles() must have run
        // first.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        devices.clear();
        // Resets both folders' end flags and marks the next refresh() as a replace, so the new
        // pass pages from the start.
        endReached = false;
        frontEnded = false;
        refreshing = true;
        // This model string selects the loaders that query with "photo". All others use "Photo".
        if ("LAMAX_S9D".equals(AppConstants.cameraModel)) {
            loadPhotoPage(0);
        } else {
            loadPhotoPageFromDir(0);
        }
    }

    @Override
    public void downloadFiles(FragmentManager fragmentManager, CameraPhotoAdapter adapter) {
        List<DataFile> downloadFiles = new ArrayList<>();
        // Walks the adapter's items from last to first, collecting the selected ones not already
        // present under rootDir/Photo.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice file = adapter.getDevices().get(i - 1);
            if (file.getSelect() && !FileUtils.exists(FileUtils.rootDir + "/Photo/" + file.getStrFileName())) {
                DataFile video = new DataFile(file.getStrFileName(), file.getStrUrlPath());
                downloadFiles.add(video);
            }
        }

        if (downloadFiles.size() >= 1) {
            VideoDownloadDialog downloadDialog = new VideoDownloadDialog();
            downloadDialog.setDownloadSource(downloadFiles, "Photo");
            // Passes the adapter to the dialog. The Hi presenter's downloadFiles does not do this.
            downloadDialog.setDownloadRecorder(adapter);
            downloadDialog.setDownloadListener(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onCancel() { }
                @Override
                public void onComplete() {
                    // Only a toast on completion. No RxBus event is posted here.
                    ToastUtils.show(R.string.success_saved);
                }
            });
            downloadDialog.show(fragmentManager, "dialog");
        }
    }

    private void loadRearPage(final int startFile) {
        if (endReached) return;
        // Asks for 20 rear-folder entries from startFile. Fewer than 20 marks this as the last
        // rear page.
        rxManager.add(model.queryCamera("reardir", "Photo", "all", 20, startFile, 0)
                .subscribe(camJsonListBean -> {
                    // For example, an amount of 7 ends the rear folder, and the view hears
                    // loadMoreEnd only if the front folder has already ended.
                    if (camJsonListBean.getAmount() < 20) {
                        endReached = true;
                        if (frontEnded) view.loadMoreEnd();
                    }
                    for (MStarCamItemBean videoBean : camJsonListBean.getFile()) {
                        MstarCameraDevice entity = new MstarCameraDevice("Photo", videoBean.getName_(), videoBean.getSize_(), videoBean.getTime_());
                        // Starts each thumbnail download before the entry is added, one background
                        // task per photo.
                        downloadThumbnail(videoBean.getName_());
                        devices.add(entity);
                    }
                    refresh();

                }, throwable -> {
                    // A failure also ends the rear folder, so later pages skip it.
                    endReached = true;
                    if (frontEnded) view.loadMoreEnd();
                    // Runtime and timeout errors still show the list loaded so far
                    if (throwable instanceof RuntimeException) {
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refresh();
                    } else {
                        ToastUtils.show(R.string.dash_setting_error);
                    }
                }));
    }

    private void loadRearPhotoPage(final int startFile) {
        if (endReached) return;
        // Same flow as loadRearPage(), except that the folder type is passed as "photo".
        rxManager.add(model.queryCamera("reardir", "photo", "all", 20, startFile, 0)
                .subscribe(camJsonListBean -> {
                    if (camJsonListBean.getAmount() < 20) {
                        endReached = true;
                        if (frontEnded) view.loadMoreEnd();
                    }
                    for (MStarCamItemBean videoBean : camJsonListBean.getFile()) {
                        MstarCameraDevice entity = new MstarCameraDevice("Photo", videoBean.getName_(), videoBean.getSize_(), videoBean.getTime_());
                        downloadThumbnail(videoBean.getName_());
                        devices.add(entity);
                    }
                    refresh();

                }, throwable -> {
                    endReached = true;
                    if (frontEnded) view.loadMoreEnd();
                    // Runtime and timeout errors still show the list loaded so far
                    if (throwable instanceof RuntimeException) {
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refresh();
                    } else {
                        ToastUtils.show(R.string.dash_setting_error);
                    }
                }));
    }


    private void loadPhotoPageFromDir(final int startVideo) {
        // Fetches the front page and then the rear page at the same offset, so one page of the
        // view can gain up to 40 entries.
        rxManager.add(model.queryCamera("dir", "Photo", "all", 20, startVideo, 0)
                .subscribe(camJsonListBean -> {
                    // This ends the front folder. Loading ends in the view once the rear folder
                    // has ended too.
                    if (camJsonListBean.getAmount() < 20) {
                        frontEnded = true;
                        if (endReached) view.loadMoreEnd();
                    }
                    for (MStarCamItemBean videoBean : camJsonListBean.getFile()) {
                        MstarCameraDevice entity = new MstarCameraDevice("Photo", videoBean.getName_(), videoBean.getSize_(), videoBean.getTime_());
                        downloadThumbnail(videoBean.getName_());
                        devices.add(entity);
                    }
                    // The view is updated only after the rear folder answers, unless the rear has
                    // already ended.
                    if (!endReached) {
                        loadRearPage(startVideo);
                    } else {
                        refresh();
                    }

                }, throwable -> {
                    // A front failure ends loading in the view without checking the rear folder,
                    // and frontEnded stays unchanged.
                    view.loadMoreEnd();
                    // Runtime and timeout errors still show the list loaded so far
                    if (throwable instanceof RuntimeException) {
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refresh();
                    } else {
                        ToastUtils.show(R.string.dash_setting_error);
                    }
                }));
    }

    private void loadPhotoPage(final int startFile) {
        // Same flow as loadPhotoPageFromDir(), but with "photo", chaining into
        // loadRearPhotoPage().
        rxManager.add(model.queryCamera("dir", "photo", "all", 20, startFile, 0)
                .subscribe(camJsonListBean -> {
                    if (camJsonListBean.getAmount() < 20) {
                        frontEnded = true;
                        if (endReached) view.loadMoreEnd();
                    }
                    for (MStarCamItemBean videoBean : camJsonListBean.getFile()) {
                        MstarCameraDevice entity = new MstarCameraDevice("Photo", videoBean.getName_(), videoBean.getSize_(), videoBean.getTime_());
                        downloadThumbnail(videoBean.getName_());
                        devices.add(entity);
                    }
                    if (!endReached) {
                        loadRearPhotoPage(startFile);
                    } else {
                        refresh();
                    }

                }, throwable -> {
                    view.loadMoreEnd();
                    // Runtime and timeout errors still show the list loaded so far
                    if (throwable instanceof RuntimeException) {
                        refresh();
                    } else if (throwable instanceof SocketTimeoutException) {
                        refresh();
                    } else {
                        ToastUtils.show(R.string.dash_setting_error);
                    }
                }));
    }

    @Override
    public void deleteFiles(CameraPhotoAdapter adapter, Activity activity) {
        // Nothing is deleted until the snackbar's confirm action runs.
        SnackBar.ToastBuilder builder = new SnackBar.ToastBuilder(activity);
        builder.setIcon(R.mipmap.snack_bar_warning);
        builder.setMessage(R.string.album_del_confirm);
        builder.setDuration(5000L);
        builder.setColor(R.color.domestic_main_red);
        // 80 is the value of Android's Gravity.BOTTOM.
        builder.setGravity(80);
        builder.setAction(R.string.cam_album_confirm, () -> {

            com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) activity, R.string.dash_cam_del);

            // Collects the selection first, because the responses below remove items from the
            // adapter's list.
            final List<MstarCameraDevice> selected = new ArrayList<>();
            for (int i = adapter.getDevices().size(); i > 0; i--) {
                MstarCameraDevice item = adapter.getDevices().get(i - 1);
                if (item.getSelect()) {
                    selected.add(item);
                }
            }
            // Reset before each run. For example, 3 selected items give pending 4, and three
            // answers plus the posted finish bring it to 0.
            deleteSucceeded = false;
            // One count per request, plus one for the end of the loop.
            final int[] pending = {selected.size() + 1};
            // Runs on the main thread. A successful delete reloads everything from offset 0
            // through loadFiles().
            final Runnable finish = () -> {
                if (--pending[0] > 0) return;
                // True only if the latest response received reported success.
                if (deleteSucceeded) {
                    RxBus.getDefault().post(10004, 996);
                    view.showMessage(activity.getResources().getString(R.string.album_del_done));
                    loadFiles();
                }
                TipDialog.dismiss();
            };

            // A worker thread issues the requests, so the 200 ms pauses do not block the main
            // thread.
            new Thread(() -> {

                for (MstarCameraDevice file : selected) {
                    rxManager.add(model.getFileUrl("del", file.getStrNamePath()).subscribe(response -> {
                        deleteSucceeded = true;
                        adapter.getDevices().remove(file);
                        adapter.notifyChanged();
                        finish.run();
                    }, throwable -> {
                        deleteSucceeded = false;
                        view.showMessage(activity.getResources().getString(R.string.album_del_failed));
                        finish.run();
                    }));
                    // Clears the selection right after the request is issued.
                    file.setSelect(false);
                    try {
                        // Spaces the delete requests 200 ms apart.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Releases the loop's count on the main thread once every request has been issued.
                // If answers are still pending, the last of them runs the final step.
                handler.post(finish);
            }).start();
        });
        builder.show();
    }

    @Override
    public void loadMore(int id) {
        // For example, id 3 gives offset 60, used for both folders.
        int page = id * 20;
        if ("LAMAX_S9D".equals(AppConstants.cameraModel)) {
            loadPhotoPage(page);
        } else {
            loadPhotoPageFromDir(page);
        }
    }
}
