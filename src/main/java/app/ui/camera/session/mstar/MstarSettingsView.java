package app.ui.camera.session.mstar;

import app.ui.camera.session.base.FileListView;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * Parameterizes the session.base FileListView with MstarCameraDevice, like the Live and Playback
 * views.
 */
public interface MstarSettingsView extends FileListView<MstarCameraDevice> {
}
