/*
 * Completes a setting change on LiveNovaActivity once the camera accepts it. On success, the int
 * value is converted to text and passed to updatePipValue and the settings map under key 3028,
 * then a success tip is shown. Failure is ignored.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import common.lib.cam.api.command.CamCmdCallback;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.kongzue.dialog.v3.TipDialog;

class SettingSaveCallback extends CamCmdCallback<CamListCmdBean> {
    final LiveNovaActivity activity;

    final int value;

    SettingSaveCallback(LiveNovaActivity activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    protected void onSuccess(CamListCmdBean camListCmdBean) {
        String textValue = Integer.toString(value);

        // For value 1, updatePipValue receives 3028 with "1", and the map gets "1" under the key
        // "3028".
        activity.updatePipValue(3028, textValue);

        activity.settings.put(Integer.toString(3028), textValue);
        activity.showTip(
                activity.getResources().getString(R.string.note_settings_done),
                TipDialog.TYPE.SUCCESS);
    }

    @Override
    protected void onFail(Throwable e) {}
}
