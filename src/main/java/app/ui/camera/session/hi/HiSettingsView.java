/*
 * Settings view over HiCameraDevice items that must implement reload; showing and hiding loading
 * default to no-ops.
 */
package app.ui.camera.session.hi;

import app.ui.camera.session.files.FileListView;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

public interface HiSettingsView extends FileListView<HiCameraDevice> {

    void reload();

    default void showLoading() { }

    default void hideLoading() { }
}
