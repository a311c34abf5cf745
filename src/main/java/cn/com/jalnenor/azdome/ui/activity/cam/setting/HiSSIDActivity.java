/*
 * Edits the camera's Wi-Fi name, password, or both. initView shows the fields the mode string asks
 * for and, unless deviceType is 3, loads the current name and key from the camera. save checks the
 * input and sends it in the form each camera type needs. Done handles every reply and treats one
 * without Success or OK as an error. On success the Wi-Fi monitor service is stopped, the
 * connection state is cleared and the matching home screen opens.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import app.calverel.common.util.PreferenceStore;
import app.util.UrlParser;
import camlib.core.common.connection.cleanup.ConnectionCleaner;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import core.common.base.util.ToastUtils;

/**
 * Changes the Wi-Fi name or password of a Hi camera (setwifi, which takes both) or of an Mstar camera
 * (Config.cgi Net.WIFI_AP.SSID / CryptoKey). The extra arg_key_hi_setting, "ssidactivity" or
 * "passwordactivity", picks the field; without it both show, and an empty password is left as it is.
 * Once the camera takes the change the phone loses its Wi-Fi, so the app goes back to its home screen.
 */
public class HiSSIDActivity extends BaseCompatActivity {

    /**
     * Shared by the load in initView and by every send in save.
     */
    private final CamCmdSender sender = new CamCmdSender();
    private EditText ssid, password, repeat;
    /**
     * currentSsid and currentKey start empty and are replaced by the camera's reply. On deviceType
     * 3 they are never loaded.
     */
    private String type, currentSsid = "", currentKey = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_ssid_setting;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        type = getIntent().getStringExtra("arg_key_hi_setting");
        // A null type shows both fields; "ssidactivity" hides the password and "passwordactivity"
        // hides the name.
        boolean name = !"passwordactivity".equals(type), key = !"ssidactivity".equals(type);
        ssid = findViewById(R.id.ssid_edit);
        password = findViewById(R.id.ssid_edit_pass);
        repeat = findViewById(R.id.ssid_edit_renew);
        findViewById(R.id.ssid_relat).setVisibility(name ? View.VISIBLE : View.GONE);
        findViewById(R.id.ssid_pass_relat).setVisibility(key ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.setting_title)).setText(name ? R.string.settings_wifi_name : R.string.settings_wifi_pwd);
        findViewById(R.id.ssid_back).setOnClickListener(v -> finish());
        findViewById(R.id.ssid_settings).setOnClickListener(v -> save(name, key));
        if (AppConstants.deviceType != 3) {
            // Only the name box is pre-filled. The key is kept in currentKey so setwifi can resend
            // it unchanged.
            sender.getWifi(new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String reply) {
                    Map<String, String> vars = new TreeMap<>();
                    UrlParser.parseVarMap(reply, vars);
                    currentSsid = vars.get("wifissid");
                    currentKey = vars.get("wifikey");
                    ssid.setText(currentSsid);
                }
            });
        }
    }

    private void save(boolean name, boolean key) {
        // With the name hidden, the camera's current name is sent back unchanged, because setwifi
        // needs both values.
        String newSsid = name ? ssid.getText().toString().trim() : currentSsid;
        String newKey = password.getText().toString();
        // When a mode is given, a visible password is always checked and sent. With no mode, an
        // empty password keeps the old one. Example: type null, name "Cam1" and password "" give
        // sendKey false, so setwifi gets "Cam1" and currentKey.
        boolean sendKey = key && (type != null || newKey.length() > 0);
        // Checks run in order and stop at the first failure, which marks its field: a name under 3
        // characters, then a key under 8, then a repeat that does not match.
        if (name && newSsid.length() < 3) {
            ssid.setError(getString(R.string.hi_dash_setting_toast));
        } else if (sendKey && newKey.length() < 8) {
            password.setError(getString(R.string.hi_dash_setting_toast_));
        } else if (sendKey && !newKey.equals(repeat.getText().toString())) {
            repeat.setError(getString(R.string.hi_dash_setting_repeat_password));
        } else if (AppConstants.deviceType != 3) {
            // Cameras other than type 3 take name and key together in one setwifi call.
            sender.setWifi(newSsid, sendKey ? newKey : currentKey, new Done());
        } else if (name) {
            // On type 3, name and key are separate settings. When both change, the key is sent
            // from the name command's success callback, and a fresh Done handles the second reply.
            sender.send("set", "Net.WIFI_AP.SSID", newSsid, sendKey ? new Done() {
                @Override
                protected void onSuccess(String reply) {
                    sender.send("set", "Net.WIFI_AP.CryptoKey", newKey, new Done());
                }
            } : new Done());
        } else {
            sender.send("set", "Net.WIFI_AP.CryptoKey", newKey, new Done());
        }
    }

    /** The camera took the change ("Success" or "OK"): the connection to it ends, and so does this page. */
    private class Done extends CamCmdCallback<String> {
        @Override
        protected void onSuccess(String reply) {
            // A reply that arrives but contains neither word is handled like a failure, with no
            // exception passed.
            if (!reply.contains("Success") && !reply.contains("OK")) {
                onError(null);
                return;
            }
            stopService(new Intent(HiSSIDActivity.this, WiFiMonitorService.class));
            // The phone is about to lose the camera's Wi-Fi, so monitoring stops and the
            // connection state is cleared before the home screen opens.
            ConnectionCleaner.clear();
            ToastUtils.show(getString(R.string.connect_wifi_name));
            int domestic = new PreferenceStore(HiSSIDActivity.this, true).getInt("Domestic", 0);
            // Domestic 1 or 2 picks the domestic home screen. Other values, including the default
            // 0, pick the main one.
            openActivity(domestic == 1 || domestic == 2 ? DomesticMainActivity.class : MainActivity.class);
            finish();
        }

        @Override
        protected void onError(Throwable e) {
            ToastUtils.showError(R.string.dash_setting_error);
        }
    }
}
