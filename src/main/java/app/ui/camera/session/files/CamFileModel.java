package app.ui.camera.session.files;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

/**
 * 文件列表管理Model接口
 * 包含文件列表查询与指令列表获取功能
 */
public interface CamFileModel extends FileListModel {
    // 分页查询文件列表
    Observable<CamFileBean> loadFiles(int targetId, int page);
    // 分页查询指令列表
    Observable<CamListCmdBean> loadCommandList(int targetId, int page,String lba);

}
