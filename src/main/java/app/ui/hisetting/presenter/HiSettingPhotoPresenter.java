/*
 * Presenter whose release() hands the model's session paths to the view, with
 * SessionDetailModelImpl.getInstance() as its model and an onStart() that does nothing.
 */
package app.ui.hisetting.presenter;

import app.model.camera.SessionDetailModelImpl;
import app.ui.camera.session.SessionDetailModel;
import app.ui.camera.session.SessionDetailPresenter;

public class HiSettingPhotoPresenter extends SessionDetailPresenter {

    public static HiSettingPhotoPresenter create() {
        return new HiSettingPhotoPresenter();
    }

    @Override
    public void release() {
        // Needs both view and model set; if either is null, release() does nothing.
        if (view != null && model != null) {
            view.showSessions(model.getSessionPaths());
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public SessionDetailModel createModel() {
        return SessionDetailModelImpl.getInstance();
    }
}
