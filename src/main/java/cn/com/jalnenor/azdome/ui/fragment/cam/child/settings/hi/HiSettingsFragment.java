/*
 * Runs a dash camera's settings screen. initView fills switches and labels from the cached values
 * in CameraSettings and AppConstants, hides rows according to the camera model prefix, and asks
 * the camera which recording modes it supports. Toggling a switch updates the cached flag and
 * sends one command through the shared CamCmdSender. Picker rows open HiSettinglistActivity for a
 * result, and the returned "value" extra is written to the label that matches the request code.
 * Format and reset go through a confirmation dialog, and the HandlerThread started in initView is
 * quit in onDestroyView.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.OnClick;

import calverel.core.base.mvp.fragment.BaseFragment;
import core.common.base.util.Logger;
import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;
import core.common.base.widget.dialog.LoadingDialogUtil;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import hicam.presenter.HiSettingPresenter;
import app.util.MediaTimeUtil;
import app.util.NoReplySocketSender;
import app.util.UrlParser;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.AppConstants.CameraSettings;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.gyf.barlibrary.ImmersionBar;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Implements OnCheckedChangeListener so the four switches share one handler, onCheckedChanged,
 * which tells them apart by view id.
 */
public class HiSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * The four SwitchCompat fields mirror the boolean flags in CameraSettings: LDC, audio
     * recording, OSD and boot sound.
     */
    @BindView(R.id.hi_ldc_set)
    SwitchCompat hi_ldc_set;

    @BindView(R.id.hi_record_set)
    SwitchCompat hi_record_set;

    @BindView(R.id.hi_osd_set)
    SwitchCompat hi_osd_set;

    @BindView(R.id.hi_calverel_set)
    SwitchCompat hi_calverel_set;

    /**
     * The TextView fields ending in _get show the current value of a setting; the RelativeLayout
     * fields ending in _set are the tappable rows wired in onViewClicked.
     */
    @BindView(R.id.hi_sens_get)
    TextView hi_sens_get;

    @BindView(R.id.hi_time_set)
    RelativeLayout hi_time_set;

    @BindView(R.id.hi_sens_set)
    RelativeLayout hi_sens_set;

    @BindView(R.id.hi_resolution_set)
    RelativeLayout hi_resolution_set;

    @BindView(R.id.hi_reset_set)
    RelativeLayout hi_reset_set;

    @BindView(R.id.hi_sd_set)
    RelativeLayout hi_sd_set;

    @BindView(R.id.hi_video_set)
    RelativeLayout hi_video_set;

    /**
     * mLdc and mOsd wrap whole rows so they can be hidden for some camera models in initView.
     */
    @BindView(R.id.ldc)
    RelativeLayout mLdc;

    @BindView(R.id.osd)
    RelativeLayout mOsd;

    @BindView(R.id.hi_password_set)
    RelativeLayout hi_password_set;

    @BindView(R.id.hi_ssid_set)
    RelativeLayout hi_ssid_set;

    @BindView(R.id.hi_ssid_get)
    TextView hi_ssid_get;

    @BindView(R.id.hi_pass_get)
    TextView hi_pass_get;

    @BindView(R.id.hi_sleep_set)
    RelativeLayout hi_sleep_set;

    @BindView(R.id.hi_video_get)
    TextView hi_video_get;

    @BindView(R.id.hi_sleep_get)
    TextView hi_sleep_get;

    @BindView(R.id.hi_monitor_set)
    RelativeLayout hi_monitor_set;

    @BindView(R.id.hi_reduction_set)
    RelativeLayout hi_reduction_set;

    @BindView(R.id.hi_duration_set)
    RelativeLayout hi_duration_set;

    @BindView(R.id.hi_monitor_get)
    TextView hi_monitor_get;

    @BindView(R.id.hi_reduction_get)
    TextView hi_reduction_get;

    @BindView(R.id.hi_duration_get)
    TextView hi_duration_get;

    @BindView(R.id.hi_about)
    RelativeLayout hi_about;

    @BindView(R.id.hi_resolution_get)
    TextView hi_resolution_get;

    @BindView(R.id.hi_format_set)
    RelativeLayout hi_format_set;

    /**
     * Read only in the reset path, where its "Domestic" entry chooses which main activity to
     * relaunch.
     */
    private PreferenceStore prefs;
    /**
     * Runs work off the UI thread on the looper created in initView; only the reset request is
     * posted to it.
     */
    private Handler cgiHandler;

    /**
     * Created with the fragment and shared by every camera command the screen sends.
     */
    private CamCmdSender cgiClient = new CamCmdSender();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_hi_setting;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The thread must be started before getLooper, otherwise the Handler would have no looper
        // to bind to.
        HandlerThread cgiThread = new HandlerThread("Thread for Setting CGI");
        cgiThread.start();
        cgiHandler = new Handler(cgiThread.getLooper());

        prefs = new PreferenceStore(getActivity(), true);

        // Listeners are attached before setChecked, but onCheckedChanged ignores changes that are
        // not pressed, so the initial state does not send commands.
        hi_ldc_set.setOnCheckedChangeListener(this);
        hi_osd_set.setOnCheckedChangeListener(this);
        hi_record_set.setOnCheckedChangeListener(this);
        hi_calverel_set.setOnCheckedChangeListener(this);

        hi_ldc_set.setChecked(CameraSettings.ldcEnabled);
        hi_osd_set.setChecked(CameraSettings.osdEnabled);
        hi_record_set.setChecked(CameraSettings.audioEnabled);
        hi_calverel_set.setChecked(CameraSettings.bootSoundEnabled);

        // "GS63S-ZX" is tested before the plain "GS63S" prefix because every ZX model string also
        // starts with "GS63S". Other models keep the layout's default resolution text.
        if (AppConstants.cameraModel.startsWith("GS63S-ZX")) {
            List<String> hi_resolution = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx));
            // The cached index selects an entry directly, so it must be within the array length or
            // get throws IndexOutOfBoundsException; for example, resolutionIndex 1 shows the
            // array's second string.
            hi_resolution_get.setText(hi_resolution.get(CameraSettings.resolutionIndex));
        } else if (AppConstants.cameraModel.startsWith("GS63S")) {
            List<String> hi_resolution = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s));
            hi_resolution_get.setText(hi_resolution.get(CameraSettings.resolutionIndex));
        }

        // On ROVE models the sensitivity label is hidden but still given text, and the duration
        // and time-lapse labels use the ROVE arrays instead of the default ones.
        if (AppConstants.cameraModel != null && AppConstants.cameraModel.startsWith("GS63E-ROVE")) {
            hi_sens_get.setVisibility(View.GONE);

            List<String> hi_sens_rove_l = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l));
            hi_sens_get.setText(hi_sens_rove_l.get(CameraSettings.gsrSensitivityIndex));

            List<String> hi_duration_list = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove));
            hi_duration_get.setText(hi_duration_list.get(CameraSettings.loopDurationIndex));

            List<String> hi_reduction_list = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove));
            hi_reduction_get.setText(hi_reduction_list.get(CameraSettings.timeLapseIndex));
        } else {
            List<String> hi_sens_list = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
            hi_sens_get.setText(hi_sens_list.get(CameraSettings.gsrSensitivityIndex));

            List<String> hi_duration_list = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_en));
            hi_duration_get.setText(hi_duration_list.get(CameraSettings.loopDurationIndex));

            List<String> hi_reduction_list = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
            hi_reduction_get.setText(hi_reduction_list.get(CameraSettings.timeLapseIndex));
        }

        List<String> hi_sleep_list = Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep));
        hi_sleep_get.setText(hi_sleep_list.get(CameraSettings.sleepIndex));

        hi_ssid_get.setText(HiSettingPresenter.wifiInfo.getWifissid());
        hi_pass_get.setText(HiSettingPresenter.wifiInfo.getWifiPassword());

        List<String> hi_video_list = Arrays.asList(getResources().getStringArray(R.array.cam_settings_format));
        hi_video_get.setText(hi_video_list.get(CameraSettings.encodeType));

        // The parking monitor label reuses the sensitivity list, indexed by parkingIndex.
        List<String> hi_monitor_list = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
        hi_monitor_get.setText(hi_monitor_list.get(CameraSettings.parkingIndex));

        // The manual time row is hidden for every model, so its click case is reached only if this
        // visibility is changed.
        hi_time_set.setVisibility(View.GONE);

        // This check is a separate if, so KAPKAM and UNIDEN models also go through the GS63S
        // branch below and lose the monitor and reduction rows as well.
        if (AppConstants.cameraModel.startsWith("GS63S-KAPKAM") || AppConstants.cameraModel.startsWith("GS63S-UNIDEN")) {
            mLdc.setVisibility(View.GONE);
        }

        // The branches are exclusive and ordered from most to least specific: KPT hides LDC and
        // OSD, GS63S-ZX hides the monitor row, and other GS63S models hide both the monitor and
        // reduction rows.
        if (AppConstants.cameraModel.startsWith("KPT")) {
            mLdc.setVisibility(View.GONE);
            mOsd.setVisibility(View.GONE);
        } else if (AppConstants.cameraModel.startsWith("GS63S-ZX")) {
            hi_monitor_set.setVisibility(View.GONE);
        } else if (AppConstants.cameraModel.startsWith("GS63S")) {
            hi_monitor_set.setVisibility(View.GONE);
            hi_reduction_set.setVisibility(View.GONE);
        }

        // The reply is parsed as key/value pairs. Only a capability of exactly "1080P30" sets
        // supports1080P30 to true; any other value, or a failure, leaves the flag as it was.
        cgiClient.getValue("NORM_REC", "MEDIAMODE", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                Map<String, String> resultMap = new TreeMap<>();
                UrlParser.parseVarMap(result, resultMap);

                String capability = resultMap.get("capability");

                if ("1080P30".equals(capability)) {
                    AppConstants.supports1080P30 = true;
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });
    }

    /**
     * The request codes 24 to 30 match those passed to openSettingList from onViewClicked. Any
     * non-cancelled result reads the "value" extra, and unknown codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_CANCELED) {
            String value = data.getStringExtra("value");
            switch (requestCode) {
                case 30:
                    hi_duration_get.setText(value);
                    break;
                case 29:
                    hi_reduction_get.setText(value);
                    break;
                case 28:
                    hi_monitor_get.setText(value);
                    break;
                case 27:
                    hi_sleep_get.setText(value);
                    break;
                case 26:
                    hi_video_get.setText(value);
                    break;
                case 25:
                    hi_sens_get.setText(value);
                    break;
                case 24:
                    hi_resolution_get.setText(value);
                    break;
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed is true only for a user touch, so programmatic setChecked calls, such as those
        // in initView, do not reach the camera.
        if (!buttonView.isPressed()) return;

        // Each case writes the cached flag before sending, so CameraSettings holds the new state
        // whatever the camera replies.
        switch (buttonView.getId()) {
            case R.id.hi_calverel_set:
                if (isChecked) {
                    CameraSettings.bootSoundEnabled = true;
                    // BOOTSOUND and AUDIO are top-level keys set with "1" or "0" through
                    // sendSetting.
                    sendSetting("BOOTSOUND", "1");
                } else {
                    CameraSettings.bootSoundEnabled = false;
                    sendSetting("BOOTSOUND", "0");
                }
                break;
            case R.id.hi_record_set:
                if (isChecked) {
                    CameraSettings.audioEnabled = true;
                    sendSetting("AUDIO", "1");
                } else {
                    CameraSettings.audioEnabled = false;
                    sendSetting("AUDIO", "0");
                }
                break;
            case R.id.hi_osd_set:
                if (isChecked) {
                    CameraSettings.osdEnabled = true;
                    // OSD and LDC sit under the NORM_REC section. OSD takes "1" or "0", while LDC
                    // takes "ON" or "OFF".
                    sendSettingValue("NORM_REC", "OSD", "1");
                } else {
                    CameraSettings.osdEnabled = false;
                    sendSettingValue("NORM_REC", "OSD", "0");
                }
                break;
            case R.id.hi_ldc_set:
                if (isChecked) {
                    CameraSettings.ldcEnabled = true;
                    sendSettingValue("NORM_REC", "LDC", "ON");
                } else {
                    CameraSettings.ldcEnabled = false;
                    sendSettingValue("NORM_REC", "LDC", "OFF");
                }
                break;
        }
    }

    @OnClick({R.id.hi_sens_set, R.id.hi_reset_set,
            R.id.hi_resolution_set, R.id.hi_sd_set,
            R.id.hi_time_set, R.id.hi_video_set,
            R.id.hi_ssid_set, R.id.hi_password_set,
            R.id.hi_sleep_set, R.id.hi_monitor_set,
            R.id.hi_reduction_set, R.id.hi_duration_set,
            R.id.hi_about, R.id.hi_format_set})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_format_set:
                // sdStatus is mapped to an int. String.valueOf turns a null status into "null",
                // which matches no case, so i stays -1 and the tap does nothing.
                int i = -1;
                String filesystem = AppConstants.sdStatus;
                switch (String.valueOf(filesystem)) {
                    case "0":
                        i = 0;
                        break;
                    case "1":
                        i = 1;
                        break;
                    case "2":
                        i = 2;
                        break;
                    case "3":
                        i = 3;
                        break;
                    case "4":
                        i = 4;
                        break;
                }
                // Status 0 means no card and shows a toast; statuses 1 to 4 all ask for
                // confirmation before formatting.
                switch (i) {
                    case 0:
                        ToastUtils.showErrorText(getResources().getString(R.string.live_no_tf));
                        break;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        showConfirmDialog(mContext.getResources().getString(R.string.settings_f_tf_undone), "hi_format_set");
                        break;
                }

                break;
            case R.id.hi_monitor_set:
                openSettingList("monitoractivity", 28);
                break;
            case R.id.hi_about:
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout", true);
                openActivity(PersonalAboutActivity.class, bundle);
                break;
            case R.id.hi_duration_set:
                openSettingList("durationactivity", 30);
                break;
            case R.id.hi_reduction_set:
                openSettingList("reductionactivity", 29);
                break;
            case R.id.hi_ssid_set:
                launchSsidSettings("ssidactivity");
                break;
            case R.id.hi_password_set:
                launchSsidSettings("passwordactivity");
                break;
            case R.id.hi_sleep_set:
                openSettingList("sleepactivity", 27);
                break;
            case R.id.hi_video_set:
                openSettingList("videoactivtiy", 26);
                break;
            case R.id.hi_time_set:
                // Sends the phone's current timestamp and time zone name; a success toast follows
                // the camera's reply, and a failure shows an error toast.
                cgiClient.setDateTime(
                        MediaTimeUtil.currentDateTimeStamp(),
                        MediaTimeUtil.timeZoneName(),
                        new CamCmdCallback<String>() {
                            @Override
                            protected void onSuccess(String result) {
                                Logger.debug("nq", result);
                                ToastUtils.showSuccess(R.string.dash_setting_toast);
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                Logger.debug("nq", String.valueOf(e));
                                ToastUtils.showError(R.string.dash_setting_error);
                            }
                        }
                );
                break;
            case R.id.hi_sd_set:
                // Unlike formatting, only status "1" opens the storage screen. For example, an
                // sdStatus of "3" maps to flag 2 and only shows the note_f_tf_card toast, and an
                // unknown or null status leaves flag at -1 with no action.
                int flag = -1;
                String path = AppConstants.sdStatus;
                switch (String.valueOf(path)) {
                    case "0":
                        flag = 0;
                        break;
                    case "1":
                        flag = 1;
                        break;
                    case "2":
                    case "3":
                    case "4":
                        flag = 2;
                        break;
                }
                switch (flag) {
                    case 0:
                        ToastUtils.showErrorText(getResources().getString(R.string.live_no_tf));
                        break;
                    case 1:
                        Intent intent = new Intent(getActivity(), NewHiSGActivity.class);
                        intent.putExtra("NEW_HI_SG", getResources().getString(R.string.settings_tf_card_storage));
                        startActivity(intent);
                        // The slide animation is applied after startActivity so it covers this
                        // transition.
                        mActivity.overridePendingTransition(R.anim.slide_in_from_right,
                                R.anim.slide_out_from_left);
                        break;
                    case 2:
                        ToastUtils.showErrorText(getResources().getString(R.string.note_f_tf_card));
                        break;
                }
                break;
            case R.id.hi_resolution_set:
                openSettingList("resolution", 24);
                break;
            case R.id.hi_reset_set:
                showConfirmDialog(mContext.getResources().getString(R.string.settings_reset_device), "hi_reset_set");
                break;
            case R.id.hi_sens_set:
                openSettingList("sensitivity", 25);
                break;
        }
    }

    /**
     * Uses the same extra key as openSettingList but starts without a request code, so the SSID
     * and password labels are not refreshed from its result here.
     */
    private void launchSsidSettings(String location) {
        Intent i = new Intent();
        i.putExtra("arg_key_hi_setting", location);
        openActivityWithIntent(HiSSIDActivity.class, i);
    }

    @Override
    public void onDestroyView() {
        // quitSafely lets messages already queued, such as a posted reset request, run before the
        // looper stops. The null check covers a view destroyed before initView ran.
        if (cgiHandler != null) {
            cgiHandler.getLooper().quitSafely();
        }
        super.onDestroyView();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * Sends a top-level key and value. A reply containing "Success" shows the success toast, any
     * other reply shows the error text, and a transport failure shows the error toast.
     */
    private void sendSetting(String path, String key_value) {
        cgiClient.setValue(path, key_value, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("Success")) {
                    ToastUtils.showSuccess(R.string.dash_setting_toast);
                } else {
                    ToastUtils.showErrorText(getResources().getString(R.string.dash_setting_error));
                }
                Logger.debug("nq", result);
            }

            @Override
            protected void onFailure(Throwable e) {
                Logger.debug("nq", String.valueOf(e));
                ToastUtils.showError(R.string.dash_setting_error);
            }
        });
    }

    /**
     * The tag passed by onViewClicked selects the action taken when OK is pressed: "hi_format_set"
     * formats the card and "hi_reset_set" resets the camera.
     */
    private void showConfirmDialog(String text, String tag) {
        com.kongzue.dialog.v3.MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),
                text,
                getResources().getString(R.string.cam_album_confirm),
                getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener((dialog, v) -> {
            // For the format action this loading dialog is shown again by syncSettingsToCamera and
            // dismissed in its callbacks. For reset it is dismissed in the UI runnable below.
            LoadingDialogUtil.show(getActivity(), getResources().getString(R.string.main_loading), false);
            switch (tag) {
                case "hi_format_set":
                    syncSettingsToCamera();
                    break;
                case "hi_reset_set":
                    // The reset GET is posted to the background thread and waits for no reply, so
                    // the UI runnable below goes ahead without knowing whether it was sent.
                    cgiHandler.post(() -> NoReplySocketSender.sendHttpGet("/reset.cgi?", "192.168.0.1"));

                    mActivity.runOnUiThread(() -> {
                        LoadingDialogUtil.dismiss();

                        // Stop listening WiFi connection changes
                        mActivity.stopService(new Intent(getActivity(), WiFiMonitorService.class));

                        // A stored value of 1 or 2 relaunches DomesticMainActivity; 3, the default
                        // 0 and any other value relaunch MainActivity.
                        int mode = prefs.getInt("Domestic", 0);
                        switch (mode) {
                            case 1:
                            case 2:
                                // Domestic version
                                switchToActivity(DomesticMainActivity.class);
                                break;
                            case 3:
                                switchToActivity(MainActivity.class);
                                break;
                            default:
                                switchToActivity(MainActivity.class);
                                break;
                        }

                        // The host activity is finished after the new one is started, so the user
                        // cannot navigate back to this settings screen.
                        mActivity.finish();
                    });
                    break;
            }

            return false;
        });
    }

    /**
     * Formats the camera's storage card through formatCard. The loading dialog is dismissed on
     * both success and failure, each followed by its own toast.
     */
    private void syncSettingsToCamera() {
        LoadingDialogUtil.show(getActivity(), getResources().getString(R.string.main_loading), false);

        cgiClient.formatCard(new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                LoadingDialogUtil.dismiss();
                ToastUtils.showSuccess(R.string.dash_setting_toast);
            }

            @Override
            protected void onFailure(Throwable e) {
                LoadingDialogUtil.dismiss();
                Logger.debug("nq", String.valueOf(e));
                ToastUtils.showError(R.string.dash_setting_error);
            }
        });
    }

    /**
     * The location string tells HiSettinglistActivity which list to show, and the request code
     * routes its result in onActivityResult; for example, "durationactivity" with 30 updates
     * hi_duration_get.
     */
    private void openSettingList(String location, int requestCode) {
        Intent intent = new Intent(getContext(), HiSettinglistActivity.class);
        intent.putExtra("arg_key_hi_setting", location);
        startActivityForResult(intent, requestCode);
        mActivity.overridePendingTransition(R.anim.slide_in_from_right,
                R.anim.slide_out_from_left);
    }

    /**
     * Sets a key within a section, such as NORM_REC, and handles the reply the same way as
     * sendSetting: "Success" in the reply means a success toast, and anything else means an error
     * toast.
     */
    private void sendSettingValue(String path, String advanced_menu, String key_value) {
        cgiClient.setSectionValue(
                path,
                advanced_menu,
                key_value,
                new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String result) {
                        if (result.contains("Success")) {
                            ToastUtils.showSuccess(R.string.dash_setting_toast);
                        } else {
                            ToastUtils.showErrorText(getResources().getString(R.string.dash_setting_error));
                        }
                        Logger.debug("nq", result);
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        Logger.debug("nq", String.valueOf(e));
                        ToastUtils.showError(R.string.dash_setting_error);
                    }
                });
    }
}
