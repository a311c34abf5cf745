/*
 * Receives the reply to date command 3005 from the clock-sync row and ignores both success and
 * error. The toast for that row comes from SettingDoneCallback.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import common.lib.cam.api.command.CamCmdCallback;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

class TimeSettingCallback extends CamCmdCallback<CamListCmdBean> {
    TimeSettingCallback(NovaSettingsFragment fragment) {
    }

    @Override
    protected void onSuccess(CamListCmdBean component) {
        // do nothing
    }

    @Override
    protected void onError(Throwable throwable) {
    }
}
