/*
 * Builds the camera's photo list for the view from two-step HTTP exchanges: the first request
 * returns a count, and the second lists that many paths. Each path is parsed into a HiCameraDevice
 * holding its file name, its full and thumbnail links, its date part and an hh:mm:ss time.
 * loadFiles() clears the shared static list and fills it from the first folder. Then, depending on
 * the model string, it either publishes the list or calls refresh(), which may append a second
 * folder before publishing. loadFileList() sets showAll before loading, and that flag picks
 * refreshDevices over showDevices. downloadFiles() and deleteFiles() act on the items the
 * PlaybackCallback marks selected.
 */
package app.album.hi;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.common.hi.PlaybackCallback;
import core.common.base.net.ApiClient;
import calverel.core.base.util.FileUtils;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;
import app.model.camera.hi.HiLiveModelImpl;
import app.ui.camera.session.hi.HiLiveModel;
import app.ui.camera.session.hi.HiLivePresenter;
import app.util.DeviceIconMap;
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
 * Photo album presenter. loadFiles() loads the front (or only) photo folder, and refresh() appends
 * the rear folder for models that have one. The combined list then goes to the view.
 */
public class HiAlbumPresenter extends HiLivePresenter {
    /**
     * Static, so all instances share it. Only loadFiles() clears it; refresh() appends, so calling
     * refresh() twice without loadFiles() duplicates entries.
     */
    public static List<HiCameraDevice> devices = new ArrayList<>();
    /**
     * Folder names sent to the camera for the first and second listing. Each is set from the model
     * string just before its request and read again inside the lambdas.
     */
    private String albumType, rearAlbumType;
    /**
     * Holds the last count reply as text. It is static, so every instance and every chain writes
     * the same slot, and each flatMap reads it just after its own doOnNext has set it.
     */
    private static String pageCount;

    /**
     * Set by loadFileList(); picks refreshDevices over showDevices when the list is published.
     */
    private boolean showAll = false;

    /**
     * Album loads started by loadFiles() and refresh(); loadFiles() cancels the earlier ones.
     */
    private final CompositeDisposable albumLoads = new CompositeDisposable();

    /**
     * Each call gives a new presenter, but all of them share devices and pageCount.
     */
    public static HiAlbumPresenter create() {
        return new HiAlbumPresenter();
    }

