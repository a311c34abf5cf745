package app.ui.camera.session.hi;

import app.ui.camera.session.files.FileListView;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

import java.util.List;

/**
 * Parameterizes the session.files FileListView with HiCameraDevice.
 */
public interface HiLiveView extends FileListView<HiCameraDevice> {

    /** The tab's names for the list callbacks; the presenters' names hand on to them. */
    void onLoadList(List<HiCameraDevice> list);

    void onRefreshList(List<HiCameraDevice> list);

    void onLoadFailed();

    void onReload();

    default void showDevices(List<HiCameraDevice> list) { onLoadList(list); }

    default void refreshDevices(List<HiCameraDevice> list) { onRefreshList(list); }

    default void onLoadError() { onLoadFailed(); }

    default void hideProgress() { }

    default void showFiles(List<HiCameraDevice> files) { onLoadList(files); }

    default void appendFiles(List<HiCameraDevice> files) { onRefreshList(files); }

    default void showError() { onLoadFailed(); }

    default void showLoading() { }

    default void hideLoading() { }
}
