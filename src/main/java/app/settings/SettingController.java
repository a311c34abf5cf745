/*
 * Turns a settings change from the UI into a camera command and reports the outcome with a toast.
 * changeSetting, also reached through applySetting and send, stores the Context and routes on
 * settingId. Most ids become one key/value write: plain through setValue, or inside a group such
 * as NORM_REC through setGroupValue. One id sends a raw command, and several ids send nothing.
 * Every callback treats a reply containing "Success" as accepted and shows an error toast
 * otherwise; if the call itself fails, ToastUtils.showError is used instead. The stored Context
 * and the single CamCmdSender are the only state shared across calls.
 */
package app.settings;

import android.content.Context;
import android.util.Log;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.orbitcam.R;

public class SettingController {
    /**
     * Overwritten on every changeSetting call. Only the EDGSOUND toast in sendSettingVoice reads
     * it, and it does so later in a callback, so it uses whichever Context was stored last.
     */
    private Context context;
    /**
     * One sender per controller, reused for every command it issues.
     */
    private CamCmdSender client = new CamCmdSender();

    /**
     * For list settings, value carries the chosen item; for switch settings, enabled carries the
     * state. Each case reads only the one it needs.
     */
    public void changeSetting(Context context, int settingId, int position, String value, boolean enabled) {
        this.context = context;
        dispatchSetting(settingId, position, value, enabled);
    }

    /** The callers' other names for changeSetting. */
    public void applySetting(Context context, int settingId, int position, String value, boolean enabled) {
        changeSetting(context, settingId, position, value, enabled);
    }

    /**
     * Behaves exactly like applySetting.
     */
    public void send(Context context, int settingId, int position, String value, boolean enabled) {
        changeSetting(context, settingId, position, value, enabled);
    }

