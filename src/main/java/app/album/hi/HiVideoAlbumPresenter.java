/*
 * Builds the camera's video album by asking the camera for a file count, requesting that many
 * paths from a listing endpoint, and turning each semicolon-separated path into a HiCameraDevice
 * with video URL, thumbnail URL, date and time. loadFiles() and refresh() share the static devices
 * list and totalCount. loadFiles() resets both and can hand over to refresh() as its second step.
 * Downloads pass the selected items not yet saved under the Movie folder to a dialog. Deletes send
 * one request per selected item, and finishDelete() counts the answers so that the result is
 * reported once.
 */
package app.album.hi;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.cam.api.CameraApi;
import app.model.hi.HiModelFactory;
import app.ui.camera.session.hi.HiSettingsModel;
import app.ui.camera.session.hi.HiSettingsPresenter;
import app.common.hi.PlaybackCallback;
import app.util.UrlParser;
import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import calverel.core.base.util.FileUtils;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.VideoDownloadDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Loads the camera's file list in two passes into one shared list. loadFiles() reads dirs[1] and,
 * for most models, chains into refresh(), which appends dirs[3] before the view is updated.
 */
public class HiVideoAlbumPresenter extends HiSettingsPresenter {

    /**
     * Static, so every instance shares it. Only loadFiles() clears it, so refresh() on its own adds
     * to whatever is already there.
     */
    private static List<HiCameraDevice> devices = new ArrayList<>();
    /**
     * Count string from the latest first response. The flatMap uses count - 1 as the last index,
     * so a missing key makes parseInt throw, which lands in the error callback.
     */
    private static String totalCount;
    /**
     * Set only through loadFileList(). true means the view appends the list, false means it
     * replaces it.
     */
    private boolean appendMode = false;

    /**
     * Album loads started by loadFiles() and refresh(); loadFiles() cancels the earlier ones.
     */
    private final CompositeDisposable albumLoads = new CompositeDisposable();

    public static HiVideoAlbumPresenter create() {
        return new HiVideoAlbumPresenter();
    }

    @Override
    public void loadFiles() {
        // Disposes earlier album loads, so their late results cannot add entries after the clear
        // below.
        albumLoads.clear();
        devices.clear();
        // The directory is kept in a global field that the flatMap and the subscriber read later.
        // The prefix length used below relies on it not changing in between.
        AppConstants.ListMode.dir = AppConstants.fileListTypes[1];

        // 1 第一步获取总数量
        rxManager.add(model.fetchThumbnail(AppConstants.ListMode.dir)
                .doOnNext(response -> {
                    TreeMap<String, String> map = new TreeMap<>();
                    UrlParser.parseVarMap(response, map);
                    // For example, a count of "25" leads to listDirFiles(dir, 0, 24), which asks
                    // for indices 0 through 24.
                    totalCount = map.get("count");
                })
                .observeOn(Schedulers.io())
                // 2 使用flatMap，继续使用ApiClient获取文件列表
                .flatMap(s -> ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                        .listDirFiles(AppConstants.ListMode.dir, 0, Integer.parseInt(totalCount) - 1))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(albumLoads::add)
                .subscribe(s -> {
                    // A null listing skips everything: the view is neither updated nor told of an
                    // error.
                    if (s != null) {
                        // This prefix is cut from each returned path to leave the bare file name,
                        // whose fixed positions give the date and time below.
                        String headStr = "sd//" + AppConstants.ListMode.dir + "/";
                        ArrayList<String> tempFootList = new ArrayList<>();
                        UrlParser.splitSemicolon(s, tempFootList);
                        for (String fileName : tempFootList) {
                            HiCameraDevice entity = new HiCameraDevice();
                            entity.setStrFileName(fileName.substring(headStr.length()));
                            entity.setStrUrlPath("http://192.168.0.1/" + fileName);
                            // Swaps the last four characters, the dot and extension, for ".THM" to
                            // form the thumbnail URL.
                            entity.setStrUrlImg("http://192.168.0.1/" + fileName.substring(0, fileName.length() - 4) + ".THM");
                            entity.setStrNamePath(fileName);
                            // A name shorter than 17 characters makes these substrings throw
                            // inside the subscriber, which routes to the error callback.
                            entity.setStrNameTime(entity.getStrFileName().substring(0, 10));

                            // Entries from this first pass are marked 0, and refresh() marks its
                            // own 1, so the two folders stay distinguishable in the shared list.
                            entity.setStrhifr(0);
                            entity.setLock(false);

                            // HHmmss -> HH:mm:ss
                            StringBuilder time = new StringBuilder(entity.getStrFileName().substring(11, 17));
                            // Inserting at 4 before 2 keeps the earlier index valid: "123456"
                            // becomes "1234:56", then "12:34:56".
                            time.insert(4, ":");
                            time.insert(2, ":");
                            entity.setStrLiveTime(time.toString());
                            devices.add(entity);
                        }

                        // For these three model checks the list ends with the first folder. Every
                        // other model continues into refresh(), which appends the second folder
                        // and updates the view itself.
                        if (AppConstants.cameraModel.equals("GS63E-Xblitz")
                                || AppConstants.cameraModel.startsWith("Z380")
                                || AppConstants.cameraModel.startsWith("G55H")) {
                            if (appendMode) {
                                view.appendFiles(devices);
                            } else {
                                view.showFiles(devices);
                            }
                        } else {
                            refresh();
                        }
                    }
                }, throwable -> {
                    // Failures of either request, of the count parse or of the name slicing all
                    // end here, with a toast, a log entry and the view's error state.
                    ToastUtils.show(R.string.dash_setting_error);
                    Logger.error("ltnq", throwable.toString());
                    view.showError();
                }));
    }

