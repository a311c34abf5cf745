/*
 * Fills one text view with either memory-card or GPS details, choosing the branch from the page
 * title and AppConstants.deviceType. GPS details come from settings already held in
 * CalveRelApplication, with no request to the camera. Card details are requested from the camera;
 * the reply is shown when it arrives, and an error toast appears if the request fails.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.os.Bundle;
import android.widget.TextView;

import java.util.Map;
import java.util.TreeMap;

import app.util.MediaTimeUtil;
import app.util.NovaSettingUtil;
import app.util.UrlParser;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import core.common.base.util.ToastUtils;

/**
 * The camera's memory-card or GPS information; the extra NEW_HI_SG, the page title, tells which. The
 * card: a Nova camera's free space (3017), a Hi camera's card state (getsdstatus). The GPS: what the
 * camera's menu holds for its GPS entry (Nova 6806, Hi 1026).
 */
public class NewHiSGActivity extends BaseCompatActivity {

    /**
     * Written by every branch: set once, appended line by line, or left empty when nothing
     * matches.
     */
    private TextView info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_hi_sg;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String title = getIntent().getStringExtra("NEW_HI_SG");
        ((TextView) findViewById(R.id.hi_setting_text)).setText(title);
        findViewById(R.id.ijk_back).setOnClickListener(v -> finish());
        info = findViewById(R.id.sg_info);
        // The page is a GPS page only when the title exactly equals the GPS string. Any other
        // title, or none, leads to the card branches.
        boolean gps = getString(R.string.settings_gps_info).equals(title);
        // deviceType 2 takes the Nova paths; every other type takes the Hi paths.
        if (gps && AppConstants.deviceType == 2) {
            // Each option of setting 6806 adds one line holding its id.
            for (NovaCamSettingItemBean option : NovaSettingUtil.getOptionList(CalveRelApplication.novaSettings, 6806)) {
                info.append(option.getId() + "\n");
            }
        } else if (gps) {
            for (HiGetSettingBean.CurrentValuesBean value : CalveRelApplication.hiCurrentValues) {
                // If several entries have cmd 1026 the last one wins, because each setText
                // replaces the text. With no such entry the view stays empty.
                if (value.getCmd() == 1026) {
                    info.setText(value.getId());
                }
            }
        } else if (AppConstants.deviceType == 2) {
            new CamCmdSender().requestCmd(1, 3017, new CamCmdCallback<NovaCamSDBean>() {
                @Override
                protected void onSuccess(NovaCamSDBean reply) {
                    // The reply's value is parsed as a number of bytes and formatted for display.
                    // A value that is not a whole number makes parseLong throw.
                    info.setText(MediaTimeUtil.formatFileSize(Long.parseLong(reply.getValue())));
                }

                @Override
                protected void onError(Throwable e) {
                    ToastUtils.showError(R.string.dash_setting_error);
                }
            });
        } else {
            new CamCmdSender().getSdStatus(new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String reply) {
                    // A TreeMap orders the lines by key, so they appear alphabetically rather than
                    // in reply order.
                    Map<String, String> vars = new TreeMap<>();
                    UrlParser.parseVarMap(reply, vars);
                    for (Map.Entry<String, String> var : vars.entrySet()) {
                        info.append(var.getKey() + ": " + var.getValue() + "\n");
                    }
                }

                @Override
                protected void onError(Throwable e) {
                    ToastUtils.showError(R.string.dash_setting_error);
                }
            });
        }
    }
}
