package app.ui.hisetting.presenter;

import app.model.camera.SessionListModelImpl;
import app.ui.camera.session.SessionListModel;
import app.ui.camera.session.SessionListPresenter;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.orbitcam.R;

public class HiSettingPresenter extends SessionListPresenter {

    public static HiSettingPresenter create() {
        return new HiSettingPresenter();
    }

    @Override
    public void loadSessionPage(int pageNum, int pageSize, int type) {
        // On success the view opens the live view again; the returned sessions are not handed to
        // the view here.
        rxManager.add(model.getSessionList(pageNum, pageSize, type)
                .subscribe(
                        mediaSessions -> {
                            view.openLiveView();
                        },
                        t -> {
                            // On failure the loading indicator is hidden and the view shows the
                            // localized error text.
                            Logger.e(String.valueOf(t));
                            view.hideLoading();
                            view.showMessage(CalveRelApplication.getContext().getResources().getString(R.string.dash_setting_error));
                        })

        );
    }

    @Override
    public void release() {
        // View or model can be unset before attach or after detach; then nothing happens.
        if (view != null && model != null) {
            view.showSessions(model.getSessionPaths());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public SessionListModel createModel() {
        return SessionListModelImpl.getInstance();
    }
}