    @Override
    public void loadFileList(boolean connected) {
        // Stores the flag before reloading, because loadFiles() reads it when results arrive.
        this.appendMode = connected;
        loadFiles();
    }

    /**
     * Uses fileDir, a global separate from dir, so the prefix a pending loadFiles() result relies
     * on is left alone.
     */
    @Override
    public void refresh() {

        // This does not clear devices, so these entries follow any loaded by loadFiles().
        AppConstants.ListMode.fileDir = AppConstants.fileListTypes[3];

        // 第一步获取总数量
        rxManager.add(model.fetchThumbnail(AppConstants.ListMode.fileDir)
                .doOnNext(response -> {
                    TreeMap<String, String> map = new TreeMap<>();
                    UrlParser.parseVarMap(response, map);
                    totalCount = map.get("count");
                })
                .observeOn(Schedulers.io())
                // 2 使用flatMap，继续使用ApiClient获取文件列表
                .flatMap(s -> ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                        .listDirFiles(AppConstants.ListMode.fileDir, 0, Integer.parseInt(totalCount) - 1))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(albumLoads::add)
                .subscribe(s -> {
                    if (s != null) {
                        // Built from fileDir, so names from the second folder are sliced with that
                        // folder's prefix.
                        String headStr = "sd//" + AppConstants.ListMode.fileDir + "/";
                        ArrayList<String> tempFootList = new ArrayList<>();
                        UrlParser.splitSemicolon(s, tempFootList);
                        for (String fileName : tempFootList) {
                            HiCameraDevice entity = new HiCameraDevice();
                            entity.setStrFileName(fileName.substring(headStr.length()));
                            entity.setStrUrlPath("http://192.168.0.1/" + fileName);
                            entity.setStrUrlImg("http://192.168.0.1/" + fileName.substring(0, fileName.length() - 4)  + ".THM");
                            entity.setStrNamePath(fileName);
                            entity.setStrNameTime(entity.getStrFileName().substring(0, 10));

                            // Marks second-folder entries with 1, against 0 from loadFiles().
                            entity.setStrhifr(1);
                            entity.setLock(false);

                            // HHmmss -> HH:mm:ss
                            StringBuilder time = new StringBuilder(entity.getStrFileName().substring(11, 17));
                            time.insert(4, ":");
                            time.insert(2, ":");
                            entity.setStrLiveTime(time.toString());
                            // Added after any first-folder entries, so the combined list runs
                            // first folder, then second.
                            devices.add(entity);
                        }
                    }
                    // Unlike loadFiles(), this updates the view even when the listing is null.
                    if (appendMode) {
                        view.appendFiles(devices);
                    } else {
                        view.showFiles(devices);
                    }
                }, throwable -> {
                    ToastUtils.show(R.string.dash_setting_error);
                    Logger.error("ltnq error", throwable.toString());
                    view.showError();
                }));
    }


