/*
 * Turns a command reply into a toast: note_settings_done on success, dash_setting_error on error.
 * NovaSettingsFragment uses it for the time command 3006.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import common.lib.cam.api.command.CamCmdCallback;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.calverel.orbitcam.R;

class SettingDoneCallback extends CamCmdCallback<CamListCmdBean> {
    SettingDoneCallback(NovaSettingsFragment fragment) {
    }

    @Override
    protected void onSuccess(CamListCmdBean component) {
        ToastUtils.show(R.string.note_settings_done);
    }

    @Override
    protected void onError(Throwable throwable) {
        ToastUtils.showError(R.string.dash_setting_error);
    }
}
