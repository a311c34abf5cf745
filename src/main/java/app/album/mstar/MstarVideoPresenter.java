/*
 * Lists the camera's video recordings page by page for the album view, copies their thumbnails
 * into a local Video folder, and deletes or downloads selected items. loadFiles() resets the
 * shared list and flags and starts at offset 0, and loadMore() continues at later offsets. Each
 * page reads the front "dir" folder, then the "reardir" folder at the same offset while it is
 * open, with the camera folder being "video" for one model and "DCIM" for all others. refresh()
 * sorts the accumulated list and gives it to the view. deleteFiles() sends one delete request per
 * selected item from a worker thread and reloads through loadFiles() once every reply is in.
 */
package app.album.mstar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import app.ui.camera.CameraPhotoAdapter;
import app.ui.camera.session.mstar.MstarSettingsPresenter;
import app.ui.camera.session.mstar.MstarSettingsModel;
import app.camera.client.core.model.album.remote.mstar.DcimApiFactory;
import app.util.BackgroundExecutor;
import core.common.base.util.ToastUtils;
import calverel.core.base.util.FileUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.jalnenor.azdome.ui.widgets.VideoDownloadDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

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
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MstarVideoPresenter extends MstarSettingsPresenter {
    /**
     * Static, so every instance shares one list; loadFiles() clears it before each full reload.
     */
    private static List<MstarCameraDevice> deviceList = new ArrayList<>();
    /**
     * True only from loadFiles() until the next refresh(), so the first result replaces the view's
     * list and later ones append.
     */
    private boolean refreshing;
    /**
     * Set once a rear page comes back shorter than 20 or fails. It blocks further rear queries
     * until loadFiles().
     */
    private boolean endReached;
    /**
     * Tracks only the front folder. Loading ends in the view once both folders have ended.
     */
    private boolean frontEnded;
    /**
     * Local folder for thumbnail copies, also handed to the media scanner on each refresh().
     */
    private File videoDir;
    /**
     * Created in loadFiles() on the main looper. deleteFiles() posts to it, so a delete needs
     * loadFiles() to have run first.
     */
    private Handler handler;
    /**
     * Application context from newInstance(), used for the scan broadcast and for Glide.
     */
    private Context context;

    private MstarVideoPresenter(Context context) {
        this.context = context;
        // The folder is created up front so that thumbnail copies have a place to be written.
        videoDir = new File(FileUtils.baseDir + "/Video");
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
    }


    /**
     * This is the only way to build an instance, because the constructor is private. It stores the
     * application context, so no Activity is kept alive by the presenter.
     */
    public static MstarVideoPresenter newInstance(Context context) {
        return new MstarVideoPresenter(context.getApplicationContext());
    }

    /**
     * Fetches up to 20 rear-folder items from "video" at the same offset as the front page. It is
     * used only on the loadDirVideos() path.
     */
    private void loadRearVideos(final int start) {
        if (endReached) return;

        subscribeUtil.add(model.queryCamera("reardir", "video", "all", 20, start, 0)
                .subscribe(response -> {
                    if (response.getAmount() < 20) {
                        endReached = true;
                        if (frontEnded) view.hideLoading();
                    }
                    for (MStarCamItemBean s : response.getFile()) {
                        MstarCameraDevice mediaDeviceData = new MstarCameraDevice("DCIM", s.getName_(), s.getSize_(), s.getTime_());
                        cacheThumbnail(s.getName_());
                        deviceList.add(mediaDeviceData);
                    }
                    refresh();
                }, throwable -> {
                    // Any error closes the rear folder until the next loadFiles(). A
                    // RuntimeException or SocketTimeoutException still refreshes with what was
                    // gathered; any other error only shows a toast.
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
     * Runs after each completed page and always hands over the whole list, not only the new items.
     * The broadcast asks the media scanner to index the local Video folder.
     */
    @Override
    public void refresh() {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoDir)));
        // MStarSortClass sorts the list in place; a list of zero or one item is left as is.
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
     * Fetches up to 20 front items from "video" at offset start. A full reply of 20 leaves
     * frontEnded false, so later loadMore() calls keep reading this folder. The rear folder is
     * asked next at the same offset unless it has already ended, in which case this page refreshes
     * on its own.
     */
    private void loadDirVideos(final int start) {
        subscribeUtil.add(model.queryCamera("dir", "video", "all", 20, start, 0)
                .subscribe(response -> {
                    if (response.getAmount() < 20) {
                        frontEnded = true;
                        if (endReached) view.hideLoading();
                    }
                    for (MStarCamItemBean info : response.getFile()) {
                        MstarCameraDevice mediaDeviceData = new MstarCameraDevice("DCIM", info.getName_(), info.getSize_(), info.getTime_());
                        cacheThumbnail(info.getName_());
                        deviceList.add(mediaDeviceData);
                    }
                    if (!endReached)
                        loadRearVideos(start);
                    else
                        refresh();
                }, throwable -> {
                    // A front error hides loading regardless of the rear state, and the rear query
                    // for this page is skipped.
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
        // The handler is made once and kept across reloads.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Clearing the shared list and flags lets the first page start from empty with both
        // folders open.
        deviceList.clear();
        endReached = false;
        frontEnded = false;
        refreshing = true;
        // One camera model keeps recordings under "video"; all others keep them under "DCIM".
        if (Objects.equals(AppConstants.cameraModel, "LAMAX_S9D")) {
            loadDirVideos(0);
        } else {
            loadDirDcim(0);
        }
    }

    /**
     * DCIM counterpart of loadRearVideos(), with the same handling of short replies and errors.
     */
    private void loadRearDcim(final int start) {
        if (endReached) return;
        subscribeUtil.add(model.queryCamera("reardir", "DCIM", "all", 20, start, 0)
                .subscribe(response -> {
                    if (response.getAmount() < 20) {
                        endReached = true;
                        if (frontEnded) view.hideLoading();
                    }
                    for (MStarCamItemBean s : response.getFile()) {
                        MstarCameraDevice mediaDeviceData = new MstarCameraDevice("DCIM", s.getName_(), s.getSize_(), s.getTime_());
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
                    } else
                        ToastUtils.show(R.string.dash_setting_error);
                }));
    }

    /**
     * DCIM counterpart of loadDirVideos(). For example, at offset 0 with 20 front and 20 rear
     * files, the view shows 40 items and both folders stay open, so loadMore(1) asks both at
     * offset 20.
     */
    private void loadDirDcim(final int start) {
        subscribeUtil.add(model.queryCamera("dir", "DCIM", "all", 20, start, 0)
                .subscribe(response -> {
                    if (response.getAmount() < 20) {
                        frontEnded = true;
                        if (endReached) view.hideLoading();
                    }
                    for (MStarCamItemBean info : response.getFile()) {
                        MstarCameraDevice mediaDeviceData = new MstarCameraDevice("DCIM", info.getName_(), info.getSize_(), info.getTime_());
                        cacheThumbnail(info.getName_());
                        deviceList.add(mediaDeviceData);
                    }
                    if (!endReached)
                        loadRearDcim(start);
                    else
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
    public MstarSettingsModel createApi() {
        return DcimApiFactory.get();
    }

    @Override
    public void detach() {

    }

    /**
     * Walks the adapter from last to first and collects each selected item whose name is not
     * already in the local Movie download folder. A download dialog opens only if at least one
     * item remains.
     */
    @Override
    public void downloadFiles(FragmentManager fragmentManager, final CameraPhotoAdapter adapter) {
        List<DataFile> list = new ArrayList<>();
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice cameraDevice = adapter.getDevices().get(i - 1);

            if (cameraDevice.getSelect() && !(FileUtils.exists("/storage/emulated/0/Android/data/cn.com.jalnenor.calverel.orbitcam/files/Download/Lingdu/Movie/" + cameraDevice.getStrFileName()))) {
                list.add(new DataFile(cameraDevice.getStrFileName(), cameraDevice.getStrUrlPath()));
            }
        }
        if (list.size() >= 1) {
            // The adapter is passed as the dialog's recorder. Success shows a toast and cancelling
            // does nothing.
            VideoDownloadDialog dialog = new VideoDownloadDialog();
            dialog.setDownloadSource(list, "Movie");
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
     * Nothing is deleted until the user taps the confirm action on the warning bar, which stays up
     * for 5 seconds. The work then runs on a new thread, because it sleeps between requests.
     */
    @Override
    public void deleteFiles(final CameraPhotoAdapter adapter, final Activity activity) {
        SnackBar.ToastBuilder toast = new SnackBar.ToastBuilder(activity);
        toast.setIcon(R.mipmap.snack_bar_warning);
        toast.setMessage(R.string.album_del_confirm);
        toast.setDuration(5 * 1000);
        toast.setColor(R.color.domestic_main_red);
        toast.setGravity(Gravity.BOTTOM);
        toast.setAction(R.string.cam_album_confirm, () -> {
            WaitDialog.show((AppCompatActivity) activity, R.string.dash_cam_del);
            // Deletes the selected files one by one on a worker thread, then reloads the list
            final Runnable r = new Runnable() {
                @Override
                public void run() {
                    // pending starts at 1 as a guard for the loop itself, so the reload cannot
                    // fire while requests are still being sent. For example, 3 selected items
                    // raise it to 4, three replies bring it to 1, and the call after the loop
                    // brings it to 0.
                    final AtomicInteger pending = new AtomicInteger(1);
                    // Set by any failed request. It suppresses the done message but not the
                    // reload.
                    final AtomicBoolean failed = new AtomicBoolean(false);
                    final Runnable finish = () -> {
                        // Only the call that brings the count to zero goes on, so the closing step
                        // runs exactly once.
                        if (pending.decrementAndGet() == 0) {
                            // finish can run on the worker thread, so the dialog, message and
                            // reload are posted to the main looper.
                            handler.post(() -> {
                                RxBus.getDefault().post(10004, 996);
                                TipDialog.dismiss();
                                if (!failed.get()) {
                                    view.showMessage(activity.getResources().getString(R.string.album_del_done));
                                }
                                loadFiles();
                            });
                        }
                    };
                    // Going from last to first means a success callback, which only removes an
                    // item already visited, does not shift the indices still to come.
                    for (int i = adapter.getDevices().size(); i > 0; i--) {
                        MstarCameraDevice cameraDevice = adapter.getDevices().get(i - 1);

                        if (cameraDevice.getSelect()) {
                            if (adapter.getDevices().get(i - 1).getSelect()) {
                                pending.incrementAndGet();
                                // Sends a "del" request for the item's name path. On success the
                                // item leaves the adapter at once; on failure, failed is set and a
                                // message is shown. Either way, finish.run() counts the reply.
                                subscribeUtil.add(model.getFileUrl("del", cameraDevice.getStrNamePath())
                                        .subscribe(msg -> {
                                            adapter.getDevices().remove(cameraDevice);
                                            adapter.notifyDataChanged();
                                            finish.run();
                                        }, errorMessage -> {
                                            failed.set(true);
                                            view.showMessage(activity.getResources().getString(R.string.album_del_failed));
                                            finish.run();
                                        }));
                                // The selection is cleared as soon as the request is sent, before
                                // its reply arrives.
                                cameraDevice.setSelect(false);
                            }
                            try {
                                // Requests for selected items are spaced 200 ms apart; unselected
                                // items are passed without waiting.
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The reload runs only once every reply has arrived; success is reported only
                    // if none failed. loadFiles() then reloads from offset 0.
                    finish.run();

                }
            };
            new Thread(r).start();
        });
        toast.show();
    }

    /**
     * type is a page number and the offset is 20 times it, so type 3 asks each folder for items
     * from 60 on. refreshing stays false, so the results are appended.
     */
    @Override
    public void loadMore(int type) {
        int page = 20 * type;
        if (Objects.equals(AppConstants.cameraModel, "LAMAX_S9D")) {
            loadDirVideos(page);
        } else {
            loadDirDcim(page);
        }
    }

    // Downloads the thumbnail of a camera file and copies it into the local video folder.
    private void cacheThumbnail(String fileName) {
        // For one model, the URL uses the whole camera name and the local name starts at "REC".
        // Otherwise the URL drops the first 4 characters and the local name starts at "FILE". If
        // the marker is missing, indexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException on the caller's thread before anything is queued.
        String urlStr, fileStr;
        if (AppConstants.cameraModel.equals("Z300")) {
            urlStr = "http://192.72.1.1/thumb/" + fileName;
            fileStr = fileName.substring(fileName.indexOf("REC"));
        } else {
            urlStr = "http://192.72.1.1/thumb/" + fileName.substring(4);
            fileStr = fileName.substring(fileName.indexOf("FILE"));
        }
        // The copy runs on BackgroundExecutor because Glide's get() blocks until the download
        // finishes.
        Runnable r = () -> {
            InputStream input = null;
            OutputStream os = null;
            try {
                File file = new File(videoDir, fileStr);
                // A name that would resolve outside videoDir, such as one containing "../", is
                // skipped without downloading anything.
                if (!isInsideDir(videoDir, file)) {
                    return;
                }
                // Glide returns its own cached file, which is then copied into videoDir in
                // 8192-byte chunks until read() returns -1.
                File src = Glide.with(context).download(urlStr).submit().get();
                input = new FileInputStream(src);

                os = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int len;
                while ((len = input.read(buffer)) > 0) {
                    os.write(buffer, 0, len);
                }
            } catch (ExecutionException | InterruptedException | IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (os != null) {
                        // Both streams are closed whatever happened, and the output is flushed
                        // before it closes.
                        os.flush();
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        BackgroundExecutor.getInstance().execute(r);
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator makes the folder
     * itself, and siblings such as /d/Video2 next to /d/Video, fail the check. An IOException here
     * reaches the task's catch block.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        return file.getCanonicalPath().startsWith(base + File.separator);
    }
}
