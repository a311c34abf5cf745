/*
 * Lets the user change the camera's Wi-Fi hotspot name or password, depending on the
 * "arg_key_nova_setting_picture" extra. initData reads the extras, shows one of two input sections
 * and attaches live length counters. onClick checks the input and sends command 3003 (name) or
 * 3004 (password) through commandClient. On success, applySettingThenNavigate sends 3018, and only
 * if that also succeeds does navigateToHome stop two services, clear the connection state and open
 * a home screen. The view fields are assigned by NovaSSIDActivity_ViewBinding before any of this
 * runs.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import hicam.presenter.HiSettingPresenter;
import camlib.core.common.connection.cleanup.ConnectionCleaner;
import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.gyf.barlibrary.ImmersionBar;

/**
 * 设置WIFI硬热点名称,wifi密码
 */

public class NovaSSIDActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Bound views. ssid_relat holds the name editor and ssid_pass_relat the password editors;
     * ssid_edit_renew is the repeat field that must equal ssid_edit_pass.
     */
    TextView settingTitle;
    RelativeLayout ssid_relat;
    RelativeLayout ssid_pass_relat;
    EditText ssid_edit;
    TextView ssid_edit_text;
    EditText ssid_edit_pass;
    TextView ssid_text_pass;
    RelativeLayout ssid_back;
    RelativeLayout ssid_settings;
    EditText ssid_edit_renew;
    TextView ssid_text_renew;

    /**
     * Sends every camera command on this screen; each reply arrives in a CamCmdCallback's
     * onSuccess or onFailure.
     */
    private CamCmdSender commandClient = new CamCmdSender();

    /**
     * SSID passed in by the caller, possibly wrapped in double quotes; it is only used to prefill
     * the name field.
     */
    private String wifiName;
    /**
     * Either "ssidactivity" or "passwordactivity". It picks the section in initData and the
     * command in onClick; any other value shows neither section change and makes the save button
     * do nothing.
     */
    private String settingType;
    /**
     * Read only in navigateToHome, to choose which home activity to open.
     */
    private PreferenceStore preferences;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nova_ssid_setting;
    }

    @Override
    protected void initData() {
        super.initData();
        // Both extras are written by NovaWifiActivity.openSettingPage under these exact keys.
        Intent intent = getIntent();
        if (intent != null) {
            settingType = intent.getStringExtra("arg_key_nova_setting_picture");
            wifiName = intent.getStringExtra("nova_wifi_name");
        }

        preferences = new PreferenceStore(this, true);
        //根据type 显示不同的设置项
        switch (settingType) {
            case "ssidactivity":
                settingTitle.setText(getResources().getText(R.string.settings_wifi_name));
                ssid_relat.setVisibility(View.VISIBLE);
                ssid_pass_relat.setVisibility(View.GONE);
                // Example: a stored SSID of "\"MyCam\"" is shown as MyCam, so the user edits the
                // bare name.
                ssid_edit.setText(wifiName.replace("\"", ""));//去除引号
                // The starting count is the length of the SSID shown in the field. The watcher
                // replaces it after the first edit.
                ssid_edit_text.setText(ssid_edit.getText().length() + "/22");
                ssid_edit.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The counter does not limit typing. Past 22 it only changes colour: 22
                        // characters shows "22/22" in ic_bg_view, 23 shows "23/22" in
                        // ic_editt_bar. Save checks only the lower bound.
                        ssid_edit_text.setText(editable.length() + "/22");
                        if (editable.length() > 22) {
                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {

                            ssid_edit_text.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
            // Unlike name mode, neither password counter gets an initial value here, so it shows
            // whatever the layout holds until the first edit.
            case "passwordactivity":
                settingTitle.setText(getResources().getText(R.string.settings_wifi_pwd));
                ssid_relat.setVisibility(View.GONE);
                ssid_pass_relat.setVisibility(View.VISIBLE);

                ssid_edit_pass.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The 12 is only a display bound: a 13-character password shows "13/12" in
                        // ic_editt_bar but still passes the 8-character check in onClick.
                        ssid_text_pass.setText(editable.length() + "/12");
                        if (editable.length() > 12) {
                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {

                            ssid_text_pass.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });

                // Repeat-password counter, with the same 12-character colour rule as the first
                // field.
                ssid_edit_renew.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        ssid_text_renew.setText(editable.length() + "/12");
                        if (editable.length() > 12) {
                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_editt_bar));
                        } else {

                            ssid_text_renew.setTextColor(getResources().getColor(R.color.ic_bg_view));
                        }
                    }
                });
                break;
        }

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark theme gets light status-bar icons and the light theme gets dark ones; both use the
        // ic_toolbar_ status-bar colour.
        immersionBar = ImmersionBar.with(this);
        if (AppConstants.isDarkTheme) {
            immersionBar.statusBarDarkFont(false);
        } else {
            immersionBar.statusBarDarkFont(true);
        }
        immersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    @Override
    protected void initView(Bundle bundle) {
        // Only click wiring happens here. These two views are not given listeners by the binding
        // class, so without these calls back and save would do nothing.
        ssid_back.setOnClickListener(this);
        ssid_settings.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ssid_back:
                // Hides the keyboard before finish so it does not stay open over the previous
                // screen.
                com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);
                finish();
                break;
            case R.id.ssid_settings:
                switch (settingType) {
                    case "ssidactivity":
                        // The name needs at least 3 characters. "AB" gets an error on the field
                        // and nothing is sent, while "ABC" is sent. The 22 shown by the counter is
                        // not checked here.
                        if (ssid_edit.getText() != null && ssid_edit.getText().length() > 2) {
                            // Sends the typed text as is, with no trimming, as command 3003.
                            commandClient.sendStringCommand(1, 3003, ssid_edit.getText().toString(), new CamCmdCallback<CamListCmdBean>() {
                                @Override
                                protected void onSuccess(CamListCmdBean customCmdBean) {
                                    applySettingThenNavigate(getResources().getString(R.string.connect_wifi_name));

                                }//热点名称更改成功后，执行此处，之后退出等等

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    // A failed change only shows a toast; the screen stays open so
                                    // the user can retry.
                                    com.blankj.utilcode.util.ToastUtils.showShort(R.string.dash_setting_error);
                                }
                            });

                        } else {
                            ssid_edit.setError(getResources().getString(R.string.hi_dash_setting_toast));
                        }
                        break;
                    case "passwordactivity":
                        // Both fields need at least 8 characters. If either is shorter, the error
                        // is always shown on the first field, even when only the repeat field is
                        // short.
                        if (ssid_edit_pass.getText() != null &&
                                ssid_edit_renew.getText() != null &&
                                ssid_edit_pass.getText().length() >= 8 &&
                                ssid_edit_renew.getText().length() >= 8) {

                            // A mismatch such as "abcd1234" against "abcd1235" puts the error on
                            // the repeat field and sends nothing.
                            if (ssid_edit_pass.getText().toString().equals(ssid_edit_renew.getText().toString())) {
                                // Only the first field's text is sent, as command 3004; the repeat
                                // field serves only for the equality check.
                                commandClient.sendStringCommand(1, 3004, ssid_edit_pass.getText().toString(), new CamCmdCallback<CamListCmdBean>() {
                                    @Override
                                    protected void onSuccess(CamListCmdBean customCmdBean) {
                                        // Both the name and password paths pass the same
                                        // connect_wifi_name text as the toast shown after
                                        // navigation.
                                        applySettingThenNavigate(getResources().getString(R.string.connect_wifi_name));
                                    }//热点密码更改成功后，执行此处，之后退出等等

                                    @Override
                                    protected void onFailure(Throwable throwable) {
                                        com.blankj.utilcode.util.ToastUtils.showShort(R.string.dash_setting_error);
                                    }
                                });
                            } else {
                                ssid_edit_renew.setError(getResources().getString(R.string.hi_dash_setting_repeat_password));
                            }

                        } else {
                            ssid_edit_pass.setError(getResources().getString(R.string.hi_dash_setting_toast_));
                        }
                        break;
                }
                break;
        }
    }

    /**
     * 提交设置成功后统一回到首页
     */
    private void applySettingThenNavigate(String message) {
        // Runs only after the change command succeeds. It sends 3018 and goes home only if that
        // also succeeds; a 3018 failure shows an error toast and leaves this screen open.
        commandClient.sendListCommand(1, 3018, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean customCmdBean) {
                // Only reached after both the change command and 3018 have succeeded.
                navigateToHome(message);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                com.blankj.utilcode.util.ToastUtils.showShort(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Tears down in a fixed order: keyboard, WiFiMonitorService, NovaMessageService,
     * ConnectionCleaner.clear(), a toast, then the new screen. Connection state is cleared before
     * the home screen opens.
     */
    private void navigateToHome(String message) {
        com.blankj.utilcode.util.KeyboardUtils.hideSoftInput(this);

        stopService(new Intent(NovaSSIDActivity.this, WiFiMonitorService.class));
        stopService(new Intent(NovaSSIDActivity.this, NovaMessageService.class));
        ConnectionCleaner.clear();

        ToastUtils.show(message);

        // A missing "Domestic" entry reads as 0. Values 1 and 2 open DomesticMainActivity; 0, 3
        // and any other value fall through to MainActivity.
        int serial = preferences.getInt("Domestic", 0);
        switch (serial) {
            case 1:
            case 2:
                openActivity(DomesticMainActivity.class);
                break;
            case 3:
            default:
                openActivity(MainActivity.class);
                break;
        }
    }
}
