package app.model.camera;

import app.ui.camera.session.SessionRepository;

/**
 * The Mstar album screen's model; the tab titles are those of the other album screens.
 */
public class SessionRepositoryImpl {

    public static SessionRepository getInstance() {
        return SessionListModelImpl.getInstance();
    }
}