    /**
     * Ids absent from this switch fall through without sending anything. Switches map enabled to
     * "1"/"0", except LDC and WDR, which send "ON"/"OFF": for example, id 1004 with enabled false
     * writes OFF to LDC in the NORM_REC group.
     */
    private void dispatchSetting(int settingId, int position, String value, boolean enabled) {
        switch (settingId) {
            case 1001:
                // Here value is not a setting value but the whole command string, passed as is to
                // sendCommand.
                fetchSetting(value);
                break;
            case 1002:
                // List choices for NORM_REC items go through setGroupValue, with value forwarded
                // unchanged.
                sendSettingWithValue("NORM_REC", "MEDIAMODE", value);
                break;
            case 1003:
                sendSettingWithValue("NORM_REC", "ENC_PAYLOAD_TYPE", value);
                break;
            case 1004:
                if (enabled) {
                    postSettingWithValue("NORM_REC", "LDC", "ON");
                } else {
                    postSettingWithValue("NORM_REC", "LDC", "OFF");
                }
                break;
            case 1005:
                if (enabled) {
                    postSettingWithValue("NORM_REC", "WDR", "ON");
                } else {
                    postSettingWithValue("NORM_REC", "WDR", "OFF");
                }
                break;
            case 1006:
                if (enabled) {
                    postSettingWithValue("NORM_REC", "OSD", "1");
                } else {
                    postSettingWithValue("NORM_REC", "OSD", "0");
                }
                break;
            case 1007://抗频闪
                // List settings sent through sendSettingVoice forward value unchanged as a plain
                // key write.
                sendSettingVoice("ANTI_FLICKER", value);
                break;
            case 1008:
                if (enabled) {
                    postSettingValue("PreviewPIP", "1");
                } else {
                    postSettingValue("PreviewPIP", "0");
                }
                break;
            case 1009://音频录制
                if (enabled) {
                    postSettingValue("AUDIO", "1");
                } else {
                    postSettingValue("AUDIO", "0");
                }
                break;
            case 1010://音量
                sendSettingVoice("VOLUME", value);
                break;
            // Sends the same AUDIO write as id 1009.
            case 1011: //录音
                if (enabled) {
                    postSettingValue("AUDIO", "1");
                } else {
                    postSettingValue("AUDIO", "0");
                }
                break;
            case 1012: //开机声音
                if (enabled) {
                    postSettingValue("BOOTSOUND", "1");
                } else {
                    postSettingValue("BOOTSOUND", "0");
                }
                break;
            case 1013:
                sendSettingVoice("GSR_SENSITIVITY", value);
                break;
            case 1014: //停车侦测器
                // These model strings take GSR_PARKING as a 1/0 toggle. All other models get the
                // list value, so the value form depends on AppConstants.cameraModel.
                if (AppConstants.cameraModel.contains("HIS83-ZX") || AppConstants.cameraModel.contains("LS01-M6") || AppConstants.cameraModel.startsWith("LS01-BN03")) {
                    if (enabled) {
                        postSettingValue("GSR_PARKING", "1");
                    } else {
                        postSettingValue("GSR_PARKING", "0");
                    }
                } else {
                    sendSettingVoice("GSR_PARKING", value);
                }
                break;
            case 1015: //移动侦测灵敏度
                sendSettingWithValue("NORM_REC", "MD_SENSITIVITY", value);
                break;
            case 1016: //录影模式
                sendSettingVoice("REC_TYPE", value);
                break;
            case 1017: //延时摄影
                sendSettingVoice("LAPSE_INTERVAL", value);
                break;
            case 1018://循环录影
                sendSettingVoice("REC_SPLIT_TIME", value);
                break;
            // The case order does not matter; 1073 is matched by value like every other label.
            case 1073: //wifi自动打开
                if (enabled) {
                    postSettingValue("WIFI_AUTO_OPEN", "1");
                } else {
                    postSettingValue("WIFI_AUTO_OPEN", "0");
                }
                break;
            case 1019: //USB模式
                sendSettingVoice("USB_MODE", value);
                break;
            case 1020: //单位
                sendSettingVoice("SPEED_UNITS", value);
                break;
            case 1034: //时间水印
                if (enabled) {
                    postSettingWithValue("NORM_REC", "TimeOSD", "1");
                } else {
                    postSettingWithValue("NORM_REC", "TimeOSD", "0");
                }
                break;
            case 1021: //屏幕休眠
                sendSettingVoice("SCREEN_DORMANT", value);
                break;
            case 1022: //系统休眠
                sendSettingVoice("SYS_DORMANT", value);
                break;
            case 1035: //图标水印
                if (enabled) {
                    postSettingWithValue("NORM_REC", "BitmapOSD", "1");
                } else {
                    postSettingWithValue("NORM_REC", "BitmapOSD", "0");
                }
                break;
            case 1036: //文字水印
                if (enabled) {
                    postSettingWithValue("NORM_REC", "StringOSD", "1");
                } else {
                    postSettingWithValue("NORM_REC", "StringOSD", "0");
                }
                break;
            case 1037: //后视镜录影
                if (enabled) {
                    sendSettingWithValue("NORM_REC", "BACK_REC", "1");
                } else {
                    sendSettingWithValue("NORM_REC", "BACK_REC", "0");
                }
                break;
            case 1038: //速度水印
                if (enabled) {
                    sendSettingWithValue("NORM_REC", "SpeedOSD", "1");
                } else {
                    sendSettingWithValue("NORM_REC", "SpeedOSD", "0");
                }
                break;
            // These ids are accepted but issue no command and show no toast.
            case 1023:
            case 1026:
            case 1027:
                break;
            case 1024: //时区
                sendSettingVoice("TIME_ZONE", value);
                break;
            case 1025: //语言
                sendSettingVoice("LANGUAGE", value);
                break;
            // Likewise accepted with no command sent.
            case 1029:
            case 1030:
            case 1031:
            case 1032:
                break;
            case 1039://e狗语音播报
                // On LS01-TRCH7, EDGSOUND is a list setting whose value goes through
                // sendSettingVoice, which then chooses the e-dog toast. Other models treat it as
                // an on/off switch and get the generic toasts.
                if (AppConstants.cameraModel.contains("LS01-TRCH7"))
                {
                    sendSettingVoice("EDGSOUND", value);
                    Log.d("ltnq EDGSOUND",value);
                }
                else {
                    if (enabled) {
                        postSettingValue("EDGSOUND", "1");
                    } else {
                        postSettingValue("EDGSOUND", "0");
                    }
                }
                break;
            // Sends the same SpeedOSD group write as id 1038.
            case 1040://安照速度叠加
                if (enabled) {
                    sendSettingWithValue("NORM_REC", "SpeedOSD", "1");
                } else {
                    sendSettingWithValue("NORM_REC", "SpeedOSD", "0");
                }
                break;
            case 1041://自动夏令时
                if (enabled) {
                    postSettingValue("DST", "1");
                } else {
                    postSettingValue("DST", "0");
                }
                break;
            case 1042:
                // GPSOSD, like the other plain switch keys, goes through postSettingValue.
                if (enabled) {
                    postSettingValue("GPSOSD", "1");
                } else {
                    postSettingValue("GPSOSD", "0");
                }
                break;
            case 1043://车牌号水印
                if (enabled) {
                    postSettingValue("CARNUMOSD", "1");
                } else {
                    postSettingValue("CARNUMOSD", "0");
                }
                break;
        }
    }

