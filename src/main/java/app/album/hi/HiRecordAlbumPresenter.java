/*
 * Builds a list of locked entries from two camera folders named by AppConstants.fileListTypes,
 * using the same count-then-list exchange for each. loadFiles() clears the shared static list,
 * stores folder 0 in AppConstants.ListMode.primary and lists it. For GS63E-Xblitz, Z380 and G55H
 * models it publishes at once; otherwise it calls refresh(), which stores folder 2 in
 * ListMode.secondary, appends its entries and publishes. showAll, set by loadFileList(), picks
 * refreshDevices over showDevices. Download and delete act on the PlaybackCallback's selected
 * items, and downloads are checked against the local Ro folder.
 */
package app.album.hi;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.common.hi.PlaybackCallback;
import core.common.base.net.ApiClient;
import calverel.core.base.util.FileUtils;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;
import app.model.camera.hi.HiPlaybackModelImpl;
import app.ui.camera.session.hi.HiPlaybackModel;
import app.ui.camera.session.hi.HiPlaybackPresenter;
import app.util.UrlParser;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.VideoDownloadDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;

import app.cam.api.CameraApi;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Album presenter for folders[0] and folders[2]. loadFiles() lists the first and refresh() appends
 * the second. Every entry is marked locked.
 */
public class HiRecordAlbumPresenter extends HiPlaybackPresenter {
    /**
     * Static and shared by all instances. loadFiles() clears it and refresh() appends to it.
     */
    private static List<HiCameraDevice> devices = new ArrayList<>();
    /**
     * Set by loadFileList() and read when the list is published, to choose refreshDevices over
     * showDevices.
     */
    private boolean showAll = false;
    /**
     * Private and static, so it is separate from the album presenter's count but shared by both
     * chains of this class. Each flatMap reads it right after its own doOnNext wrote it.
     */
    private static String pageCount;

    /**
     * Album loads started by loadFiles() and refresh(); loadFiles() cancels the earlier ones.
     */
    private final CompositeDisposable albumLoads = new CompositeDisposable();

    /**
     * Each call makes a new presenter, though devices and pageCount stay shared.
     */
    public static HiRecordAlbumPresenter create() {
        return new HiRecordAlbumPresenter();
    }

    @Override
    public void loadFiles() {
        // Disposes earlier listings before the list is cleared, so their late replies cannot
        // refill it.
        albumLoads.clear();
        devices.clear();
        // Writes a global that other code shares. The lambdas below read ListMode.primary again
        // when they run, so the prefix follows its value at that moment.
        AppConstants.ListMode.primary = AppConstants.fileListTypes[0];
        // the first request yields the file count, the second lists the files
        rxManager.add(model.fetchThumbnail(AppConstants.ListMode.primary)
                .doOnNext(cmd -> {
                    TreeMap<String, String> params = new TreeMap<>();
                    UrlParser.parseVarMap(cmd, params);
                    pageCount = params.get("count");
                })
                .observeOn(Schedulers.io())
                .flatMap(s -> ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                        .listDirFiles(AppConstants.ListMode.primary, 0, Integer.parseInt(pageCount) - 1))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(albumLoads::add)
                .subscribe(cmd -> {
                    if (cmd != null) {
                        // The folder name plus separators is cut from each listed path; a folder
                        // "x" gives the 5-character prefix "sd//x/".
                        String prefix = "sd//" + AppConstants.ListMode.primary + "/";
                        ArrayList<String> list = new ArrayList<>();
                        UrlParser.splitSemicolon(cmd, list);
                        for (String item : list) {
                            HiCameraDevice hiCameraDevice = new HiCameraDevice();
                            hiCameraDevice.setStrFileName(item.substring(prefix.length()));
                            hiCameraDevice.setStrUrlPath("http://192.168.0.1/" + item);
                            // Drops the last four characters and adds ".THM", which fits a
                            // three-letter extension.
                            hiCameraDevice.setStrUrlImg("http://192.168.0.1/" + item.substring(0, item.length() - 4) + ".THM");
                            hiCameraDevice.setStrNamePath(item);
                            hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
                            hiCameraDevice.setStrhifr(0);
                            // Every entry from both folders is marked locked.
                            hiCameraDevice.setLock(true);
                            // The six time digits at 11–16 become hh:mm:ss: "093015" gives
                            // "0930:15", then "09:30:15".
                            StringBuilder stringBuilder = new StringBuilder(hiCameraDevice.getStrFileName().substring(11, 17));
                            stringBuilder.insert(4, ":");
                            stringBuilder.insert(2, ":");
                            hiCameraDevice.setStrLiveTime(stringBuilder.toString());
                            devices.add(hiCameraDevice);
                        }
                        // GS63E-Xblitz must match exactly, while Z380 and G55H match as prefixes.
                        // These models publish the first folder alone and do not call refresh().
                        if (AppConstants.cameraModel.equals("GS63E-Xblitz") || AppConstants.cameraModel.startsWith("Z380") || AppConstants.cameraModel.startsWith("G55H")) {
                            if (showAll) {
                                view.refreshDevices(devices);
                            } else {
                                view.showDevices(devices);
                            }
                        } else {
                            // A null reply reaches neither branch, so nothing is published and
                            // refresh() is not called.
                            refresh();
                        }
                    }
                }, throwable -> {
                    ToastUtils.show(R.string.dash_setting_error);
                    Logger.e("ltnq error", throwable.toString());
                    view.onLoadError();
                })
        );
    }

    @Override
    public void loadFileList(boolean connected) {
        // Stored before loading because the publishing step reads it when the reply arrives.
        showAll = connected;
        loadFiles();
    }

