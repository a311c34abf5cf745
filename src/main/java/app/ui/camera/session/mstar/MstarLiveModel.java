/*
 * Model for the Mstar live tab: a camera query that returns MStarCamBean, and a file URL lookup by
 * password and type.
 */
package app.ui.camera.session.mstar;

import app.ui.camera.session.files.FileListModel;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public interface MstarLiveModel extends FileListModel {

    Observable<MStarCamBean> queryCamera(String ip, String username, String password, int port, int t, int channel);

    Observable<String> getFileUrl(String password, String type);
}
