/*
 * Reports a camera command's outcome. On success it logs the raw reply under the "nq" tag and
 * shows the settings toast. On error it logs the throwable's text and shows an error toast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;
import common.lib.cam.api.command.CamCmdCallback;

import cn.com.jalnenor.calverel.orbitcam.R;

/**
 * <pre>
 *     desc   : Hi设置结果提示回调
 * </pre>
 */
class HiSettingToastCallback extends CamCmdCallback<String> {

    HiSettingToastCallback(NewHiSettingsFragment fragment) {
    }

    @Override
    protected void onSuccess(String data) {
        Logger.log("nq", data);
        ToastUtils.showToast(R.string.dash_setting_toast);
    }

    @Override
    protected void onError(Throwable t) {
        Logger.log("nq", String.valueOf(t));
        ToastUtils.showError(R.string.dash_setting_error);
    }
}
