package app.ui.camera.session.hi;

import app.ui.camera.session.files.FileListView;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

/**
 * Parameterizes the session.files FileListView with HiCameraDevice, like HiLiveView.
 */
public interface HiPlaybackView extends HiLiveView {
}
