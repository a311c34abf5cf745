/*
 * Presenter base binding SessionDetailModel to SessionDetailView; subclasses must implement
 * release.
 */
package app.ui.camera.session;

import base.mvp.BasePresenter;

public abstract class SessionDetailPresenter extends BasePresenter<SessionDetailModel, SessionDetailView> {

    public abstract void release();
}
