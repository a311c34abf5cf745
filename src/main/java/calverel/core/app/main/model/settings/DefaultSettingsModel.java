package calverel.core.app.main.model.settings;

import app.calverel.playback.base.PlaybackModel;

/**
 * The model of the log-in / register screen's presenter (DefaultSettings); the pages talk to the
 * account API themselves, so it holds nothing.
 */
public class DefaultSettingsModel implements PlaybackModel {

    public static DefaultSettingsModel newInstance() {
        return new DefaultSettingsModel();
    }
}
