package app.model.camera.hi;

import app.ui.camera.session.hi.HiPlaybackModel;

/**
 * The Hi emergency-clip tab's model, the same requests as the other Hi album tabs.
 */
public class HiPlaybackModelImpl {

    public static HiPlaybackModel getInstance() {
        return HiLiveModelImpl.getInstance();
    }
}
