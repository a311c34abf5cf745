package app.ui.camera.session.files;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamFileBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

/**
 * 事件文件列表Model接口
 * 定义事件列表的数据获取与指令获取方法
 */

public interface EventFileModel extends FileListModel {
    // 分页查询文件列表
    Observable<CamFileBean> loadFiles(int targetId, int page);
    // 分页查询指令列表
    Observable<CamListCmdBean> loadCommandList(int targetId, int page, String lba);

}
