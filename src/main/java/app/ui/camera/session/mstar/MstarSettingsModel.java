/*
 * Model for the Mstar settings tab with the same two members as MstarLiveModel, queryCamera and
 * getFileUrl, both returning Observables.
 */
package app.ui.camera.session.mstar;

import app.ui.camera.session.files.FileListModel;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public interface MstarSettingsModel extends FileListModel {

    Observable<MStarCamBean> queryCamera(String ip, String username, String password, int port, int type, int channel);

    Observable<String> getFileUrl(String password, String type);
}