    /**
     * Sends command 4003 with remoteUrl through sendCmdWithString and only logs the reply or
     * error. The disposable is not kept, which the CheckResult suppression allows.
     */
    @SuppressLint("CheckResult")
    @Override
    public void openFolder(String remoteUrl) {

        ApiClient.create("http://192.168.1.254", CameraApi.class)
                .sendCmdWithString(1, 4003, remoteUrl)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        camListCmdBean -> Logger.debug("ltnq", String.valueOf(camListCmdBean)),
                        throwable -> Logger.error("ltnq error", String.valueOf(throwable)));
    }


    @Override
    public void downloadFiles(FragmentManager fragmentManager, PlaybackCallback callback) {
        List<DataFile> downloadFiles = new ArrayList<>();
        // Walks the items from last to first, collecting the selected ones whose name is not
        // already a file under rootDir/Movie.
        for (int i = callback.getItems().size(); i > 0; i--) {

            HiCameraDevice file = callback.getItems().get(i - 1);
            if (file.getSelect() && !FileUtils.exists(FileUtils.rootDir + "/Movie/" + file.getStrFileName())) {
                DataFile video = new DataFile(file.getStrFileName(), file.getStrUrlPath());
                downloadFiles.add(video);
            }
        }

        // With nothing to fetch, no dialog opens and nothing is reported.
        if (downloadFiles.size() >= 1) {
            VideoDownloadDialog downloadDialog = new VideoDownloadDialog();
            downloadDialog.setDownloadSource(downloadFiles, "Movie");
            downloadDialog.setDownloadListener(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onCancel() { }
                @Override
                public void onComplete() {
                    // Posts the same RxBus event that finishDelete() posts, then confirms the
                    // save.
                    RxBus.getDefault().post(10004, 996);
                    ToastUtils.show(R.string.success_saved);
                }
            });
            downloadDialog.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void deleteFiles(PlaybackCallback callback, Activity activity) {
        // Starts at 1 so the count cannot reach zero while the loop is still issuing requests. For
        // example, two selected items give 3, and two answers plus the final call bring it to 0.
        final int[] pending = {1};
        final boolean[] failed = {false};
        for (int i = callback.getItems().size(); i > 0; i--) {
            HiCameraDevice file = callback.getItems().get(i - 1);
            if (file.getSelect()) {
                if (callback.getItems().get(i - 1).getSelect()) {
                    pending[0]++;
                    rxManager.add(model.fetchFileUrl(file.getStrNamePath())
                            .subscribe(response -> {
                                callback.getItems().remove(file);
                                callback.notifyChanged();
                                finishDelete(pending, failed, activity);
                            }, throwable -> {
                                view.showMessage(activity.getResources().getString(R.string.album_del_failed));
                                // Any failure suppresses the done message, but the event and
                                // hideLoading still happen once the count reaches zero.
                                failed[0] = true;
                                finishDelete(pending, failed, activity);
                            }));
                    // Clears the selection as soon as the request is issued, so a repeated delete
                    // does not resend it.
                    callback.getItems().get(i - 1).setSelect(false);
                }
            }
        }
        // Releases the initial count; the last request to answer publishes the result.
        finishDelete(pending, failed, activity);
    }

    /**
     * Each call releases one count. Only the call that reaches zero posts the event, hides loading
     * and shows the done message if nothing failed.
     */
    private void finishDelete(int[] pending, boolean[] failed, Activity activity) {
        if (--pending[0] > 0) {
            return;
        }
        RxBus.getDefault().post(10004, 996);
        view.hideLoading();
        if (!failed[0]) {
            view.showMessage(activity.getResources().getString(R.string.album_del_done));
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public HiSettingsModel createModel() {
        // Supplies the model whose fetchThumbnail and fetchFileUrl calls the methods above use.
        return HiModelFactory.create();
    }
}
