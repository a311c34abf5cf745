/*
 * Shows a single-choice list for one dash-camera setting, chosen by the "arg_key_hi_setting"
 * intent extra, and sends the tapped choice to the camera. initData picks the title, the option
 * strings (often by camera model prefix), the stored selection index from
 * AppConstants.CameraSettings and a result code, then builds one ResolutionBean per option.
 * initViews puts those beans in a RecyclerView, and a tap maps the position to a device value sent
 * through the shared CamCmdSender. The matching CameraSettings index is written only when the
 * reply contains "Success", while selectedIndex changes at tap time. The back button or back key
 * hands the selected text and result code to returnResult, which closes the screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calverel.main.cam.ui.adapter.ResolutionAdapter;
import common.lib.cam.api.command.CamCmdSender;
import common.lib.cam.api.command.CamCmdCallback;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HiSettinglistActivity extends BaseCompatActivity {

    /**
     * Assigned by the view binding class before use; initData and initViews both dereference the
     * three view fields, so binding must already have happened.
     */
    RecyclerView rv;

    RelativeLayout ijk_back;

    TextView hi_setting_text;

    /**
     * Display strings for the current setting; tap positions, item indices and selectedIndex all
     * index into this list.
     */
    private List<String> options;
    /**
     * One bean per option, built once in initData; the adapter receives this same list in
     * initViews.
     */
    private ArrayList<ResolutionBean> items = new ArrayList<>();
    /**
     * Starts as the stored index for the setting and becomes the tapped position; back navigation
     * returns options at this index.
     */
    private int selectedIndex = 0;
    /**
     * Taken from the intent extra; if it is null, the String switch in initData throws
     * NullPointerException.
     */
    private String settingKey;
    /**
     * Doubles as the activity result code (24 to 30). It stays 0 for "picture", and 0 is the value
     * of RESULT_CANCELED.
     */
    private int requestCode = 0;
    /**
     * Created in the constructor and shared by every apply method.
     */
    private CamCmdSender settingsClient;

    //Constructor
    public HiSettinglistActivity() { settingsClient = new CamCmdSender(); }

    /**
     * Sets the NORM_REC encoding payload type. Unlike the other setters, the caller stores
     * encodeType before sending, and no index is written here.
     */
    private void applyVideoEncoding(final String encoding) {
        settingsClient.setGroupParam("NORM_REC", "ENC_PAYLOAD_TYPE", encoding, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // Success is judged by substring, so any reply text that includes "Success" counts
                // as accepted.
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(R.string.note_settings_done));
                }
                else {
                    ToastUtils.show(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(R.string.dash_setting_error));
            } //end onError
        });
    }

    /**
     * Sends the displayed row text itself as the MEDIAMODE value, so for models using this path
     * the option strings must be exactly what the camera expects.
     */
    private void applyResolution(final int selectedResolution) {
        String resolution = options.get(selectedResolution);
        settingsClient.setGroupParam("NORM_REC", "MEDIAMODE", resolution, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(R.string.note_settings_done));
                    // The index is saved only after the camera accepts, so a rejected or failed
                    // send leaves the stored resolution unchanged.
                    AppConstants.CameraSettings.resolutionIndex = selectedResolution;
                }
                else {
                    ToastUtils.show(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(R.string.dash_setting_error));
            } //end onError
        });
    }



    /**
     * Unlike the NORM_REC setters, this uses setParam with no group name; on success the position
     * is kept as sleepIndex.
     */
    private void applyScreenDormant(final String screenDormant, final int selectedScreenDormant) {
        settingsClient.setParam("SCREEN_DORMANT", screenDormant, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraSettings.sleepIndex = selectedScreenDormant;
                }
                else {
                    ToastUtils.show(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(R.string.dash_setting_error));
            } //end onError
        });
    }

    /**
     * Sends a top-level GSR_SENSITIVITY value and, on success, stores the row position as
     * gsrSensitivityIndex.
     */
    private void applyGsrSensitivity(final String gsrSensitivity, final int selectedGsrSensitivity) {
        settingsClient.setParam("GSR_SENSITIVITY", gsrSensitivity, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraSettings.gsrSensitivityIndex = selectedGsrSensitivity;
                }
                else {
                    ToastUtils.show(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(R.string.dash_setting_error));
            } //end onError
        });
    }

    /**
     * Sets title, options, selectedIndex and requestCode for the setting key, then builds the item
     * list and the back-button handler.
     */
    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            settingKey = intent.getStringExtra("arg_key_hi_setting");
        }

        // A key that matches no case leaves options null, and the loop below then throws
        // NullPointerException.
        switch (settingKey) {
            // hi3510 resolution
            case "resolution": {
                hi_setting_text.setText(getResources().getString(R.string.settings_resolution));
                selectedIndex = AppConstants.CameraSettings.resolutionIndex;
                requestCode = 24;
                // For these three prefixes the T list, when enabled, overrides the model list;
                // selectedIndex is reset to 0 so the stored index is not applied to a different
                // list.
                if (AppConstants.cameraModel.startsWith("GS63S-ZX") || AppConstants.cameraModel.startsWith("GS63S-V380") || AppConstants.cameraModel.startsWith("W2-K4")) {
                    if(AppConstants.useTResolutions ) {
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                        selectedIndex = 0;
                    } else {
                        if ( AppConstants.cameraModel.startsWith("W2-K4") ) {
                            options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_k4));
                        } else {
                            options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                        }
                    }
                } else {

                    if(AppConstants.useTResolutions ) {
                        options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_t));
                        selectedIndex = 0;
                    } else {
                        // Order matters: "GS63S-ZX..." and "GS63S-V380..." were already taken by
                        // the outer branch, so for example "GS63S-ABC" lands here on the _s list
                        // while "GS63S-ZX1" got the _s_zx list.
                        if ( AppConstants.cameraModel.startsWith("GS63S") ) {
                            options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s));
                        } else if ( AppConstants.cameraModel.startsWith("GS63E-ROVE") ) {
                            options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_rove));
                        } else if ( AppConstants.cameraModel.startsWith("KPT") ) {
                            options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt));
                        } else if ( AppConstants.cameraModel.startsWith("M06P-ZX") ) {
                            options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_m06p));
                        } else if ( AppConstants.cameraModel.startsWith("GS63E-Xblitz") ) {
                            // This model's options come from a runtime array in CameraSettings
                            // rather than from resources.
                            options = Arrays.asList(AppConstants.CameraSettings.resolutionList);
                        } else if ( AppConstants.cameraModel.startsWith("GS63T-ZX") ) {
                            options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_gs63t_default));
                        } else {
                            options = Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list));
                        }
                    }
                }
            }
            break;
            case "sensitivity":
                String model = AppConstants.cameraModel;
                // Null-checked here, unlike the resolution branch, which calls
                // cameraModel.startsWith directly.
                if (model != null && model.startsWith("GS63E-ROVE")) {
                    // Both branches share title, index and result code; only the option list
                    // differs by model.
                    hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                    selectedIndex = AppConstants.CameraSettings.gsrSensitivityIndex;
                    requestCode = 25;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove));
                } else {
                    hi_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                    selectedIndex = AppConstants.CameraSettings.gsrSensitivityIndex;
                    requestCode = 25;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
                }
                break;
            case "videoactivtiy":
                hi_setting_text.setText(getResources().getString(R.string.settings_encoding_format));
                selectedIndex = AppConstants.CameraSettings.encodeType;
                options = Arrays.asList(getResources().getStringArray(R.array.cam_settings_format));
                requestCode = 26;
                break;
            case "sleepactivity":
                hi_setting_text.setText(getResources().getString(R.string.settings_auto_sleep));
                selectedIndex = AppConstants.CameraSettings.sleepIndex;
                options = Arrays.asList(getResources().getStringArray(R.array.hi_cam_settings_sleep));
                requestCode = 27;
                break;
            // Parking reuses the sensitivity arrays for display, but the tap handler sends HIGH,
            // MIDDLE, LOW or OFF by position whichever list is shown.
            case "monitoractivity":
                hi_setting_text.setText(getResources().getString(R.string.settings_parking_mode));
                selectedIndex = AppConstants.CameraSettings.parkingIndex;
                if ( AppConstants.cameraModel.startsWith("M06P-ZX") ) {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_m06p));
                } else {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list));
                }

                requestCode = 28;
                break;
            case "reductionactivity":
                String model1 = AppConstants.cameraModel;
                if (model1 != null && model1.startsWith("GS63E-ROVE")) {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    selectedIndex = AppConstants.CameraSettings.timeLapseIndex;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_rove));
                    requestCode = 29;
                } else {
                    hi_setting_text.setText(getResources().getString(R.string.settings_time_lapse));
                    selectedIndex = AppConstants.CameraSettings.timeLapseIndex;
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t));
                    requestCode = 29;
                }
                break;
            case "durationactivity":
                String model2 = AppConstants.cameraModel;
                if (model2 != null && model2.startsWith("GS63E-ROVE")) {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list_rove));
                } else {
                    options = Arrays.asList(getResources().getStringArray(R.array.hi_duration_list));
                }
                hi_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
                selectedIndex = AppConstants.CameraSettings.loopDurationIndex;
                requestCode = 30;
                break;
            // Neither selectedIndex nor requestCode is set here, so the first row is marked and
            // the result code stays 0; the tap handler has no "picture" case, so taps send
            // nothing.
            case "picture":
                hi_setting_text.setText(getResources().getString(R.string.live_pip));
                options = Arrays.asList(getResources().getStringArray(R.array.cam_settings_post_record));
                break;
        }
        // If the stored index is not below options.size(), no row is marked; for example index 5
        // with four options marks none.
        for (int i = 0; i < options.size(); i++) {
            items.add(new ResolutionBean(getApplicationContext(), options.get(i), selectedIndex == i));
        }

        ijk_back.setOnClickListener(v -> {
            // The bounds check turns an out-of-range index into null, which returnResult treats as
            // a cancel instead of throwing IndexOutOfBoundsException.
            returnResult(selectedIndex < options.size() ? options.get(selectedIndex) : null, requestCode);
        });
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        this.immersionBar = ImmersionBar.with(this);
        if (cn.com.jalnenor.azdome.constant.AppConstants.isNightMode) {//夜间
            this.immersionBar.statusBarDarkFont(false);
        } else {//日间
            this.immersionBar.statusBarDarkFont(true);
        }
        this.immersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        rv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the items list filled in initData; rows reflect its contents when the
        // adapter reads it.
        ResolutionAdapter adapter = new ResolutionAdapter(items);
        rv.setAdapter(adapter);

        adapter.setOnItemClickListener((data, view, position) -> {
            // Set before any command is sent, so back navigation returns the tapped row even when
            // the camera rejects it or no case sends anything.
            selectedIndex = position;

            switch (settingKey) {
                case "resolution":
                    // For KPT, row 0 sends the fixed "2160P30" rather than its display text; other
                    // rows send their text through applyResolution.
                    if ( AppConstants.cameraModel.startsWith("KPT") ) {
                        if ( position == 0 ) {
                            applyMediaMode("2160P30", position);
                        } else {
                            applyResolution(position);
                        }
                    } else if ( AppConstants.cameraModel.startsWith("GS63T-ZX") ) {
                        // For GS63T-ZX every row maps to a fixed value; a position above 4 sends
                        // nothing but still changes selectedIndex.
                        switch (position) {
                            case 0: applyMediaMode("2160P30", position);break;
                            case 1: applyMediaMode("1440P30", position);break;
                            case 2: applyMediaMode("1296P30", position);break;
                            case 3: applyMediaMode("1080P30", position);break;
                            case 4: applyMediaMode("720P30", position);break;
                        }
                    } else {
                        applyResolution(position);
                    }

                    break;
                case "sensitivity":

                    String model = AppConstants.cameraModel;
                    // Rove rows 0 to 9 send fixed strings; other models send HIGH, MIDDLE, LOW or
                    // OFF for rows 0 to 3.
                    if (model != null && model.startsWith("GS63E-ROVE")) {
                        switch (position) {
                            case 0: applyGsrSensitivity("OFF", position); break;
                            case 1: applyGsrSensitivity("10% Low Impact", position); break;
                            case 2: applyGsrSensitivity("20%", position); break;
                            case 3: applyGsrSensitivity("30%", position); break;
                            case 4: applyGsrSensitivity("40%", position); break;
                            case 5: applyGsrSensitivity("50% Med Impact", position); break;
                            case 6: applyGsrSensitivity("60%", position); break;
                            case 7: applyGsrSensitivity("70%", position); break;
                            case 8: applyGsrSensitivity("80%", position); break;
                            case 9: applyGsrSensitivity("90% High Impact", position); break;
                        }
                    } else {
                        switch (position) {
                            case 0: applyGsrSensitivity("HIGH", position); break;
                            case 1: applyGsrSensitivity("MIDDLE", position); break;
                            case 2: applyGsrSensitivity("LOW", position); break;
                            case 3: applyGsrSensitivity("OFF", position); break;
                        }
                    }

                    break;
                case "videoactivtiy":
                    switch (position) {
                        case 0:
                            // encodeType is written before sending, so it changes even if the
                            // camera refuses the encoding.
                            AppConstants.CameraSettings.encodeType = position;
                            applyVideoEncoding("H264");
                            break;
                        case 1:
                            AppConstants.CameraSettings.encodeType = position;
                            applyVideoEncoding("H265");
                            break;
                    }
                    break;
                case "sleepactivity":
                    switch (position) {
                        case 0:
                            applyScreenDormant("OFF", position);
                            break;
                        case 1:
                            applyScreenDormant("1MIN", position);
                            break;
                        case 2:
                            applyScreenDormant("3MIN", position);
                            break;
                        case 3:
                            applyScreenDormant("5MIN", position);
                            break;
                    }
                    break;
                case "monitoractivity":
                    switch (position) {
                        case 0: applyGsrParking("HIGH", position); break;
                        case 1: applyGsrParking("MIDDLE", position);break;
                        case 2: applyGsrParking("LOW", position); break;
                        case 3: applyGsrParking("OFF", position); break;
                    }
                    break;
                case "reductionactivity":
                    String model17 = AppConstants.cameraModel;
                    // Rove sends frame-rate values and other models send interval values; both use
                    // the LAPSE_INTERVAL key.
                    if (model17 != null && model17.startsWith("GS63E-ROVE")) {
                        switch (position) {
                            case 0:
                                applyLapseInterval("LAPSE_INTERVAL", "OFF", position);
                                break;
                            case 1:
                                applyLapseInterval("LAPSE_INTERVAL", "1fps", position);
                                break;
                            case 2:
                                applyLapseInterval("LAPSE_INTERVAL", "2fps", position);
                                break;
                            case 3:
                                applyLapseInterval("LAPSE_INTERVAL", "4fps", position);
                                break;
                        }
                    } else {
                        switch (position) {
                            case 0:
                                applyLapseInterval("LAPSE_INTERVAL", "OFF", position);
                                break;
                            case 1:
                                applyLapseInterval("LAPSE_INTERVAL", "1/2S", position);
                                break;
                            case 2:
                                applyLapseInterval("LAPSE_INTERVAL", "1/5S", position);
                                break;
                            case 3:
                                applyLapseInterval("LAPSE_INTERVAL", "1S", position);
                                break;
                        }
                    }
                    break;
                case "durationactivity":

                    String model11 = AppConstants.cameraModel;
                    // The same position can mean different times: row 2 sends "2MIN" on Rove but
                    // "3MIN" on other models.
                    if (model11 != null && model11.startsWith("GS63E-ROVE")) {
                        switch (position) {
                            case 0: applyRecSplitTime("OFF", position); break;
                            case 1: applyRecSplitTime("1MIN", position); break;
                            case 2: applyRecSplitTime("2MIN", position); break;
                            case 3: applyRecSplitTime("3MIN", position); break;
                            case 4: applyRecSplitTime("5MIN", position); break;
                            case 5: applyRecSplitTime("10MIN", position); break;
                            case 6: applyRecSplitTime("20MIN", position); break;
                        }
                    } else {
                        switch (position) {
                            case 0: applyRecSplitTime("OFF", position); break;
                            case 1: applyRecSplitTime("1MIN", position); break;
                            case 2: applyRecSplitTime("3MIN", position); break;
                            case 3: applyRecSplitTime("5MIN", position); break;
                        }
                    }

                    break;
            }
        });
    }

    /**
     * Sends REC_SPLIT_TIME and, on success, stores the position as loopDurationIndex.
     */
    private void applyRecSplitTime(final String recSplitTime, final int selectedRecSplitTime) {
        settingsClient.setParam("REC_SPLIT_TIME", recSplitTime, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraSettings.loopDurationIndex = selectedRecSplitTime;
                }
                else {
                    ToastUtils.show(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(R.string.dash_setting_error));
            } //end onError
        });
    }

    /**
     * Sends GSR_PARKING and, on success, stores the position as parkingIndex.
     */
    private void applyGsrParking(final String gsrParking, final int selectedGsrParking) {
        settingsClient.setParam("GSR_PARKING", gsrParking, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraSettings.parkingIndex = selectedGsrParking;
                }
                else {
                    ToastUtils.show(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(R.string.dash_setting_error));
            } //end onError
        });
    }

    /**
     * Like applyResolution but takes the value explicitly, so the sent mode may differ from the
     * row text; both store resolutionIndex on success.
     */
    private void applyMediaMode(final String mediaMode, final int selectedMediaMode) {
        settingsClient.setGroupParam("NORM_REC", "MEDIAMODE", mediaMode, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraSettings.resolutionIndex = selectedMediaMode;
                }
                else {
                    ToastUtils.show(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(R.string.dash_setting_error));
            } //end onError
        });
    }

    /**
     * The parameter name comes from the caller; the index is saved as timeLapseIndex only on a
     * success reply.
     */
    private void applyLapseInterval(String set, final String lapseIntervalMode, final int selectedLapseInterval) {
        settingsClient.setParam(set, lapseIntervalMode, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                if (response.contains("Success")) {
                    ToastUtils.show(getResources().getString(R.string.note_settings_done));
                    AppConstants.CameraSettings.timeLapseIndex = selectedLapseInterval;
                }
                else {
                    ToastUtils.show(getResources().getString(R.string.dash_setting_error));
                }
            }

            @Override
            protected void onError(Throwable error) {
                ToastUtils.show(getResources().getString(R.string.dash_setting_error));
            } //end onError
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // For Rove sensitivity the returned text comes from a separate list at the same index.
            if (requestCode == 25 && AppConstants.cameraModel.contains("GS63E-ROVE")) {
                options = Arrays.asList(getResources().getStringArray(R.array.hi_sensitivity_list_rove_l));
                // selectedIndex was chosen in the display list and is read from the replacement
                // list, so both lists need the same order.
                returnResult(selectedIndex < options.size() ? options.get(selectedIndex) : null, requestCode);
            } else {
                returnResult(selectedIndex < options.size() ? options.get(selectedIndex) : null, requestCode);
            }
            // The back key is handled here without calling super; returnResult has already
            // finished the activity.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the chosen text under "value" and closes the screen. The caller distinguishes
     * settings by the result code, not by the extra. Without a text it cancels, so the caller
     * keeps its label.
     */
    private void returnResult(String resultData, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("value", resultData);
        // With requestCode 0, as in the "picture" case, the result equals RESULT_CANCELED whatever
        // the text.
        setResult(resultData != null ? requestCode : RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected int getLayoutId() {
        // This layout must contain the rv, ijk_back and hi_setting_text IDs that the view binding
        // looks up.
        return R.layout.activity_hi_resolution_setting;
    }

}
