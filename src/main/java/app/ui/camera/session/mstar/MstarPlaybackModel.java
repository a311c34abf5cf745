/*
 * Model for Mstar playback with only queryCamera; unlike the Live and Settings models, it has no
 * getFileUrl.
 */
package app.ui.camera.session.mstar;

import app.ui.camera.session.files.FileListModel;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.Observable;

public interface MstarPlaybackModel extends FileListModel {

    Observable<MStarCamBean> queryCamera(String name, String msg, String activityName, int port, int type, int channel);
}
