package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import core.common.base.util.ToastUtils;
import common.lib.cam.api.command.CamCmdCallback;

import cn.com.jalnenor.calverel.orbitcam.R;

import com.kongzue.dialog.v3.TipDialog;

/**
 * <pre>
 *     desc   : Mstar格式化回调
 * </pre>
 */
class MstarFragmentFormatCallback extends CamCmdCallback<String> {
    MstarFragmentFormatCallback(MstarSettingsFragment fragment) {
        this.fragment = fragment;
    }

    final MstarSettingsFragment fragment;

    /**
     * The text is passed as a resource id, so this path does not touch the fragment either.
     */
    @Override
    protected void onSuccess(String data) {
        TipDialog.dismiss();
        ToastUtils.showSuccess(R.string.note_settings_done);

    }

    /**
     * The failure text is passed as a resource id, so this path does not touch the fragment.
     */
    @Override
    protected void onError(Throwable t) {
        TipDialog.dismiss();
        ToastUtils.showError(R.string.mstar_settings_restart_format_fail);

    }
}
