package app.ui.camera.session.files;

import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * 文件列表管理View接口
 */
public interface CamFileView extends FileListView<CalveRelFile> {

}