    /**
     * Does nothing; the folders come from fileListTypes instead.
     */
    @Override
    public void openFolder(String subfolder) {
    }

    @Override
    public void refresh() {
        // Entry 2 of fileListTypes is the second listing; index 1 is not read by this class.
        AppConstants.ListMode.secondary = AppConstants.fileListTypes[2];
        rxManager.add(model.fetchThumbnail(AppConstants.ListMode.secondary)
                .doOnNext(cmd -> {
                    TreeMap<String, String> params = new TreeMap<>();
                    UrlParser.parseVarMap(cmd, params);
                    pageCount = params.get("count");
                })
                .observeOn(Schedulers.io())
                .flatMap(s -> ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                        .listDirFiles(AppConstants.ListMode.secondary, 0, Integer.parseInt(pageCount) - 1))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(albumLoads::add)
                .subscribe(cmd -> {
                    if (cmd != null) {
                        String prefix = "sd//" + AppConstants.ListMode.secondary + "/";
                        ArrayList<String> list = new ArrayList<>();
                        UrlParser.splitSemicolon(cmd, list);
                        for (String item : list) {
                            HiCameraDevice hiCameraDevice = new HiCameraDevice();
                            hiCameraDevice.setStrFileName(item.substring(prefix.length()));
                            hiCameraDevice.setStrUrlPath("http://192.168.0.1/" + item);
                            hiCameraDevice.setStrUrlImg("http://192.168.0.1/" + item.substring(0, item.length() - 4) + ".THM");
                            hiCameraDevice.setStrNamePath(item);
                            hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
                            // Entries from the second folder get 1; loadFiles() uses 0.
                            hiCameraDevice.setStrhifr(1);
                            hiCameraDevice.setLock(true);
                            StringBuilder stringBuilder = new StringBuilder(hiCameraDevice.getStrFileName().substring(11, 17));
                            stringBuilder.insert(4, ":");
                            stringBuilder.insert(2, ":");
                            hiCameraDevice.setStrLiveTime(stringBuilder.toString());
                            devices.add(hiCameraDevice);
                        }
                    }
                    // Publishes even when the reply was null, showing only the first folder's
                    // entries.
                    if (showAll) {
                        view.refreshDevices(devices);
                    } else {
                        view.showDevices(devices);
                    }
                }, throwable -> {
                    // A failure here leaves the first folder's entries in devices but publishes
                    // nothing.
                    ToastUtils.show(R.string.dash_setting_error);
                    Logger.e("ltnq error", throwable.toString());
                    view.onLoadError();
                })
        );
    }

    @Override
    public void downloadFiles(FragmentManager fragmentManager, PlaybackCallback callback) {
        List<DataFile> downloadList = new ArrayList<>();
        // Reverse walk over the items. Files already under the local Ro folder are skipped, and
        // the dialog opens only if at least one file remains.
        for (int i = callback.getItems().size(); i > 0; i--) {
            HiCameraDevice hiCameraDevice = callback.getItems().get(i - 1);
            if (hiCameraDevice.getSelect() && !FileUtils.exists(FileUtils.rootDir + "/Ro/" + hiCameraDevice.getStrFileName())) {
                downloadList.add(new DataFile(hiCameraDevice.getStrFileName(), hiCameraDevice.getStrUrlPath()));
            }
        }
        if (downloadList.size() >= 1) {
            VideoDownloadDialog dialog = new VideoDownloadDialog();
            String device = "Ro";
            dialog.setDownloadSource(downloadList, device);
            dialog.setDownloadListener(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete() {
                    // Same bus event as after deletion, followed by a saved toast.
                    RxBus.getInstance().post(10004, 996);
                    ToastUtils.show(R.string.success_saved);
                }
            });
            dialog.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void deleteFiles(PlaybackCallback callback, Activity activity) {
        // The extra 1 keeps finishDelete() from publishing before the loop has sent every request;
        // the call after the loop removes it.
        final int[] pending = {1};
        final boolean[] failed = {false};
        for (int i = callback.getItems().size(); i > 0; i--) {
            HiCameraDevice hiCameraDevice = callback.getItems().get(i - 1);
            if (hiCameraDevice.getSelect() && callback.getItems().get(i - 1).getSelect()) {
                pending[0]++;
                rxManager.add(model.fetchFileUrl(hiCameraDevice.getStrNamePath())
                        .subscribe(cmd -> {
                            // Removal is by reference, so it is unaffected by index changes while
                            // other replies arrive.
                            callback.getItems().remove(hiCameraDevice);
                            callback.refreshItems();
                            finishDelete(pending, failed, activity);
                        }, throwable -> {
                            view.showMessage(activity.getResources().getString(R.string.album_del_failed));
                            failed[0] = true;
                            finishDelete(pending, failed, activity);
                        })
                );
                // Deselecting right away keeps a repeated call from resending this item.
                callback.getItems().get(i - 1).setSelect(false);
            }
        }
        // Releases the initial count; the last request to answer publishes the result.
        finishDelete(pending, failed, activity);
    }

    /**
     * Only the call that drops pending to 0 acts. With no items selected, the call after the loop
     * publishes at once and shows the done message.
     */
    private void finishDelete(int[] pending, boolean[] failed, Activity activity) {
        if (--pending[0] > 0) {
            return;
        }
        RxBus.getInstance().post(10004, 996);
        view.hideProgress();
        if (!failed[0]) {
            view.showMessage(activity.getResources().getString(R.string.album_del_done));
        }
    }

    @Override
    public HiPlaybackModel createModel() {
        // Uses the instance from HiPlaybackModelImpl.getInstance() as the model.
        return HiPlaybackModelImpl.getInstance();
    }

    @Override
    public void onStart() {
    }
}
