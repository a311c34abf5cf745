/*
 * Event list view that gives only showLoading a no-op default.
 */
package app.ui.camera.session.files;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * 事件文件列表View接口
 */
public interface EventFileView extends FileListView<CalveRelFile> {

    default void showLoading() { }
}
