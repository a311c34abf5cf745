/*
 * Presenter base over SessionRepository and its view; loadTabTitles does nothing but call the
 * subclass's release.
 */
package app.ui.camera.session;

import base.mvp.BasePresenter;

public abstract class SessionRepositoryPresenter extends BasePresenter<SessionRepository, SessionRepositoryView> {

    public abstract void release();

    public void loadTabTitles() {
        release();
    }
}
