package app.model.camera;

import app.cam.api.CameraApi;
import app.calverel.common.util.ThreadUtils;
import app.ui.camera.session.SessionDetailModel;
import app.ui.camera.session.SessionListModel;
import app.ui.camera.session.SessionRepository;
import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.calverel.orbitcam.R;

import io.reactivex.Observable;

/**
 * The camera album screens' model: the tab titles (photos, videos, emergency clips) and, for the
 * Nova album, the command that puts the camera back into a mode (/?custom=1&cmd=3001&par=1 is
 * movie mode) before the live view opens again.
 */
public class SessionListModelImpl implements SessionListModel, SessionDetailModel, SessionRepository {

    private static final SessionListModelImpl INSTANCE = new SessionListModelImpl();

    public static SessionListModelImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public Observable<CamListCmdBean> getSessionList(int custom, int cmd, int par) {
        return ApiClient.create("http://192.168.1.254/", CameraApi.class).sendCmdWithParam(custom, cmd, par)
                .compose(RxSchedulers.applySchedulers());
    }

    @Override
    public String[] getSessionPaths() {
        return ThreadUtils.getApp().getResources().getStringArray(R.array.album_title);
    }
}
