/*
 * Receives the reply to command 2001, sent when a 3020 push with status 1 arrives. Both outcomes
 * are ignored, so nothing waits on this result.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.nova;

import common.lib.cam.api.command.CamCmdCallback;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;

class StartVideoCallback extends CamCmdCallback<CamListCmdBean> {
    StartVideoCallback(NovaSettingsFragment fragment) {
    }

    @Override
    protected void onSuccess(CamListCmdBean component) {
    }

    @Override
    protected void onError(Throwable throwable) {

    }
}
