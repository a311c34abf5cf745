/*
 * Closes the progress TipDialog when a camera command finishes and reports done or failure through
 * the fragment's showTimedToast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import common.lib.cam.api.command.CamCmdCallback;

import cn.com.jalnenor.calverel.orbitcam.R;

import com.kongzue.dialog.v3.TipDialog;

/**
 * <pre>
 *     desc   : MStar格式化结果回调
 * </pre>
 */
class MStarFormatResultCallback extends CamCmdCallback<String> {
    MStarFormatResultCallback(MStarNewSettingsFragment fragment) {
        this.fragment = fragment;
    }

    final MStarNewSettingsFragment fragment;


    /**
     * Both outcomes call TipDialog.dismiss() first and then report through showTimedToast. Nothing
     * navigates.
     */
    @Override
    protected void onSuccess(String data) {
        TipDialog.dismiss();
        fragment.showTimedToast(R.string.note_settings_done);
    }

    @Override
    protected void onError(Throwable t) {
        // On failure it shows the same restart/format failure string that
        // MStarDomesticRedirectCallback uses.
        TipDialog.dismiss();
        fragment.showTimedToast(R.string.mstar_settings_restart_format_fail);
    }
}
