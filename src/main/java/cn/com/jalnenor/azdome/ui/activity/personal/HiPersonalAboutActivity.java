/*
 * About screen that asks the camera for its system settings and shows the model and software
 * version taken from the reply. initView hides the top-right selector and sets the About title. It
 * then sends the request through CamCmdSender and wires the back row to finish. The reply string
 * is parsed into key/value pairs, and only the "model" and "softversion" keys are read from them.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import app.util.UrlParser;

import cn.com.jalnenor.azdome.constant.Constant;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.Map;
import java.util.TreeMap;

public class HiPersonalAboutActivity extends BaseCompatActivity {

    RelativeLayout re_select;
    TextView base_text;
    RelativeLayout img_back;
    TextView hi_about_model;
    TextView hi_about_softversion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_about;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Status bar text follows the app theme flag: light text on the dark theme, dark text
        // otherwise.
        immersionBar = ImmersionBar.with(this);
        if (Constant.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }

        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        re_select.setVisibility(View.INVISIBLE);
        base_text.setText(R.string.main_about);
        new CamCmdSender().getSystemSet(new CamCmdCallback<String>() {
            // On failure the model and version views keep whatever the layout gave them.
            @Override
            protected void onError(Throwable throwable) {

            }

            @Override
            protected void onSuccess(String msg) {
                // A key missing from the reply makes get return null, and that null is passed to
                // setText as is.
                Map<String, String> mAttrs = new TreeMap<>();
                UrlParser.parseVarMap(msg, mAttrs);

                hi_about_model.setText(mAttrs.get("model"));
                hi_about_softversion.setText(mAttrs.get("softversion"));

            }
        });

        img_back.setOnClickListener(v -> finish());
    }
}
