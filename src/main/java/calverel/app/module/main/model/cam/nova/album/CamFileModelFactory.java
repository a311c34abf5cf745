/*
 * One shared instance serves as every Nova album tab's model. Each call builds a client for the
 * camera, sends one request and returns its Observable with the app's scheduler transform applied.
 * loadFiles sends the custom and cmd pair and parses the reply as a CamFileBean. loadCommandList
 * adds a text argument and parses the reply as a CamListCmdBean.
 */
package calverel.app.module.main.model.cam.nova.album;

import app.cam.api.CameraApi;
import app.ui.camera.session.files.CamFileModel;
import app.ui.camera.session.files.EventFileModel;
import app.ui.camera.session.files.ThumbnailModel;
import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

/**
 * The Nova album tabs' model: the camera's whole file list (/?custom=1&cmd=3015) and a command
 * with a text argument (/?custom=1&cmd=4003&str=PATH deletes a file).
 */
public class CamFileModelFactory implements CamFileModel, EventFileModel, ThumbnailModel {

    private static final CamFileModelFactory INSTANCE = new CamFileModelFactory();

    public static CamFileModelFactory create() {
        return INSTANCE;
    }

    private static CameraApi api() {
        // A new client is built per call, so the factory keeps no connection state.
        return ApiClient.create("http://192.168.1.254/", CameraApi.class);
    }

    @Override
    public Observable<CamFileBean> loadFiles(int custom, int cmd) {
        return api().getFileInfo(custom, cmd).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<CamListCmdBean> loadCommandList(int custom, int cmd, String str) {
        return api().sendCmdWithString(custom, cmd, str).compose(RxSchedulers.applySchedulers());
    }
}
