package app.model.hi;

import app.model.camera.hi.HiLiveModelImpl;
import app.ui.camera.session.hi.HiSettingsModel;

/**
 * The Hi video tab's model, the same requests as the other Hi album tabs.
 */
public class HiModelFactory {

    public static HiSettingsModel create() {
        return HiLiveModelImpl.getInstance();
    }
}
