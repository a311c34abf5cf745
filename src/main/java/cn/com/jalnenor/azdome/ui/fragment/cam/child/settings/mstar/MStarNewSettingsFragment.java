/*
 * Shows a dash-camera settings screen and sends the user's changes back to the camera. On resume
 * it asks cmdClient for "Camera.Menu.*" and splits the reply into lines. Each line whose prefix
 * matches a known key is stored in a field, and a numbered message goes to the handler, which
 * copies that field into its row on the handler's thread. AppConstants.cameraModel decides which
 * rows initView shows or hides, how park mode is shown, and whether the SD size is converted.
 * Clicks either open MstarSettinglistActivity with the key and current value, or flip an ON/OFF
 * value through toggleSwitch, which updates the stored field only when the camera replies OK.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import calverel.core.base.mvp.fragment.BaseFragment;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.gyf.barlibrary.ImmersionBar;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

/**
 * Settings screen that reads the camera's Camera.Menu.* values, shows them in rows that vary with
 * AppConstants.cameraModel, and sends changes back through cmdClient.
 */
public class MStarNewSettingsFragment extends BaseFragment {

    /**
     * Each prefix ends in "=" and has three uses: fetchSettings finds reply lines with contains(),
     * it strips the prefix with replace() to get the value, and openSettingList passes it to the
     * list screen as the setting key.
     */
    private static final String ARG_MENU_VIDEO_RES = "Camera.Menu.VideoRes=";
    private static final String ARG_MENU_VIDEO_LOOP = "Camera.Menu.LoopingVideo=";
    private static final String ARG_MENU_EXP = "Camera.Menu.EV=";
    private static final String ARG_MENU_G_SENSOR = "Camera.Menu.GSensor=";
    private static final String ARG_MENU_TIME_STAMP = "Camera.Menu.addDatestamp=";
    private static final String ARG_MENU_SPEED_STAMP = "Camera.Menu.addSpeedstamp=";
    private static final String ARG_MENU_GPS_STAMP = "Camera.Menu.addGpsstamp=";
    private static final String ARG_MENU_ADAS = "Camera.Menu.addADAS=";
    private static final String ARG_MENU_E_DOG = "Camera.Menu.addEdogstate=";
    private static final String ARG_MENU_PARK = "Camera.Menu.addParkmode=";
    private static final String ARG_MENU_FREQ = "Camera.Menu.Flicker=";
    private static final String ARG_MENU_LANGUAGE = "Camera.Menu.addLanguage=";
    private static final String ARG_MENU_VOLUME = "Camera.Menu.addVolume=";
    private static final String ARG_MENU_KEY_TONE = "Camera.Menu.addKeysound=";
    private static final String ARG_MENU_VOICE_CONTROL = "Camera.Menu.addVoiceControl=";
    private static final String ARG_MENU_SPEED_UNIT = "Camera.Menu.addSpeedUnit=";
    private static final String ARG_MENU_SD_INFO = "Camera.Menu.addSDinfo=";
    private static final String ARG_MENU_DRIVING_WARN = "Camera.Menu.addDrivingWarn=";
    private static final String ARG_MENU_ACC = "Camera.Menu.ACCStatus=";
    private static final String ARG_MENU_FIRMWARE_VERSION = "Camera.Menu.FWversion=";

    @BindView(R.id.tv_version)
    TextView tvVersion;

    @BindView(R.id.tiv_res)
    TextImageView tivRes;
    @BindView(R.id.tiv_exp)
    TextImageView tivExp;
    @BindView(R.id.tiv_loop)
    TextImageView tivLoop;
    @BindView(R.id.tiv_g_sensor)
    TextImageView tivGSenor;
    @BindView(R.id.sc_time)
    SwitchCompat scTimeStamp;
    @BindView(R.id.sc_speed)
    SwitchCompat scSpeedStamp;
    @BindView(R.id.sc_gps)
    SwitchCompat scGPSStamp;
    @BindView(R.id.sc_adas)
    SwitchCompat scADAS;

