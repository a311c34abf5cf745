/*
 * Presenter contract for camera2: subclasses get a Context in init and a HiViewModel through
 * bindViewModel, and implement paging, list loading and sends.
 */
package app.ui.camera2;

import android.content.Context;

import base.mvp.BasePresenter;

import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;

public abstract class CameraPresenter extends BasePresenter<CameraModel, CameraView> {

    public abstract void init(Context context);

    public abstract void setPage(int beginIndex, int onceCnt);

    public abstract void bindViewModel(HiViewModel viewModel);

    public abstract void loadCamList(int subCmd, int beginIndex, int onceCnt);

    public abstract void sendSetting(int cmd, int param, int value);

    /**
     * Takes the same three int parameters as sendSetting, but the two are separate abstract
     * methods.
     */
    public abstract void sendCommand(int cmd, int param, int value);
}