    /**
     * Plain key write used for list settings. Unlike the other helpers, its success toast depends
     * on the key and value.
     */
    private void sendSettingVoice(final String key, final String value) {
        client.setValue(key, value, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                // A reply counts as success when "Success" appears anywhere in it.
                if (result.contains("Success")) {
                    // Only EDGSOUND on the LS01-TRCH7 model takes this branch, for "BEEP",
                    // "VOICE" or "OFF". On "OFF" no toast is shown at
                    // all.
                    if (AppConstants.cameraModel.contains("LS01-TRCH7") && key.equals("EDGSOUND") && (value.equals("BEEP") || value.equals("VOICE") || value.equals("OFF"))) {
                        if (!value.equals("OFF")) {
                            ToastUtils.show(context.getString(R.string.setting_e_dog_tips));
                        }
                    } else {
                        // Every other successful write shows the generic setting toast, read from
                        // application resources rather than the stored Context.
                        ToastUtils.show(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                    }
                } else {
                    ToastUtils.show(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                // A failure of the call itself uses ToastUtils.showError rather than show.
                ToastUtils.showError(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Sends name as a raw command rather than a key/value write; the toasts follow the same
     * "Success" test.
     */
    private void fetchSetting(String name) {
        client.sendCommand(name, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (!result.contains("Success")) {
                    ToastUtils.show(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                } else {
                    ToastUtils.show(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.showError(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Group write in which key names the group (NORM_REC in every call in this class) and pid the
     * item inside it. Used for ids 1002, 1003, 1015, 1037, 1038 and 1040.
     */
    private void sendSettingWithValue(String key, String pid, String value) {
        client.setGroupValue(key, pid, value, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (!result.contains("Success")) {
                    ToastUtils.show(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                } else {
                    ToastUtils.show(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.showError(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Same request and toasts as sendSettingWithValue. The switch uses it for LDC, WDR, OSD and
     * the TimeOSD, BitmapOSD and StringOSD toggles.
     */
    private void postSettingWithValue(String key, String pid, String value) {
        client.setGroupValue(key, pid, value, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (!result.contains("Success")) {
                    ToastUtils.show(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                } else {
                    ToastUtils.show(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.showError(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }

    /**
     * Plain key write for switch settings. It always uses the generic toasts, unlike
     * sendSettingVoice.
     */
    private void postSettingValue(String key, String value) {
        client.setValue(key, value, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                // The reply check matches sendSettingVoice: any reply lacking "Success" is
                // reported as an error.
                if (!result.contains("Success")) {
                    ToastUtils.show(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
                } else {
                    ToastUtils.show(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_toast));
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                ToastUtils.showError(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
            }
        });
    }
}
