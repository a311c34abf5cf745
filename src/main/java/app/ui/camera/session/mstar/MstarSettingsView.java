package app.ui.camera.session.mstar;

import app.ui.camera.session.files.FileListView;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import java.util.List;

/**
 * Parameterizes the session.files FileListView with MstarCameraDevice, like the Live and Playback
 * views.
 */
public interface MstarSettingsView extends FileListView<MstarCameraDevice> {

    /** The tab's names for the list callbacks; the presenter's names hand on to them. */
    void onFilesLoaded(List<MstarCameraDevice> files);

    void onMoreFilesLoaded(List<MstarCameraDevice> files);

    void onNoMoreData();

    default void showFiles(List<MstarCameraDevice> files) { onFilesLoaded(files); }

    default void appendFiles(List<MstarCameraDevice> files) { onMoreFilesLoaded(files); }

    default void hideLoading() { onNoMoreData(); }

    default void showLoading() { }

    default void showError() { }
}
