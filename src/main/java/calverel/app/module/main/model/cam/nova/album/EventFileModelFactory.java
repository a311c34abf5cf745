package calverel.app.module.main.model.cam.nova.album;

import app.ui.camera.session.files.EventFileModel;

/**
 * The Nova video tab's model, the same requests as the other Nova album tabs.
 */
public class EventFileModelFactory {

    public static EventFileModel create() {
        return CamFileModelFactory.create();
    }
}
