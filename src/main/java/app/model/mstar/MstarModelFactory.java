/*
 * One shared instance serves as every Mstar album tab's model. Each call builds a client for the
 * camera's CGI base, makes one request and returns its Observable with the app's scheduler
 * transform applied. queryCamera passes the paging arguments through unchanged, and the reply is
 * parsed as an MStarCamBean. getFileUrl sends an action with a path and returns the raw text
 * reply.
 */
package app.model.mstar;

import app.cam.api.CameraApi;
import app.ui.camera.session.mstar.MstarLiveModel;
import app.ui.camera.session.mstar.MstarPlaybackModel;
import app.ui.camera.session.mstar.MstarSettingsModel;
import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

/**
 * The Mstar album tabs' model (Config.cgi): one page of a camera folder
 * (action=dir|reardir&property=FOLDER&format=all&count=N&from=I&backward=0) and the delete of a
 * file by its camera path (action=del&property=PATH).
 */
public class MstarModelFactory implements MstarLiveModel, MstarPlaybackModel, MstarSettingsModel {

    private static final MstarModelFactory INSTANCE = new MstarModelFactory();

    public static MstarModelFactory create() {
        return INSTANCE;
    }

    private static CameraApi api() {
        // A new client is built on each call, so no state is kept between requests.
        return ApiClient.create("http://192.72.1.1/cgi-bin/", CameraApi.class);
    }

    @Override
    public Observable<MStarCamBean> queryCamera(String action, String property, String format, int count, int from, int backward) {
        return api().getMStarFileList(action, property, format, count, from, backward).compose(RxSchedulers.applySchedulers());
    }

    @Override
    public Observable<String> getFileUrl(String action, String path) {
        return api().getConfigProperty(action, path).compose(RxSchedulers.applySchedulers());
    }
}
