package calverel.app.module.main.model.cam.nova.album;

import app.ui.camera.session.files.ThumbnailModel;

/**
 * The Nova emergency-clip tab's model, the same requests as the other Nova album tabs.
 */
public class ThumbnailModelFactory {

    public static ThumbnailModel create() {
        return CamFileModelFactory.create();
    }
}