    @BindView(R.id.tiv_e_dog)
    TextImageView tivEDog;
    /**
     * SD info as text; for DT380 it holds the size converted to gigabytes by fetchSettings.
     */
    @BindView(R.id.tv_sd)
    TextView tv_sd;
    @BindView(R.id.tv_acc)
    TextView tv_acc;
    /**
     * Driving-warning row, typed as TextImageView although named like the plain text fields;
     * handler message 33 writes into it.
     */
    @BindView(R.id.tiv_drive)
    TextImageView tv_drive;
    @BindView(R.id.sc_parking)
    SwitchCompat scParking;
    @BindView(R.id.tiv_language)
    TextImageView tivLanguage;
    @BindView(R.id.tiv_volume)
    TextImageView tivVolume;
    @BindView(R.id.sc_key_tone)
    SwitchCompat scKeyTone;
    @BindView(R.id.sc_voice_control)
    SwitchCompat scVoiceControl;
    @BindView(R.id.tiv_speed_unit)
    TextImageView tivSpeedUnit;

    @BindView(R.id.tiv_flicker)
    TextImageView tivFlicker;

    /**
     * Alternate park-mode row that opens a value list instead of toggling. initView shows it only
     * for LAMAX_S9D, and updateParkLayout may swap it back for clPark.
     */
    @BindView(R.id.cl_park_)
    ConstraintLayout clPark_;
    @BindView(R.id.tv_park_)
    TextImageView tvPark_;

    /**
     * The cl* row containers below are only shown or hidden per camera model in initView and
     * updateParkLayout.
     */
    @BindView(R.id.cl_drive)
    ConstraintLayout cl_drive;
    @BindView(R.id.cl_sd)
    ConstraintLayout clSd;
    @BindView(R.id.cl_acc)
    ConstraintLayout clAcc;

    @BindView(R.id.cl_voice_control)
    ConstraintLayout clVoiceControl;
    @BindView(R.id.cl_time_stamp)
    ConstraintLayout clTimeStamp;
    @BindView(R.id.cl_speed_stamp)
    ConstraintLayout clSpeedStamp;
    @BindView(R.id.cl_e_dog)
    ConstraintLayout clEDog;
    @BindView(R.id.cl_speed_unit)
    ConstraintLayout clSpeedUnit;
    @BindView(R.id.cl_language)
    ConstraintLayout clLanguage;
    @BindView(R.id.cl_gps_stamp)
    ConstraintLayout clGPSStamp;
    @BindView(R.id.cl_ADAS)
    ConstraintLayout clADAS;
    @BindView(R.id.cl_volume)
    ConstraintLayout clVolume;
    @BindView(R.id.cl_park)
    ConstraintLayout clPark;

    @BindView(R.id.cl_flicker)
    ConstraintLayout clFlicker;

    @BindView(R.id.cl_key_tone)
    ConstraintLayout clKeyTone;

    /**
     * Values parsed from the camera reply. Rows that open a list hold text already mapped by
     * toDisplayText. Switch rows hold the raw value so that contains("ON") and toggleSwitch can
     * read it. Any of them stays null until a reply line with its prefix has been seen.
     */
    private String videoRes;
    private String exposure;
    private String loopVideo;
    private String gSensor;
    private String dateStamp;
    private String speedStamp;
    private String gpsStamp;
    private String adasState;
    private String eDogState;
    private String parkMode;
    private String language;
    private String volume;
    private String keySound;
    private String speedUnit;
    private String fwVersion;
    private String voiceControl;// 语音控制 Camera.Menu.addVoiceControl

    /**
     * Created in initData as a SettingsHandler bound to the Looper of the thread that runs
     * initData; every widget update from a reply goes through it.
     */
    private Handler handler;
    private CamCmdSender cmdClient;

    private String flicker;
    private String sdInfo;
    private String drivingWarn;
    /**
     * Last ACC status from the camera. For DT380 it gates the repeating accNoteTask and the
     * parking switch.
     */
    private String accStatus;

    @Override
    public void onDestroy() {
        // Removing with a null token drops every pending message and runnable, so no queued row
        // update or repeated toast reaches the fragment after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(accNoteTask);
        super.onDestroy();
    }

    /**
     * Toasts the ACC note and then reposts itself every 4000 ms, so it keeps repeating until
     * something calls removeCallbacks on it. fetchSettings starts it for DT380 when ACC is
     * disconnected and park mode is ON; the parking click and onDestroy stop it.
     */
    Runnable accNoteTask = new Runnable() {
        @Override
        public void run() {
            ToastUtils.show(R.string.acc_note);
            handler.postDelayed(this, 4000);
        }
    };


    /**
     * Runs again on every return to this screen, for example after MstarSettinglistActivity
     * closes, so the rows show whatever the camera now reports.
     */
    @Override
    public void onResume() {
        super.onResume();
        fetchSettings();
    }

