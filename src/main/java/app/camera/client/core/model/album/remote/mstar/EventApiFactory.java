package app.camera.client.core.model.album.remote.mstar;

import app.model.mstar.MstarModelFactory;
import app.ui.camera.session.mstar.MstarPlaybackModel;

/**
 * The Mstar emergency-clip tab's model, the same requests as the other Mstar album tabs.
 */
public class EventApiFactory {

    public static MstarPlaybackModel get() {
        return MstarModelFactory.create();
    }
}
