package app.ui.camera.session.mstar;

import app.ui.camera.session.files.FileListView;

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

import java.util.List;

/**
 * Parameterizes the session.files FileListView with MstarCameraDevice, not HiCameraDevice.
 */
public interface MstarLiveView extends FileListView<MstarCameraDevice> {

    /** The tab's names for the list callbacks; the presenters' names hand on to them. */
    void onDataLoaded(List<MstarCameraDevice> devices);

    void onLoadMoreData(List<MstarCameraDevice> devices);

    void onNoMoreData();

    default void showFiles(List<MstarCameraDevice> files) { onDataLoaded(files); }

    default void appendFiles(List<MstarCameraDevice> files) { onLoadMoreData(files); }

    default void loadMoreEnd() { onNoMoreData(); }

    default void hideLoading() { onNoMoreData(); }

    default void showLoading() { }

    default void showError() { }
}