    /**
     * Holds the fragment only through a WeakReference, so queued messages do not keep a destroyed
     * fragment reachable. Each msg.what code matches one handler.sendEmptyMessage call in
     * fetchSettings or updateParkLayout, and each case reads the field at the moment the message
     * is handled.
     */
    private static class SettingsHandler extends Handler {

        private final WeakReference<MStarNewSettingsFragment> fragmentRef;

        SettingsHandler(MStarNewSettingsFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    fragmentRef.get().tivRes.setText(fragmentRef.get().videoRes);
                    break;
                case 2:
                    fragmentRef.get().tivExp.setText(fragmentRef.get().exposure);
                    break;
                case 3:
                    fragmentRef.get().tivLoop.setText(fragmentRef.get().loopVideo);
                    break;
                case 4:
                    fragmentRef.get().tivGSenor.setText(fragmentRef.get().gSensor);
                    break;
                case 5:
                    // Stamp fields hold the raw reply value, so a value such as "ON" checks the
                    // switch and "OFF" clears it.
                    fragmentRef.get().scTimeStamp.setChecked(fragmentRef.get().dateStamp.contains("ON"));
                    break;
                case 6:
                    fragmentRef.get().scSpeedStamp.setChecked(fragmentRef.get().speedStamp.contains("ON"));
                    break;
                case 7:
                    fragmentRef.get().scGPSStamp.setChecked(fragmentRef.get().gpsStamp.contains("ON"));
                    break;
                case 8:
                    fragmentRef.get().scADAS.setChecked(fragmentRef.get().adasState.contains("ON"));
                    break;
                case 9:
                    fragmentRef.get().tivEDog.setText(fragmentRef.get().eDogState);
                    break;
                case 16:
                    fragmentRef.get().scParking.setChecked(fragmentRef.get().parkMode.contains("ON"));
                    break;
                case 17:
                    fragmentRef.get().tivLanguage.setText(fragmentRef.get().language);
                    break;
                case 18:
                    fragmentRef.get().tivVolume.setText(fragmentRef.get().volume);
                    break;
                case 19:
                    fragmentRef.get().scKeyTone.setChecked(fragmentRef.get().keySound.contains("ON"));
                    break;
                case 20:
                    fragmentRef.get().tivSpeedUnit.setText(fragmentRef.get().speedUnit);
                    break;
                // Besides showing the version, this runs the LAMAX_S9D firmware check, which needs
                // fwVersion to be set first.
                case 21:
                    fragmentRef.get().tvVersion.setText(fragmentRef.get().fwVersion);
                    fragmentRef.get().updateParkLayout();
                    break;
                case 22:
                    //设置语音控制开关状态
                    fragmentRef.get().scVoiceControl.setChecked(fragmentRef.get().voiceControl.contains("ON"));
                    break;
                case 24:
                    fragmentRef.get().tivFlicker.setText(fragmentRef.get().flicker);
                    break;
                case 25:
                    // With AppConstants.cameraModel equal to "LAMAX_S9D", park mode is shown as text in the
                    // list row instead of the switch.
                    fragmentRef.get().tvPark_.setText(fragmentRef.get().parkMode);
                    break;

                case 32:
                    fragmentRef.get().tv_sd.setText(fragmentRef.get().sdInfo);
                    break;

                case 33:
                    fragmentRef.get().tv_drive.setText(fragmentRef.get().drivingWarn);
                    break;
                case 34:
                    fragmentRef.get().tv_acc.setText(fragmentRef.get().accStatus);
                    break;
            }
        }
    }

    /**
     * Click dispatcher for the rows and switches. List rows go to openSettingList with their
     * prefix and the text currently shown, and switches go to toggleSwitch with the key without
     * prefix or "=". A SwitchCompat has already changed its checked state by the time this runs.
     */
    public void onViewClicked(final View view) {

        int transId = view.getId();
        switch (transId) {
            case R.id.tiv_wifi_star:
                launchActivity(HiSSIDActivity.class);
                break;
            case R.id.tiv_reset_star:
                showResetDialog();
                break;
            case R.id.tiv_format_star:
                showFormatDialog();
                break;
            case R.id.cl_res:
                openSettingList(ARG_MENU_VIDEO_RES, videoRes);
                break;
            case R.id.cl_exp:
                openSettingList(ARG_MENU_EXP, exposure);
                break;
            case R.id.cl_loop:
                openSettingList(ARG_MENU_VIDEO_LOOP, loopVideo);
                break;
            case R.id.cl_g_sensor:
                openSettingList(ARG_MENU_G_SENSOR, gSensor);
                break;
            case R.id.sc_time:
                toggleSwitch("addDatestamp", dateStamp, scTimeStamp);
                break;
            case R.id.sc_speed:
                toggleSwitch("addSpeedstamp", speedStamp, scSpeedStamp);
                break;
            case R.id.sc_gps:
                toggleSwitch("addGpsstamp", gpsStamp, scGPSStamp);
                break;
            case R.id.sc_adas:
                toggleSwitch("addADAS", adasState, scADAS);
                break;
            case R.id.cl_e_dog:
                openSettingList(ARG_MENU_E_DOG, eDogState);
                break;
            case R.id.sc_parking:
                // For DT380, switching parking on while ACC is "Disconnect" is refused. The switch
                // is unchecked, and toggleSwitch gets "ON" as the current value, so it sends
                // "OFF". Example: accStatus "Disconnect" and the user turns the switch on, so the
                // toast appears and addParkmode=OFF is sent.
                if (AppConstants.cameraModel.equals("DT380")) {
                    if ("Disconnect".equals(accStatus) && scParking.isChecked()) {
                        ToastUtils.show(R.string.parking_on_note);
                        scParking.setChecked(false);
                        toggleSwitch("addParkmode", "ON", scParking);
                    } else {
                        toggleSwitch("addParkmode", parkMode, scParking);
                        // Any other parking change on DT380 also stops the repeating ACC note.
                        handler.removeCallbacks(accNoteTask);
                    }
                } else
                    toggleSwitch("addParkmode", parkMode, scParking);
                break;
            case R.id.cl_language:
                openSettingList(ARG_MENU_LANGUAGE, language);
                break;
            case R.id.cl_volume:
                openSettingList(ARG_MENU_VOLUME, volume);
                break;
            case R.id.sc_key_tone:
                toggleSwitch("addKeysound", keySound, scKeyTone);
                break;
            case R.id.sc_voice_control:
                toggleSwitch("addVoiceControl", voiceControl, scVoiceControl);
                break;
            case R.id.cl_speed_unit:
                openSettingList(ARG_MENU_SPEED_UNIT, speedUnit);
                break;
            case R.id.cl_flicker:
                openSettingList(ARG_MENU_FREQ, flicker);
                break;
            case R.id.cl_drive:
                openSettingList(ARG_MENU_DRIVING_WARN, drivingWarn);
                break;
            case R.id.cl_park_:
                openSettingList(ARG_MENU_PARK, parkMode);
                break;
            default:
                break;
        }
    }

    /**
     * Maps a raw camera value to localized text for the list rows. An exact match wins first:
     * "EVP100" becomes settings_res_value_EVP100. Values with extra characters go through the
     * default branch's contains() chain, tested in order. For example, "LEVEL2 " contains "LEVEL2"
     * and becomes the mid-volume text. A value matching nothing is returned unchanged. str must
     * not be null, because switching on a null string throws.
     */
    private String toDisplayText(String str) {
        String text = str;
        switch (str) {
            case "1MIN":
                text = activity.getResources().getString(R.string.settings_minute_1);
                break;
            case "3MIN":
                text = activity.getResources().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
                text = activity.getResources().getString(R.string.settings_minute_5);
                break;
            case "OFF":
                text = activity.getResources().getString(R.string.settings_off);
                break;
            // LEVEL0/2/4 and Low/Middle/High share the same three volume strings, so both value
            // styles display alike.
            case "LEVEL0":
            case "Low":
                text = activity.getResources().getString(R.string.settings_audio_low);
                break;
            case "LEVEL2":
            case "Middle":
                text = activity.getResources().getString(R.string.settings_audio_mid);
                break;
            case "LEVEL4":
            case "High":
                text = activity.getResources().getString(R.string.settings_audio_high);
                break;
            case "English":
                text = activity.getResources().getString(R.string.settings_language_english);
                break;
            case "Czech":
                text = activity.getResources().getString(R.string.settings_language_czech);
                break;
            case "Slovak":
                text = activity.getResources().getString(R.string.settings_language_slovak);
                break;
            case "Polish":
                text = activity.getResources().getString(R.string.settings_language_polish);
                break;
            case "German":
                text = activity.getResources().getString(R.string.settings_language_german);
                break;
            case "Magyar":
                text = activity.getResources().getString(R.string.settings_language_magyar);
                break;
            case "Beep":
                text = activity.getResources().getString(R.string.settings_e_dog_beep);
                break;
            case "Voice":
                text = activity.getResources().getString(R.string.settings_e_dog_voice);
                break;
            case "EVN200":
                text = activity.getResources().getString(R.string.settings_res_value_EVN200);
                break;
            case "EVN167":
                text = activity.getResources().getString(R.string.settings_res_value_EVN167);
                break;
            case "EVN133":
                text = activity.getResources().getString(R.string.settings_res_value_EVN133);
                break;
            case "EVN100":
                text = activity.getResources().getString(R.string.settings_res_value_EVN100);
                break;
            case "EVN067":
                text = activity.getResources().getString(R.string.settings_res_value_EVN067);
                break;
            case "EVN033":
                text = activity.getResources().getString(R.string.settings_res_value_EVN033);
                break;
            case "EV0":
                text = activity.getResources().getString(R.string.settings_res_value_EV0);
                break;
            case "EVP033":
                text = activity.getResources().getString(R.string.settings_res_value_EVP033);
                break;
            case "EVP067":
                text = activity.getResources().getString(R.string.settings_res_value_EVP067);
                break;
            case "EVP100":
                text = activity.getResources().getString(R.string.settings_res_value_EVP100);
                break;
            case "EVP133":
                text = activity.getResources().getString(R.string.settings_res_value_EVP133);
                break;
            case "EVP167":
                text = activity.getResources().getString(R.string.settings_res_value_EVP167);
                break;
            case "EVP200":
                text = activity.getResources().getString(R.string.settings_res_value_EVP200);
                break;
            default:
                // The chain tests "OFF" before the volume and e-dog words, so a value containing
                // both is shown as off.
                if (str.contains("1MIN"))
                    text = activity.getResources().getString(R.string.settings_minute_1);
                else if (str.contains("3MIN"))
                    text = activity.getResources().getString(R.string.settings_minute_3);
                else if (str.contains("5MIN"))
                    text = activity.getResources().getString(R.string.settings_minute_5);
                else if (str.contains("OFF")) text = activity.getResources().getString(R.string.settings_off);
                else if (str.contains("LEVEL0") || str.contains("Low"))
                    text = activity.getResources().getString(R.string.settings_audio_low);
                else if (str.contains("LEVEL2") || str.contains("Middle"))
                    text = activity.getResources().getString(R.string.settings_audio_mid);
                else if (str.contains("LEVEL4") || str.contains("High"))
                    text = activity.getResources().getString(R.string.settings_audio_high);
                else if (str.contains("Beep"))
                    text = activity.getResources().getString(R.string.settings_e_dog_beep);
                else if (str.contains("Voice"))
                    text = activity.getResources().getString(R.string.settings_e_dog_voice);
                // This is a separate if, not part of the chain above, so for LAMAX_S9D an EV or
                // resolution match replaces any text chosen above. For example, "1080P30 " becomes
                // settings_res_1080; this branch recognizes only five of the EV values.
                if ("LAMAX_S9D".equals(AppConstants.cameraModel)) {
                    if (str.contains("EVN200"))
                        text = activity.getResources().getString(R.string.settings_res_value_EVN200);
                    else if (str.contains("EVN100"))
                        text = activity.getResources().getString(R.string.settings_res_value_EVN100);
                    else if (str.contains("EV0"))
                        text = activity.getResources().getString(R.string.settings_res_value_EV0);
                    else if (str.contains("EVP100"))
                        text = activity.getResources().getString(R.string.settings_res_value_EVP100);
                    else if (str.contains("EVP200"))
                        text = activity.getResources().getString(R.string.settings_res_value_EVP200);
                    else if (str.contains("1080P30"))
                        text = getString(R.string.settings_res_1080);
                    else if (str.contains("720P30"))
                        text = getString(R.string.settings_res_720);
                }
                break;
        }
        return text;
    }

    /**
     * On confirm it shows a wait dialog and sends "set SD0 format" with an
     * MStarFormatResultCallback built on this fragment, then closes the dialog; cancel only
     * dismisses.
     */
    private void showFormatDialog() {
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(dialog, false, 0,
                R.string.settings_f_tf_undone,
                0, dialog::dismiss, () -> {
                    com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) activity, R.string.settings_in_settings);
                    cmdClient.send("set", "SD0", "format", new MStarFormatResultCallback(MStarNewSettingsFragment.this));
                    dialog.dismiss();
                });
    }


    /**
     * Every prefix is tested against every line with separate ifs, so one line can update several
     * fields. Each match stores the value and then queues the handler message for its row. Fields
     * are written here, and widgets are touched only when the handler runs. If one reply repeats a
     * prefix, the row shows the last value stored before the message is handled.
     */
    private void fetchSettings() {
        cmdClient.query("get", "Camera.Menu.*", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String str) {
                // One "Camera.Menu.X=value" entry per line is expected; the regex \n splits on
                // newline characters.
                String[] menus = str.split("\\n"); // 转义

                for (String s : menus) {
                    Logger.debug("test", "menu = " + s);
                    if (s.contains(ARG_MENU_VIDEO_RES)) {
                        videoRes = toDisplayText(s.replace(ARG_MENU_VIDEO_RES, ""));
                        handler.sendEmptyMessage(1);
                    }

                    if (s.contains(ARG_MENU_EXP)) {
                        exposure = toDisplayText(s.replace(ARG_MENU_EXP, ""));
                        handler.sendEmptyMessage(2);
                    }

                    if (s.contains(ARG_MENU_VIDEO_LOOP)) {
                        loopVideo = toDisplayText(s.replace(ARG_MENU_VIDEO_LOOP, ""));
                        handler.sendEmptyMessage(3);
                    }

                    if (s.contains(ARG_MENU_G_SENSOR)) {
                        gSensor = toDisplayText(s.replace(ARG_MENU_G_SENSOR, ""));
                        handler.sendEmptyMessage(4);
                    }

                    if (s.contains(ARG_MENU_TIME_STAMP)) {
                        dateStamp = s.replace(ARG_MENU_TIME_STAMP, "");
                        handler.sendEmptyMessage(5);
                    }

                    if (s.contains(ARG_MENU_SPEED_STAMP)) {
                        speedStamp = s.replace(ARG_MENU_SPEED_STAMP, "");
                        handler.sendEmptyMessage(6);
                    }

                    if (s.contains(ARG_MENU_GPS_STAMP)) {
                        gpsStamp = s.replace(ARG_MENU_GPS_STAMP, "");
                        handler.sendEmptyMessage(7);
                    }

                    if (s.contains(ARG_MENU_ADAS)) {
                        adasState = s.replace(ARG_MENU_ADAS, "");
                        handler.sendEmptyMessage(8);
                    }

                    if (s.contains(ARG_MENU_E_DOG)) {
                        eDogState = toDisplayText(s.replace(ARG_MENU_E_DOG, ""));
                        handler.sendEmptyMessage(9);
                    }

                    if (s.contains(ARG_MENU_PARK)) {
                        // parkMode goes through toDisplayText, but an exact "ON" has no mapping,
                        // so it stays "ON" and the "ON".equals checks below still work. For
                        // LAMAX_S9D the value goes to the list row via message 25; other models
                        // use the switch via message 16.
                        parkMode = toDisplayText(s.replace(ARG_MENU_PARK, ""));
                        if (AppConstants.cameraModel.equals("LAMAX_S9D")) {
                            handler.sendEmptyMessage(25);
                        } else {
                            if (AppConstants.cameraModel.equals("DT380")) {
                                // The park and ACC lines can come in either order, so each branch
                                // checks the value the other one stored. Whichever line comes
                                // second sees both values. removeCallbacks runs before postDelayed
                                // so the repeating note never runs twice at once.
                                if (accStatus != null && accStatus.contains("Disconnect") && "ON".equals(parkMode)) {
                                    handler.removeCallbacks(accNoteTask);
                                    handler.postDelayed(accNoteTask, 100);
                                } else {
                                    handler.removeCallbacks(accNoteTask);
                                }
                            }
                            handler.sendEmptyMessage(16);
                        }
                    }

                    if (s.contains(ARG_MENU_LANGUAGE)) {
                        language = toDisplayText(s.replace(ARG_MENU_LANGUAGE, ""));
                        handler.sendEmptyMessage(17);
                    }

                    if (s.contains(ARG_MENU_VOLUME)) {
                        volume = toDisplayText(s.replace(ARG_MENU_VOLUME, ""));
                        handler.sendEmptyMessage(18);
                    }

                    if (s.contains(ARG_MENU_KEY_TONE)) {
                        keySound = s.replace(ARG_MENU_KEY_TONE, "");
                        handler.sendEmptyMessage(19);
                    }

                    if (s.contains(ARG_MENU_SPEED_UNIT)) {
                        speedUnit = s.replace(ARG_MENU_SPEED_UNIT, "");
                        handler.sendEmptyMessage(20);
                    }

                    if (s.contains(ARG_MENU_FIRMWARE_VERSION)) {
                        fwVersion = s.replace(ARG_MENU_FIRMWARE_VERSION, "");
                        handler.sendEmptyMessage(21);
                    }

                    if (s.contains(ARG_MENU_VOICE_CONTROL)) { // 语音控制回显
                        voiceControl = s.replace(ARG_MENU_VOICE_CONTROL, "");
                        handler.sendEmptyMessage(22);
                    }

                    if (s.contains(ARG_MENU_FREQ)) { // 闪烁频率
                        flicker = s.replace(ARG_MENU_FREQ, "");
                        handler.sendEmptyMessage(24);
                    }

                    if (s.contains(ARG_MENU_SD_INFO)) {
                        // DT380 reports the SD size in MB. The number is divided by 1024 to two
                        // places, rounding half up, and shown with "G". Example: "30436MB" becomes
                        // 30436 / 1024 = 29.7226…, which rounds to 29.72, giving "29.72G";
                        // "2048MB" gives "2.0G" because floatValue drops the trailing zero.
                        if ((AppConstants.cameraModel.equals("DT380"))) {
                            // MB 换算为 G
                            sdInfo = s.replace(ARG_MENU_SD_INFO, "");
                            sdInfo = sdInfo.replace("MB", "");
                            BigDecimal sd1 = new BigDecimal("1024");
                            BigDecimal sd2 = new BigDecimal(sdInfo.trim());
                            BigDecimal result = sd2.divide(sd1, 2, BigDecimal.ROUND_HALF_UP);
                            sdInfo = result.floatValue() + "G";
                        } else {
                            sdInfo = s.replace(ARG_MENU_SD_INFO, "");
                        }
                        handler.sendEmptyMessage(32);
                    }

                    if (s.contains(ARG_MENU_DRIVING_WARN)) {
                        drivingWarn = s.replace(ARG_MENU_DRIVING_WARN, "");
                        handler.sendEmptyMessage(33);
                    }

                    if (s.contains(ARG_MENU_ACC)) {
                        accStatus = s.replace(ARG_MENU_ACC, "");
                        // Same start/stop rule as in the park branch, so the note starts or stops
                        // whichever of the two lines comes last.
                        if (AppConstants.cameraModel.equals("DT380")) {
                            if (accStatus.contains("Disconnect") && "ON".equals(parkMode)) {
                                handler.removeCallbacks(accNoteTask);
                                handler.postDelayed(accNoteTask, 100);
                            } else {
                                handler.removeCallbacks(accNoteTask);
                            }
                        }
                        handler.sendEmptyMessage(34);
                    }

                }
            }

            @Override
            protected void onFailure(Throwable t) {

            }
        });
    }

    /**
     * On confirm it shows a wait dialog and sends "set addRestset reset" with an
     * MStarDomesticRedirectCallback built on this fragment, then closes the dialog.
     */
    private void showResetDialog() {
        ConfirmDialog dialog = ConfirmDialog.create(activity);
        dialog.showConfirm(dialog, false, R.string.settings_reset_device,
                R.string.settings_reset_device_confirm,
                0, dialog::dismiss, () -> {
                    com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) activity, R.string.settings_in_settings);
                    cmdClient.send("set", "addRestset", "reset",
                            new MStarDomesticRedirectCallback(MStarNewSettingsFragment.this));
                    dialog.dismiss();
                });
    }

    /**
     * With AppConstants.cameraModel equal to "LAMAX_S9D", the park row depends on firmware. initView shows
     * the list row clPark_, and this method can switch to the switch row clPark.
     */
    private void updateParkLayout() {
        if (AppConstants.cameraModel.equals("LAMAX_S9D")) {
            // The version needs at least 14 characters. Characters 6 through 13 are read as an
            // integer, and below 20200713 the switch row replaces the list row. Example: if those
            // eight characters are "20200601", then 20200601 < 20200713 and clPark is shown.
            // Message 16 is sent whenever the length check passes, so the switch reflects parkMode
            // either way.
            if (fwVersion != null && fwVersion.length() >= 14) {
                if (Integer.parseInt(fwVersion.substring(6, 14)) < 20200713) {
                    clPark_.setVisibility(View.GONE);
                    clPark.setVisibility(View.VISIBLE);
                }
                handler.sendEmptyMessage(16);
            }
        }
    }

    /**
     * Creates the command sender and the handler that fetchSettings, the click paths and onDestroy
     * all use, so it has to run before any of them.
     */
    @Override
    public void initData() {
        super.initData();
        cmdClient = new CamCmdSender();
        handler = new SettingsHandler(this);
        handler.sendMessageDelayed(Message.obtain(), 60000);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false)
                .statusBarColor(R.color.ic_connection_cam)
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * Rows are shown or hidden by cameraModel. LAMAX_S9D shows voice control and the list-style
     * park row and hides driving warning, SD and ACC. DT380 shows flicker and hides most other
     * rows, including both stamp switches and ACC. Z300 hides ADAS, key tone and language. A model
     * not named here keeps the layout's default visibility.
     */
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        if (AppConstants.cameraModel.equals("Z300")) {
            clADAS.setVisibility(View.GONE);
            clKeyTone.setVisibility(View.GONE);
            clLanguage.setVisibility(View.GONE);
        }
        if ("LAMAX_S9D".equals(AppConstants.cameraModel)) {
            clVoiceControl.setVisibility(View.VISIBLE);

            clPark.setVisibility(View.GONE);
            clPark_.setVisibility(View.VISIBLE);
            cl_drive.setVisibility(View.GONE);
            clSd.setVisibility(View.GONE);
            clAcc.setVisibility(View.GONE);
        }

        if(AppConstants.cameraModel.equals("DT380")){

            clFlicker.setVisibility(View.VISIBLE);
            clTimeStamp.setVisibility(View.GONE);
            clSpeedStamp.setVisibility(View.GONE);
            clGPSStamp.setVisibility(View.GONE);
            clADAS.setVisibility(View.GONE);
            clEDog.setVisibility(View.GONE);
            clPark.setVisibility(View.GONE);
            clLanguage.setVisibility(View.GONE);
            clVolume.setVisibility(View.GONE);
            clKeyTone.setVisibility(View.GONE);
            clSpeedUnit.setVisibility(View.GONE);
            clAcc.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_m_star_settings;
    }

    /**
     * The "position" extra is the current value as stored here, which for list rows is the text
     * already mapped by toDisplayText, not the raw camera value.
     */
    private void openSettingList(String arg, String position) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        intent.putExtra("arg_key_mstar_setting", arg);
        intent.putExtra("arg_key_mstar_setting_position", position);
        startActivity(intent);
    }

    /**
     * Sends the opposite of the current value under the bare key, for example "addKeysound". A
     * current value containing "ON" sends "OFF"; anything else, including "OFF", sends "ON". With
     * no value read yet, the switch is unchecked and disabled and nothing is sent.
     */
    private void toggleSwitch(String key, String cur, SwitchCompat sc) {
        if (cur == null) {
            sc.setChecked(false);
            sc.setEnabled(false);
            showTimedToast(R.string.note_not_support);
            return;
        }

        String transStr = "ON";
        if (cur.contains("ON")) transStr = "OFF";

        final String finalTransStr = transStr;
        cmdClient.send("set", key, transStr, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String str) {
                // Only a reply containing "OK" commits the new value to the matching field, so the
                // next toggle sends the opposite again; keys without a case change nothing.
                if (str != null && str.contains("OK")) {
                    switch (key) {
                        case "addDatestamp":
                            dateStamp = finalTransStr;
                            break;
                        case "addSpeedstamp":
                            speedStamp = finalTransStr;
                            break;
                        case "addGpsstamp":
                            gpsStamp = finalTransStr;
                            break;
                        case "addADAS":
                            adasState = finalTransStr;
                            break;
                        case "addParkmode":
                            parkMode = finalTransStr;
                            break;
                        case "addKeysound":
                            keySound = finalTransStr;
                            break;
                        case "addVoiceControl":
                            voiceControl = finalTransStr;
                            break;
                        default:
                            break;
                    }
                } else if (str == null || !str.contains("OK")) {
                    // The switch is reset from cur, checked only when cur is exactly "ON".
                    sc.setChecked("ON".equals(cur)); // 发送失败 恢复原样
                    showTimedToast(R.string.note_not_support);
                }
            }

            @Override
            protected void onFailure(Throwable t) {
                showTimedToast(R.string.note_not_support);
            }
        });
    }

    /**
     * Short bottom message, used here when a switch value is missing or the camera rejects or
     * fails a change.
     */
    void showTimedToast(int resId) {
        SnackBar.ToastBuilder builder = new SnackBar.ToastBuilder(activity);
        builder.setMessage(resId); // 提示文字设置
        builder.setDuration(1000); // 显示时长设置
        builder.setGravity(Gravity.BOTTOM); // 文字位置设置，具体参考原生Gravity设置
        builder.show(); // 显示toast
    }

}
