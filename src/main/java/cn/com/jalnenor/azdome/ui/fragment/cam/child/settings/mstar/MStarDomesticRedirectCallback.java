/*
 * Finishes a camera command by closing the TipDialog in both outcomes. On success it toasts a done
 * message and opens DomesticMainActivity. On error it shows a timed failure toast and stays on the
 * current screen.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import core.common.base.util.ToastUtils;
import common.lib.cam.api.command.CamCmdCallback;

import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.kongzue.dialog.v3.TipDialog;

/**
 * <pre>
 *     desc   : MStar国内版跳转回调
 * </pre>
 */
class MStarDomesticRedirectCallback extends CamCmdCallback<String> {
    MStarDomesticRedirectCallback(MStarNewSettingsFragment fragment) {
        this.fragment = fragment;
    }

    final MStarNewSettingsFragment fragment;


    @Override
    protected void onSuccess(String data) {
        TipDialog.dismiss();
        // The text is resolved through fragment.activity, so that activity must still be set when
        // the reply arrives.
        ToastUtils.showToast(fragment.activity.getResources().getString(R.string.note_settings_done));
        fragment.openActivity(DomesticMainActivity.class);

    }

    @Override
    protected void onError(Throwable t) {
        TipDialog.dismiss();
        fragment.showTimedToast(R.string.mstar_settings_restart_format_fail);
    }
}
