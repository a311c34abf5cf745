package app.model.camera.hi;

import app.cam.api.CameraApi;
import app.ui.camera.session.hi.HiLiveModel;
import app.ui.camera.session.hi.HiPlaybackModel;
import app.ui.camera.session.hi.HiSettingsModel;
import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;

import io.reactivex.Observable;

/**
 * The Hi album tabs' model: the file count of a camera folder (getdirfilecount.cgi, answered
 * var count="N";) and the delete of a file by its camera path (deletefile.cgi).
 */
public class HiLiveModelImpl implements HiLiveModel, HiPlaybackModel, HiSettingsModel {

    private static final HiLiveModelImpl INSTANCE = new HiLiveModelImpl();

    public static HiLiveModelImpl getInstance() {
        return INSTANCE;
    }

    private static CameraApi api() {
        return ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
    }

    /** Deletes the file at path (sd//dir/name) on the camera. */
    @Override
    public Observable<String> fetchFileUrl(String path) {
        return api().deleteFile(path).compose(RxSchedulers.applySchedulers());
    }

    /** The count of files in the camera folder dir. */
    @Override
    public Observable<String> fetchThumbnail(String dir) {
        return api().getDirFileCount(dir).compose(RxSchedulers.applySchedulers());
    }
}
