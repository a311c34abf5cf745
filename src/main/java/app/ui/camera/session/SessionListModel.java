/*
 * Model for the session list, fetching CamListCmdBean pages by subCmd, start index and count, and
 * returning session path strings.
 */
package app.ui.camera.session;

import base.mvp.BaseModel;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

import io.reactivex.Observable;

public interface SessionListModel extends BaseModel {

    Observable<CamListCmdBean> getSessionList(int subCmd, int beginIndex, int onceCnt);

    String[] getSessionPaths();
}
