package app.ui.camera.session.mstar;

import app.ui.camera.session.files.FileListView;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

/**
 * Parameterizes the session.files FileListView with MstarCameraDevice, not HiCameraDevice.
 */
public interface MstarLiveView extends FileListView<MstarCameraDevice> {
}
