package app.ui.camera.session.mstar;

import app.ui.camera.session.base.FileListModel;

import cn.com.jalnenor.azdome.model.bean.cam.MStarSetting.MStarCamBean;

import io.reactivex.m;

public interface MstarLiveModel extends FileListModel {

    /**
     * The fifth argument is named t here but type in the other Mstar models.
     */
    m<MStarCamBean> queryCamera(String ip, String username, String password, int port, int t, int channel);

    m<String> getFileUrl(String password, String type);
}
