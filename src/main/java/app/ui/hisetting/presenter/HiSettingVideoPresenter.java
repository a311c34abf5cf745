/*
 * Presenter whose release() hands the model's session paths to the view, with
 * SessionRepositoryImpl.getInstance() as its model and an onStart() that does nothing.
 */
package app.ui.hisetting.presenter;

import app.model.camera.SessionRepositoryImpl;
import app.ui.camera.session.SessionRepository;
import app.ui.camera.session.SessionRepositoryPresenter;

public class HiSettingVideoPresenter extends SessionRepositoryPresenter {

    public static HiSettingVideoPresenter create() {
        return new HiSettingVideoPresenter();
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
    public SessionRepository createModel() {
        return SessionRepositoryImpl.getInstance();
    }
}
