package cn.com.jalnenor.azdome.ui.activity.cam;

import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import app.util.UrlParser;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;

/**
 * The Hi camera's access point (ijk_switch of the live view): the name and password of its Wi-Fi, as the
 * camera gives them (getwifi.cgi).
 */
public class ApActivity extends BaseCompatActivity {

    private final CamCmdSender camApi = new CamCmdSender();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    @Override
    protected void initView() {
        findViewById(R.id.ijk_back).setOnClickListener(v -> finish());
        camApi.getWifi(new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String reply) {
                Map<String, String> vars = new TreeMap<>();
                UrlParser.parseVarMap(reply, vars);
                ((TextView) findViewById(R.id.hi_ssid_get)).setText(vars.get("wifissid"));
                ((TextView) findViewById(R.id.hi_ssid_pass_get)).setText(vars.get("wifikey"));
            }
        });
    }

    @Override
    protected void onDestroy() {
        camApi.release();
        super.onDestroy();
    }
}
