package app.ui.camera.session.files;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

import java.util.List;

/**
 * 文件列表管理View接口
 */
public interface CamFileView extends FileListView<CalveRelFile> {

    /** The tab's names for the list callbacks; the presenters' names hand on to them. */
    void onFilesLoaded(List<CalveRelFile> files);

    void onFilesRefreshed(List<CalveRelFile> files);

    void loadFiles();

    default void showFiles(List<CalveRelFile> files) { onFilesLoaded(files); }

    default void appendFiles(List<CalveRelFile> files) { onFilesRefreshed(files); }

    default void showLoading() { }

    default void hideLoading() { }
}
