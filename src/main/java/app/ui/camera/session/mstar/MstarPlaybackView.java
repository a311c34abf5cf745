/*
 * Playback view that reuses MstarLiveView unchanged, including its default list callbacks.
 */
package app.ui.camera.session.mstar;

import app.ui.camera.session.files.FileListView;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

public interface MstarPlaybackView extends MstarLiveView {
}