    @Override
    public void loadFiles() {
        // Clearing albumLoads first disposes any earlier listing still in flight, so its results
        // cannot be appended after devices is emptied on the next line.
        albumLoads.clear();
        devices.clear();
        Logger.d("ltnq", AppConstants.cameraModel);
        // Models accepted by DeviceIconMap.isSupportedModel list the fixed folder "photo", and
        // refresh() then only publishes for them. All other models pick a front folder name below.
        if (DeviceIconMap.isSupportedModel(AppConstants.cameraModel)) {
            Logger.d("ltnq", "111");
            // the first request yields the file count, the second lists the files
            rxManager.add(model.fetchThumbnail("photo")
                    .doOnNext(cmd -> {
                        // A reply without "count" leaves pageCount null. Integer.parseInt then
                        // throws in flatMap and the error handler runs.
                        TreeMap<String, String> params = new TreeMap<>();
                        UrlParser.parseVarMap(cmd, params);
                        pageCount = params.get("count");
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(s -> ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                            .listDirFiles("photo", 0, Integer.parseInt(pageCount) - 1))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(albumLoads::add)
                    .subscribe(cmd -> {
                        // A null reply skips parsing but still reaches refresh(), which publishes
                        // whatever devices holds.
                        if (cmd != null) {
                            ArrayList<String> list = new ArrayList<>();
                            UrlParser.splitSemicolon(cmd, list);
                            for (String item : list) {
                                HiCameraDevice hiCameraDevice = new HiCameraDevice();
                                // The fixed offset 10 equals the length of "sd//photo/", the same
                                // cut the other branch makes by computing the prefix length.
                                hiCameraDevice.setStrFileName(item.substring(10));
                                hiCameraDevice.setStrUrlPath("http://192.168.0.1/" + item);
                                // Replaces the last four characters, a dot and a three-letter
                                // extension, with ".THM", so "a/b.JPG" gives "a/b.THM".
                                hiCameraDevice.setStrUrlImg("http://192.168.0.1/" + item.substring(0, item.length() - 4) + ".THM");
                                hiCameraDevice.setStrNamePath(item);
                                // The first ten characters of the file name are kept as the date
                                // part. A name shorter than 17 characters makes this substring
                                // call or the one below throw, and that lands in the error
                                // handler.
                                hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
                                // Entries from this listing are tagged 3, while the front-folder
                                // branch uses 0 and refresh() uses 1.
                                hiCameraDevice.setStrhifr(3);
                                hiCameraDevice.setLock(false);
                                // Characters 11 to 16 hold six time digits, e.g. "123456".
                                // Inserting at 4 first gives "1234:56", then inserting at 2 gives
                                // "12:34:56"; inserting at 2 first would shift the later position.
                                StringBuilder stringBuilder = new StringBuilder(hiCameraDevice.getStrFileName().substring(11, 17));
                                stringBuilder.insert(4, ":");
                                stringBuilder.insert(2, ":");
                                hiCameraDevice.setStrLiveTime(stringBuilder.toString());
                                devices.add(hiCameraDevice);
                            }
                        }
                        // For these models refresh() makes no request and only publishes the list.
                        refresh();
                    }, throwable -> {
                        ToastUtils.show(R.string.dash_setting_error);
                        Logger.e("ltnq error", throwable.toString());
                        // A failure in either request or in parsing ends here, and devices keeps
                        // whatever was added before it.
                        view.onLoadError();
                    })
            );
        } else {
            Logger.d("ltnq", "222");
            Logger.d("ltnq", String.valueOf(AppConstants.cameraModel.startsWith("True-4K-DA380B-Xblitz-BE")));
            Logger.d("ltnq CALVEREL_HI", AppConstants.cameraModel);
            // The checks run in this order, so a name containing "G55H" gets "Photos" even if it
            // also starts with a later prefix. Anything unmatched falls to "front_photo".
            if (AppConstants.cameraModel.contains("G55H")) {
                albumType = "Photos";
            }else if(AppConstants.cameraModel.startsWith("Z380") || AppConstants.cameraModel.startsWith("True-4K-DA380B-Xblitz-BE")){
                albumType = "photo";
            }else if(AppConstants.cameraModel.startsWith("DSH-1252")){
                albumType = "Front_Photos";
            }  else {
                albumType = "front_photo";
            }

            Logger.d("ltnq", albumType);
            rxManager.add(model.fetchThumbnail(albumType)
                    .doOnNext(cmd -> {
                        TreeMap<String, String> params = new TreeMap<>();
                        UrlParser.parseVarMap(cmd, params);
                        pageCount = params.get("count");
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(s -> ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                            .listDirFiles(albumType, 0, Integer.parseInt(pageCount) - 1))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(albumLoads::add)
                    .subscribe(cmd -> {
                        if (cmd != null) {
                            // Computed per folder: "front_photo" gives "sd//front_photo/", 16
                            // characters, which are cut from each path to get the file name.
                            String prefix = "sd//" + albumType + "/";
                            ArrayList<String> list = new ArrayList<>();
                            UrlParser.splitSemicolon(cmd, list);
                            for (String item : list) {
                                HiCameraDevice hiCameraDevice = new HiCameraDevice();
                                hiCameraDevice.setStrFileName(item.substring(prefix.length()));
                                hiCameraDevice.setStrUrlPath("http://192.168.0.1/" + item);
                                hiCameraDevice.setStrUrlImg("http://192.168.0.1/" + item.substring(0, item.length() - 4) + ".THM");
                                hiCameraDevice.setStrNamePath(item);
                                hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
                                hiCameraDevice.setStrhifr(0);
                                hiCameraDevice.setLock(false);
                                StringBuilder stringBuilder = new StringBuilder(hiCameraDevice.getStrFileName().substring(11, 17));
                                stringBuilder.insert(4, ":");
                                stringBuilder.insert(2, ":");
                                hiCameraDevice.setStrLiveTime(stringBuilder.toString());
                                devices.add(hiCameraDevice);
                            }
                            // For these two models no second listing is made, and the list is
                            // published with refreshDevices whatever showAll holds. All others go
                            // on to refresh() to append the rear folder.
                            if (AppConstants.cameraModel.contains("G55H") || AppConstants.cameraModel.startsWith("True-4K-DA380B-Xblitz-BE")) {
                                view.refreshDevices(devices);
                            } else {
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
    }

    @Override
    public void loadFileList(boolean connected) {
        // Must be set before the load, since both publishing paths read it when the last reply
        // arrives.
        showAll = connected;
        loadFiles();
    }

    @Override
    public void downloadFiles(FragmentManager fragmentManager, PlaybackCallback callback) {
        List<DataFile> downloadList = new ArrayList<>();
        // Walks the items from last to first, so downloadList holds the selected files in reverse
        // of the item order.
        for (int i = callback.getItems().size(); i > 0; i--) {
            HiCameraDevice hiCameraDevice = callback.getItems().get(i - 1);
            // Files already present under the local Photo folder are skipped, so a selection made
            // only of such files opens no dialog.
            if (hiCameraDevice.getSelect() && !FileUtils.exists(FileUtils.rootDir + "/Photo/" + hiCameraDevice.getStrFileName())) {
                downloadList.add(new DataFile(hiCameraDevice.getStrFileName(), hiCameraDevice.getStrUrlPath()));
            }
        }
        if (downloadList.size() >= 1) {
            VideoDownloadDialog dialog = new VideoDownloadDialog();
            String device = "Photo";
            dialog.setDownloadSource(downloadList, device);
            dialog.setDownloadListener(new VideoDownloadDialog.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete() {
                    // Posts the same bus event that finishDelete() posts after deletions.
                    RxBus.getInstance().post(10004, 996);
                    ToastUtils.show(R.string.success_saved);
                }
            });
            dialog.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void deleteFiles(PlaybackCallback callback, Activity activity) {
        // pending starts at 1, so it cannot reach zero while the loop is still issuing requests.
        // Each selected item adds one, and each reply or the call after the loop removes one. With
        // two selections it reaches 3, and the two replies plus the final call bring it to 0 in
        // any order.
        final int[] pending = {1};
        final boolean[] failed = {false};
        for (int i = callback.getItems().size(); i > 0; i--) {
            HiCameraDevice hiCameraDevice = callback.getItems().get(i - 1);
            if (hiCameraDevice.getSelect() && callback.getItems().get(i - 1).getSelect()) {
                pending[0]++;
                rxManager.add(model.fetchFileUrl(hiCameraDevice.getStrNamePath())
                        .subscribe(cmd -> {
                            // The item is removed by reference, so the shifting indexes of the
                            // backward loop do not matter.
                            callback.getItems().remove(hiCameraDevice);
                            callback.refreshItems();
                            finishDelete(pending, failed, activity);
                        }, throwable -> {
                            // Each failure shows its own message and sets failed, which suppresses
                            // the done message at the end.
                            view.showMessage(activity.getResources().getString(R.string.album_del_failed));
                            failed[0] = true;
                            finishDelete(pending, failed, activity);
                        })
                );
                // Clears the selection as soon as the request is issued, so a repeated call does
                // not resend this item while its reply is pending.
                callback.getItems().get(i - 1).setSelect(false);
            }
        }
        // Releases the initial count; the last request to answer publishes the result.
        finishDelete(pending, failed, activity);

    }

    /**
     * Counts one finished step down. Only the call that brings pending to 0 posts the bus event,
     * hides progress and, if no request failed, shows the done message. With nothing selected, the
     * call after the loop in deleteFiles() does all this at once.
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
    public void refresh() {
        // These models keep only the list built by loadFiles(). Other models fetch the rear folder
        // and append it.
        if (DeviceIconMap.isSupportedModel(AppConstants.cameraModel) || AppConstants.cameraModel.startsWith("Z380")) {
            // For these models devices already holds the full list from loadFiles().
            if (showAll) {
                view.refreshDevices(devices);
            } else {
                view.showDevices(devices);
            }
        } else {
            // Rear folder name: "Rear_Photos" for names containing DSH-1252, which matches that
            // model's "Front_Photos", and "back_photo" otherwise.
            if (AppConstants.cameraModel.contains("DSH-1252")) {
                rearAlbumType = "Rear_Photos";
            } else {
                rearAlbumType = "back_photo";
            }
            // Same two-step pattern as loadFiles(): the count reply, then a listing up to
            // count - 1.
            rxManager.add(model.fetchThumbnail(rearAlbumType)
                    .doOnNext(cmd -> {
                        TreeMap<String, String> params = new TreeMap<>();
                        UrlParser.parseVarMap(cmd, params);
                        pageCount = params.get("count");
                    })
                    .observeOn(Schedulers.io())
                    .flatMap(s -> ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                            .listDirFiles(rearAlbumType, 0, Integer.parseInt(pageCount) - 1))
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSubscribe(albumLoads::add)
                    .subscribe(cmd -> {
                        if (cmd != null) {
                            // Same prefix cut as the front folder: "sd//back_photo/" is 15
                            // characters.
                            String prefix = "sd//" + rearAlbumType + "/";
                            ArrayList<String> list = new ArrayList<>();
                            UrlParser.splitSemicolon(cmd, list);
                            for (String item : list) {
                                HiCameraDevice hiCameraDevice = new HiCameraDevice();
                                hiCameraDevice.setStrFileName(item.substring(prefix.length()));
                                hiCameraDevice.setStrUrlPath("http://192.168.0.1/" + item);
                                hiCameraDevice.setStrUrlImg("http://192.168.0.1/" + item.substring(0, item.length() - 4) + ".THM");
                                hiCameraDevice.setStrNamePath(item);
                                hiCameraDevice.setStrNameTime(hiCameraDevice.getStrFileName().substring(0, 10));
                                // Rear entries are tagged 1 and front entries 0, so the two groups
                                // in the combined list can be told apart.
                                hiCameraDevice.setStrhifr(1);
                                hiCameraDevice.setLock(false);
                                StringBuilder stringBuilder = new StringBuilder(hiCameraDevice.getStrFileName().substring(11, 17));
                                stringBuilder.insert(4, ":");
                                stringBuilder.insert(2, ":");
                                hiCameraDevice.setStrLiveTime(stringBuilder.toString());
                                devices.add(hiCameraDevice);
                            }
                        }
                        // Runs even for a null reply, and in that case it publishes the front
                        // entries alone.
                        if (showAll) {
                            view.refreshDevices(devices);
                        } else {
                            view.showDevices(devices);
                        }
                    }, throwable -> {
                        ToastUtils.show(R.string.dash_setting_error);
                        Logger.e("ltnq error", throwable.toString());
                        view.onLoadError();
                    })
            );
        }
    }

    @Override
    public HiLiveModel createModel() {
        // Uses the instance returned by HiLiveModelImpl.getInstance() as this presenter's model.
        return HiLiveModelImpl.getInstance();
    }

    /**
     * Nothing is started here; loading is triggered by loadFiles() or loadFileList().
     */
    @Override
    public void onStart() {
    }
}
