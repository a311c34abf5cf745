/*
 * Handles the reply to the command sent when the user confirms the format dialog in
 * NovaSettingsFragment. On success it empties three shared file lists in CalveRelApplication,
 * closes the loading dialog and shows a toast. It then requests value 3017 through the fragment's
 * cgiClient and writes it, formatted as a size, into the given TextView. On error it closes the
 * dialog and shows an error toast.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import android.widget.TextView;

import common.lib.cam.api.command.CamCmdCallback;
import app.util.MediaTimeUtil;
import core.common.base.util.ToastUtils;
import core.common.base.widget.dialog.LoadingDialogUtil;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.calverel.orbitcam.R;

class FormatTfCallback extends CamCmdCallback<CamListCmdBean> {

    final NovaSettingsFragment fragment;
    final TextView textView;

    FormatTfCallback(NovaSettingsFragment novaSettingsFragment, TextView textView) {
        this.fragment = novaSettingsFragment;
        this.textView = textView;
    }

    @Override
    protected void onSuccess(CamListCmdBean component) {
        CalveRelApplication.calveRelFiles.clear();
        CalveRelApplication.cachedFiles.clear();
        CalveRelApplication.remoteFiles.clear();
        LoadingDialogUtil.dismiss();
        ToastUtils.show(R.string.note_settings_done);
        fragment.cgiClient.requestCmd(1, 3017, new CamCmdCallback<NovaCamSDBean>() {
            @Override
            protected void onSuccess(NovaCamSDBean novaCamSDBean) {
                // The reply value must parse as a long, since Long.parseLong throws on a
                // non-numeric string. An error reply to 3017 leaves the text as it was.
                textView.setText(MediaTimeUtil.formatFileSize(Long.parseLong(novaCamSDBean.getValue())));
            }

            @Override
            protected void onError(Throwable throwable) {

            }
        });
    }

    @Override
    protected void onError(Throwable throwable) {
        LoadingDialogUtil.dismiss();
        ToastUtils.showError(R.string.dash_setting_error);
    }
}
