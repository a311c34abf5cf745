/*
 * Asks the camera for its Wi-Fi settings once when the page opens, and shows the name and key from
 * the reply. Tapping a row opens HiSSIDActivity with a mode string that says which value to
 * change.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import app.util.UrlParser;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;

/**
 * The Hi camera's Wi-Fi name and password, as the camera reports them (getwifi); each row opens
 * HiSSIDActivity to change it.
 */
public class NewHiWifiActivity extends BaseCompatActivity {
    RelativeLayout ijk_back;
    TextView hi_setting_text;
    RelativeLayout hi_ssid_set;
    TextView hi_ssid_get;
    RelativeLayout hi_password_set;
    TextView hi_ssid_pass_get;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The reply is parsed into name/value pairs and only wifissid and wifikey are used. A
        // missing key shows as empty text.
        new CamCmdSender().getWifi(new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String reply) {
                Map<String, String> vars = new TreeMap<>();
                UrlParser.parseVarMap(reply, vars);
                hi_ssid_get.setText(vars.get("wifissid"));
                hi_ssid_pass_get.setText(vars.get("wifikey"));
            }
        });
    }

    public void onViewClicked(View view) {
        if (view.getId() == R.id.ijk_back) {
            finish();
        } else {
            Intent intent = new Intent();
            // Any id other than back and hi_ssid_set is treated as the password row.
            intent.putExtra("arg_key_hi_setting", view.getId() == R.id.hi_ssid_set ? "ssidactivity" : "passwordactivity");
            openActivityWithIntent(HiSSIDActivity.class, intent);
        }
    }
}
