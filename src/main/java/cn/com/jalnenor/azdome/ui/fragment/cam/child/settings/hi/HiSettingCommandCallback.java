/*
 * Handles the camera's reply to a settings query. The reply is parsed into key/value pairs. A
 * "value" of "0" shows a confirmation dialog and sends nothing. Any other reply, or a failed
 * query, sends the command of the HiSettingBean at position in list through the fragment's
 * settingSender. The list, position and notify flag are fixed at construction, so the entry at
 * that position must still be a HiSettingBean when the reply arrives.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import common.lib.cam.api.command.CamCmdCallback;
import app.util.UrlParser;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.jalnenor.lddialog.LDDialog;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * <pre>
 *     desc   : NewHiSettingsFragment命令回调, 返回值为0时提示需要接线才能使用停车模式
 * </pre>
 */
class HiSettingCommandCallback extends CamCmdCallback<String> {

    private final NewHiSettingsFragment fragment;
    private final List list;
    private final int position;
    private final boolean notify;
    HiSettingCommandCallback(NewHiSettingsFragment fragment, List list, int position, boolean notify) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
        this.notify = notify;
    }

    @Override
    protected void onSuccess(String data) {
        Map<String, String> map = new TreeMap<>();
        UrlParser.parseVarMap(data, map);
        // The test is on the exact string "0". A reply without a "value" key gives null here, so
        // it falls through to sending the command, the same as any other value.
        if ("0".equals(map.get("value"))){
            final LDDialog.Builder builder = new LDDialog.Builder(fragment.getContext());
            builder.setMessage(  "3-Lead Hard Wire Kit Required to utilize the Parking Mode");
            builder.setWidthRatio(0.8f);
            builder.setPositiveButton(fragment.getResources().getString(R.string.cam_album_confirm), dialog -> dialog.dismiss());
            builder.show();
        }else {
            fragment.settingSender.send(CalveRelApplication.getContext(), ((HiSettingBean) list.get(position)).getCmd(), 0, null, notify);
        }
    }

    @Override
    protected void onError(Throwable t) {
        fragment.settingSender.send(CalveRelApplication.getContext(), ((HiSettingBean) list.get(position)).getCmd(), 0, null, notify);
    }
}
