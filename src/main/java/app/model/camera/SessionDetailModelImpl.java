package app.model.camera;

import app.ui.camera.session.SessionDetailModel;

/**
 * The Hi album screen's model; the tab titles are those of the other album screens.
 */
public class SessionDetailModelImpl {

    public static SessionDetailModel getInstance() {
        return SessionListModelImpl.getInstance();
    }
}
