/*
 * Presenter whose style is a fresh DefaultSettingsModel and whose start hook does nothing.
 */
package app.config.defaults;

import app.calverel.playback.base.PlaybackModel;
import app.calverel.playback.base.PlaybackPresenter;
import calverel.core.app.main.model.settings.DefaultSettingsModel;

public class DefaultSettings extends PlaybackPresenter {


    public static DefaultSettings create() {
        return new DefaultSettings();
    }

    /**
     * A new model is built on every call, so callers never share one instance.
     */
    @Override public PlaybackModel getStyle() {
        return DefaultSettingsModel.newInstance();
    }

    @Override
    public void onStart() {}
}
