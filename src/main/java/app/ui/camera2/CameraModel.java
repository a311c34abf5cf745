/*
 * Model for the camera2 screen: reads Nova camera info by a key pair, and fetches CamListCmdBean
 * pages either with or without a subCmd.
 */
package app.ui.camera2;

import base.mvp.BaseModel;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;

import io.reactivex.Observable;

public interface CameraModel extends BaseModel {
    Observable<NovaCamGetBean> getNovaCamInfo(int key, int codeKey);
    Observable<CamListCmdBean> getCamListPage(int beginIndex, int onceCnt);
    Observable<CamListCmdBean> getCamList(int subCmd, int beginIndex, int onceCnt);
}
