/*
 * Shows a camera's settings screen, fills it from values the app already holds, and sends each
 * change the user makes to the camera. The view fields are assigned by the companion binding
 * class, which routes row clicks to onViewClicked. The switches report through onCheckedChanged,
 * which updates the static CameraSettings flags before sending the command through settingsApi.
 * Rows with a list of choices open HiSettinglistActivity for a result, and onActivityResult copies
 * the chosen label back by request code. Formatting the card and resetting the camera go through
 * showConfirmDialog, which picks the action from a string tag.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import hicam.presenter.HiSettingPresenter;
import app.util.MediaTimeUtil;
import app.util.NoReplySocketSender;
import calverel.core.base.mvp.fragment.BaseFragment;
import core.common.base.util.Logger;
import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;
import core.common.base.widget.dialog.LoadingDialogUtil;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.AppConstants.CameraSettings;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.Arrays;

/**
 * Implements OnCheckedChangeListener so that one callback serves all four switches, told apart by
 * view id.
 */
public abstract class BaseHiSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * The widget fields are package-private so the binding class can assign them. They are null
     * before binding and again after unbind, so they may only be used between those two points.
     */
    TextView hi_resolution_get;
    TextView hi_video_get;
    SwitchCompat hi_ldc_set;
    SwitchCompat hi_record_set;
    SwitchCompat hi_osd_set;
    TextView hi_sleep_get;
    TextView hi_sens_get;
    TextView hi_ssid_get;
    RelativeLayout hi_time_set;
    SwitchCompat hi_calverel_set;
    RelativeLayout hi_monitor_set;
    TextView hi_monitor_get;
    RelativeLayout hi_reduction_set;
    TextView hi_reduction_get;
    TextView hi_duration_get;
    RelativeLayout mLdc;
    RelativeLayout mOsd;
    TextView hi_pass_get;
    /**
     * Runs on the background HandlerThread made in initView. The no-reply reset request is posted
     * here instead of the main thread.
     */
    private Handler settingHandler;
    /**
     * Sends every camera command here except the reset. Results come back through the onSuccess or
     * onError methods of a CamCmdCallback.
     */
    private CamCmdSender settingsApi = new CamCmdSender();
    /**
     * Created in initView and read later for the "Domestic" int, so it must not be used before
     * initView runs.
     */
    private PreferenceStore prefs;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }

    /**
     * Called by the binding class for each clickable row. Ids with no case here do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_ssid_set:
                openHiSettingPage("ssidactivity");
                break;
            case R.id.hi_password_set:
                openHiSettingPage("passwordactivity");
                break;
            case R.id.hi_time_set:
                // Sends the current timestamp together with the time zone name. Success and
                // failure each show only a toast.
                settingsApi.setDeviceTime(MediaTimeUtil.currentDateTimeStamp(), MediaTimeUtil.timeZoneName(),
                        new CamCmdCallback<String>() {
                            @Override
                            protected void onSuccess(String s) {
                                Logger.log("nq", s);
                                ToastUtils.showRes(R.string.dash_setting_toast);
                            }

                            @Override
                            protected void onError(Throwable e) {
                                Logger.log("nq", String.valueOf(e));
                                ToastUtils.showText(getResources().getString(R.string.dash_setting_error));
                            }
                        });
                break;
            case R.id.hi_resolution_set:
                // Request codes 24 to 30 must match the cases in onActivityResult. Changing a code
                // here without changing it there leaves the label unchanged after a choice is
                // made.
                openSettingListForResult("resolution", 24);
                break;
            case R.id.hi_video_set:
                openSettingListForResult("videoactivtiy", 26);
                break;
            case R.id.hi_sleep_set:
                openSettingListForResult("sleepactivity", 27);
                break;
            case R.id.hi_monitor_set:
                openSettingListForResult("monitoractivity", 28);
                break;
            case R.id.hi_sens_set:
                openSettingListForResult("sensitivity", 25);
                break;
            case R.id.hi_reduction_set:
                openSettingListForResult("reductionactivity", 29);
                break;
            case R.id.hi_duration_set:
                openSettingListForResult("durationactivity", 30);
                break;
            case R.id.hi_format_set:
                // "0" means no card is inserted
                switch (String.valueOf(AppConstants.sdStatus)) {
                    case "0":
                        ToastUtils.showText(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        // Statuses 1 to 4 ask for confirmation. The tag "hi_format_set" sends the
                        // confirmed choice to the format action in showConfirmDialog.
                        showConfirmDialog(SubscribeUtil.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                        break;
                }
                break;
            case R.id.hi_reset_set:
                showConfirmDialog(SubscribeUtil.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                break;
            case R.id.hi_about:
                openActivity(HiPersonalAboutActivity.class);
                break;
            case R.id.hi_sd_set:
                // Only status "1" opens the storage page. Statuses 2 to 4 show a card notice
                // instead.
                switch (String.valueOf(AppConstants.sdStatus)) {
                    case "0":
                        ToastUtils.showText(getResources().getString(R.string.live_no_tf));
                        break;
                    case "1":
                        Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                        startActivity(intent);
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        break;
                    case "2":
                    case "3":
                    case "4":
                        ToastUtils.showText(getResources().getString(R.string.note_f_tf_card));
                        break;
                }
                break;
        }
    }

    /**
     * Sends the format command for the SD card. Both callbacks dismiss the loading dialog that
     * showConfirmDialog opens just before calling this, so the method relies on being called from
     * there.
     */
    private void syncSettings() {
        settingsApi.formatSdCard(
                new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        LoadingDialogUtil.dismiss();
                        Logger.log("nq", String.valueOf(s));
                        ToastUtils.showRes(R.string.dash_setting_toast);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        LoadingDialogUtil.dismiss();
                        Logger.log("nq", String.valueOf(e));
                        ToastUtils.showText(getResources().getString(R.string.dash_setting_error));
                    }
                }
        );
    }

    /**
     * The SSID and password rows both open HiSSIDActivity. The "arg_key_hi_setting" extra tells
     * the activity which one to show.
     */
    private void openHiSettingPage(final String clazz) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_hi_setting", clazz);
        int domesticmode = prefs
                .getInt("Domestic", 0);
        if (domesticmode == 1 || domesticmode == 2) {
            openActivityWithIntent(HiSSIDActivity.class, intent);
        } else {
            openActivityWithIntent(HiSSIDActivity.class, intent);
        }

    }

    /**
     * Puts the style key in "arg_key_hi_setting" and starts the list for a result. The request
     * code identifies the label that the result updates.
     */
    private void openSettingListForResult(String style, int requestcode) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", style);
        startActivityForResult(intent, requestcode);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        WaitDialog.show((AppCompatActivity) mActivity, R.string.main_loading);
        // The thread runs until onDestroyView quits its looper, and settingHandler posts work to
        // it.
        HandlerThread htLocalSettings = new HandlerThread("Thread for Setting CGI");
        htLocalSettings.start();
        settingHandler = new Handler(htLocalSettings.getLooper());
        prefs = new PreferenceStore(mActivity,
                true);
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_calverel_set.setOnCheckedChangeListener(this);
        hi_ldc_set.setChecked(CameraSettings.ldcEnabled);
        hi_osd_set.setChecked(CameraSettings.osdEnabled);
        hi_record_set.setChecked(CameraSettings.audioEnabled);
        hi_calverel_set.setChecked(CameraSettings.bootSoundEnabled);

        // The SSID and password come from the static settings held by HiSettingPresenter, not from
        // a request made here.
        hi_ssid_get.setText(HiSettingPresenter.settings.wifiInfo.getWifissid());
        hi_ssid_get.setText(HiSettingPresenter.settings.wifiInfo.getWifissid());
        hi_pass_get.setText(HiSettingPresenter.settings.wifiInfo.getWifiPassword());
        // The stored indices select the labels shown for each setting
        try {
            // Each stored index selects an entry in a string array. For example, an encodeType of
            // 1 shows the second entry of cam_settings_format.
            hi_video_get.setText(Arrays
                    .asList(getResources().getStringArray(R.array.cam_settings_format))
                    .get(CameraSettings.encodeType));
            // A model name that contains "M06P-ZX" uses its own list for the parking index. Every
            // other model, and a null model, uses hi_sensitivity_list.
            if (AppConstants.cameraModel != null
                    && AppConstants.cameraModel.contains("M06P-ZX")) {
                hi_monitor_get.setText(Arrays
                        .asList(getResources().getStringArray(R.array.hi_sensitivity_list_m06p))
                        .get(CameraSettings.parkingIndex));
            } else {
                hi_monitor_get.setText(Arrays
                        .asList(getResources().getStringArray(R.array.hi_sensitivity_list))
                        .get(CameraSettings.parkingIndex));
            }

            hi_reduction_get.setText(Arrays
                    .asList(getResources().getStringArray(R.array.hi_reduction_list_t))
                    .get(CameraSettings.timeLapseIndex));
            hi_duration_get.setText(Arrays
                    .asList(getResources().getStringArray(R.array.hi_duration_list))
                    .get(CameraSettings.loopDurationIndex));

            hi_resolution_get.setText(Arrays
                    .asList(getResources().getStringArray(R.array.hi_resolution_list))
                    .get(CameraSettings.resolutionIndex));

            hi_sleep_get.setText(Arrays
                    .asList(getResources().getStringArray(R.array.hi_cam_settings_sleep))
                    .get(CameraSettings.sleepIndex));
            // The G-sensor label uses the same hi_sensitivity_list as the parking label on models
            // other than M06P-ZX.
            hi_sens_get.setText(Arrays
                    .asList(getResources().getStringArray(R.array.hi_sensitivity_list))
                    .get(CameraSettings.gsrSensitivityIndex));
        } catch (ArrayIndexOutOfBoundsException e) {
            com.orhanobut.logger.Logger.e("%s, %s", "error: ", e.toString());
            e.printStackTrace();
        }
        // While the time row is hidden it cannot be tapped, so the hi_time_set case in
        // onViewClicked cannot be reached from this screen.
        hi_time_set.setVisibility(View.GONE);
        // Posts a TipDialog dismiss to the main looper to run 2000 ms later. Nothing in initView
        // waits for it.
        new Handler(Looper.getMainLooper()).postDelayed(TipDialog::dismiss, 2000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (settingHandler != null) {
            settingHandler.getLooper().quitSafely();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0) {
            String value = data.getStringExtra("value");
            switch (requestCode) {
                case 24:
                    hi_resolution_get.setText(value);
                    break;
                case 25:
                    hi_sens_get.setText(value);
                    break;
                case 26:
                    hi_video_get.setText(value);
                    break;
                case 27:
                    hi_sleep_get.setText(value);
                    break;
                case 28:
                    hi_monitor_get.setText(value);
                    break;
                case 29:
                    hi_reduction_get.setText(value);
                    break;
                case 30:
                    hi_duration_get.setText(value);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.hi_ldc_set:
                if (isChecked) {
                    CameraSettings.ldcEnabled = true;
                    sendSettingWithOption("NORM_REC", "LDC", "ON");
                } else {
                    CameraSettings.ldcEnabled = false;
                    sendSettingWithOption("NORM_REC", "LDC", "OFF");
                }
                break;
            case R.id.hi_osd_set:
                // Models containing "M06P-ZX" take the option name "TimeOSD", and all other models
                // take "OSD". Both use "1" or "0" as the value.
                if (AppConstants.cameraModel != null && AppConstants.cameraModel.contains("M06P-ZX")) {
                    if (isChecked) {
                        CameraSettings.osdEnabled = true;
                        sendSettingWithOption("NORM_REC", "TimeOSD", "1");
                    } else {
                        CameraSettings.osdEnabled = false;
                        sendSettingWithOption("NORM_REC", "TimeOSD", "0");
                    }
                } else {
                    if (isChecked) {
                        CameraSettings.osdEnabled = true;
                        sendSettingWithOption("NORM_REC", "OSD", "1");
                    } else {
                        CameraSettings.osdEnabled = false;
                        sendSettingWithOption("NORM_REC", "OSD", "0");
                    }
                }
                break;
            case R.id.hi_record_set:
                // Audio and boot sound use the plain setParam form, without an option name.
                if (isChecked) {
                    CameraSettings.audioEnabled = true;
                    sendSetting("AUDIO", "1");
                } else {
                    CameraSettings.audioEnabled = false;
                    sendSetting("AUDIO", "0");
                }
                break;
            case R.id.hi_calverel_set:
                if (isChecked) {
                    CameraSettings.bootSoundEnabled = true;
                    sendSetting("BOOTSOUND", "1");
                } else {
                    CameraSettings.bootSoundEnabled = false;
                    sendSetting("BOOTSOUND", "0");
                }
                break;
        }
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        mImmersionBar = ImmersionBar.with(this);
        if (AppConstants.app_lang) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }


    /**
     * Success is only logged. A failure shows a toast and nothing else: there is no retry and no
     * rollback of the switch or of CameraSettings.
     */
    private void sendSetting(String key, String value) {
        settingsApi.setParam(key, value,
                new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        Logger.log("nq", s);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        Logger.log("nq", String.valueOf(e));
                        ToastUtils.showText(getResources().getString(R.string.dash_setting_error));
                    }
                });
    }

    /**
     * Same as sendSetting, but adds an option name between key and value for commands grouped
     * under a key such as "NORM_REC".
     */
    private void sendSettingWithOption(String key, String option, String value) {
        settingsApi.setParamWithOption(key, option, value,
                new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String s) {
                        Logger.log("nq", s);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        Logger.log("nq", String.valueOf(e));
                        ToastUtils.showText(getResources().getString(R.string.dash_setting_error));
                    }
                });
    }

    /**
     * Only the OK button has a handler. It shows a loading dialog that cannot be cancelled, then
     * runs the action chosen by the tag.
     */
    private void showConfirmDialog(String s, String tag) {
        MessageDialog.show((AppCompatActivity) mActivity,
                getResources().getString(R.string.album_note),
                s,
                getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener((dialog, view) -> {
            LoadingDialogUtil.show(getActivity(), getResources().getString(R.string.main_loading), false);
            // The tag tells which action the user confirmed
            int action = -1;
            // Switches on the tag's hash and then confirms the match with equals. A tag that
            // matches neither case leaves action at -1, so nothing runs and the loading dialog
            // stays open.
            switch (tag.hashCode()) {
                case 1632099864:
                    if (tag.equals("hi_format_set")) {
                        action = 0;
                    }
                    break;
                case 1373586356:
                    if (tag.equals("hi_reset_set")) {
                        action = 1;
                    }
                    break;
            }
            switch (action) {
                case 0:
                    syncSettings();
                    break;
                case 1:
                    // Reset the camera, then go back to the main screen
                    settingHandler.post(() -> NoReplySocketSender.sendHttpGet("/reset.cgi?", "192.168.0.1"));
                    // On the UI thread this closes the loading dialog, stops WiFiMonitorService,
                    // opens the main screen and finishes the host activity.
                    mActivity.runOnUiThread(() -> {
                        LoadingDialogUtil.dismiss();
                        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));
                        int domesticmode = prefs
                                .getInt("Domestic", 0);
                        // A stored "Domestic" value of 1 or 2 opens DomesticMainActivity. Any
                        // other value, including the default 0, opens MainActivity.
                        if (domesticmode == 1 || domesticmode == 2) {
                            openActivity(DomesticMainActivity.class);
                        } else {
                            openActivity(MainActivity.class);
                        }
                        mActivity.finish();
                    });
                    break;
            }

            return false;
        });
    }
}
