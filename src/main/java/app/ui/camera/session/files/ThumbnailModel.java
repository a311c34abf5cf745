package app.ui.camera.session.files;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;

import io.reactivex.Observable;

/**
 * 文件列表管理Model接口
 * 包含文件列表查询功能
 */
public interface ThumbnailModel extends FileListModel {
    // 分页查询文件列表
    Observable<CamFileBean> loadFiles(int targetId, int page);

}
