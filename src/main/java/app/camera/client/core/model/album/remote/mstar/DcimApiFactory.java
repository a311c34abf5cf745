package app.camera.client.core.model.album.remote.mstar;

import app.model.mstar.MstarModelFactory;
import app.ui.camera.session.mstar.MstarSettingsModel;

/**
 * The Mstar video tab's model, the same requests as the other Mstar album tabs.
 */
public class DcimApiFactory {

    public static MstarSettingsModel get() {
        return MstarModelFactory.create();
    }
}
