/*
 * Handles the reply to reset command 3011 sent from NovaSettingsFragment.resetDevice. Both
 * outcomes close the loading dialog. Success shows a toast and opens DomesticMainActivity through
 * the fragment, and failure shows an error toast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import common.lib.cam.api.command.CamCmdCallback;
import core.common.base.util.ToastUtils;
import core.common.base.widget.dialog.LoadingDialogUtil;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.orbitcam.R;

class ResetDeviceCallback extends CamCmdCallback<CamListCmdBean> {
    /**
     * Kept only so the success path can open the next screen.
     */
    final NovaSettingsFragment fragment;

    ResetDeviceCallback(NovaSettingsFragment novaSettingsFragment) {
        fragment = novaSettingsFragment;
    }

    @Override
    protected void onSuccess(CamListCmdBean component) {
        LoadingDialogUtil.dismiss();
        ToastUtils.show(R.string.settings_reset_device_ok);
        fragment.openActivity(DomesticMainActivity.class);
    }

    @Override
    protected void onError(Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtils.showError(R.string.dash_setting_error);
    }
}
