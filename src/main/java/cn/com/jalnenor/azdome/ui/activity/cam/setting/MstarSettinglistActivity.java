/*
 * Shows the choices for one camera setting and sends the tapped choice to the camera. initData
 * uses settingKey to pick a title and a list of option labels, then builds one ResolutionBean per
 * label and marks the one that matches the current value. A tap goes through the click listener in
 * initView to a set method for that setting. Each set method looks up the value to send for that
 * row and sends a "set" command through the shared CamCmdSender. Only a reply containing "OK"
 * moves selectedIndex, and both the back button and the back key return the label at
 * selectedIndex.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.calverel.main.cam.ui.adapter.ResolutionAdapter;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import core.common.base.util.Logger;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows the options for one camera setting, picked by the intent key. A tapped option is sent to
 * the camera, and on back the option the camera last confirmed is returned under "value".
 */
public class MstarSettinglistActivity extends BaseCompatActivity {
    /**
     * Filled in by MstarSettinglistActivity_ViewBinding, which is why this field and the two views
     * below are package-private rather than private.
     */
    RecyclerView rv;

    RelativeLayout ijk_back;

    TextView mstar_setting_text;

    private ResolutionAdapter adapter;

    /**
     * Holds one bean per entry of options, in the same order. A row position therefore indexes
     * options, items and the matching value array in the set methods alike. The adapter built in
     * initView shares this list.
     */
    private ArrayList<ResolutionBean> items = new ArrayList<>();

    /**
     * Read by both switches, so a key must appear in initData's switch to get rows and in the
     * click listener's switch for a tap to send anything.
     */
    private String settingKey;
    /**
     * The current value text from the intent. Each option label is compared with it to find
     * selectedIndex, and it is returned unchanged on back when no label matched.
     */
    private String settingPosition;
    /**
     * Display labels for the rows; it stays null when settingKey matches no case, in which case no
     * rows are built.
     */
    private List<String> options;
    /**
     * Index of the option the camera last confirmed. It stays -1 when the current value matched no
     * option. Clicking this index again sends nothing.
     */
    private int selectedIndex = -1;

    /**
     * One sender serves every set method; each call passes its own callback, so replies are told
     * apart by the callback and not by any shared state.
     */
    private CamCmdSender settingsClient;

    /**
     * Last tapped row, starting at 0. On back the confirmed option is returned instead of this
     * row.
     */
    private int clickedPosition = 0;

    /**
     * Passed to setResult on back; nothing in this class changes it from 0.
     */
    private int resultCode = 0;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mstar_resolution_setting;
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            settingKey = intent.getStringExtra("arg_key_mstar_setting");
            settingPosition = intent.getStringExtra("arg_key_mstar_setting_position");
        }

        settingsClient = new CamCmdSender();

        Logger.log("test", "mIndex = " + settingKey);

        // Each case sets the title and the label array. The short keys "resolution" and "exposure"
        // share a case with their "Camera.Menu." forms, so either form gives the same list.
        switch (settingKey) {

            case "Camera.Menu.addVolume=":
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_volume));
                options = Arrays.asList(getResources().getStringArray(R.array.star_volume_list));
                break;
            case "Camera.Menu.VideoRes=":
            case "resolution":
                mstar_setting_text.setText(getResources().getString(R.string.settings_resolution));
                // setResolution repeats this same model test when it maps a row to a command
                // value, so the label order here must stay in step with its cases.
                if ("BL980WiFi".equals(AppConstants.cameraModel) || "BL990WiFi".equals(AppConstants.cameraModel) || "S6".equals(AppConstants.cameraModel) || AppConstants.cameraModel.equals("DT380")) {
                    options = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_lists));

                } else if ("LAMAX_S9D".equals(AppConstants.cameraModel)) {
                    options = Arrays.asList(getResources().getStringArray(R.array.star_resolution_list));
                } else {
                    options = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list));

                }

                break;
            case "Camera.Menu.LoopingVideo=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_loop_recording));
                options = Arrays.asList(getResources().getStringArray(R.array.star_loop_list));
                break;
            case "Camera.Menu.GSensor=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_g_sensor_sensitivity));
                options = Arrays.asList(getResources().getStringArray(R.array.star_g_sensor_list));
                break;
            case "exposure":
            case "Camera.Menu.EV=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_exposure));
                // The same model test in setExposure picks the matching array of values to send;
                // the two arrays must line up index by index.
                if ("LAMAX_S9D".equals(AppConstants.cameraModel)) {

                    options = Arrays.asList(getResources().getStringArray(R.array.m_star_exposure_list_custom));

                } else {
                    options = Arrays.asList(getResources().getStringArray(R.array.star_exposure_list));
                }

                break;
            case "Camera.Menu.addEdogstate=":
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_edgSound));
                options = Arrays.asList(getResources().getStringArray(R.array.star_e_dog_list));
                break;
            case "Camera.Menu.addLanguage=":
                mstar_setting_text.setText(getResources().getString(R.string.dash_language));
                options = Arrays.asList(getResources().getStringArray(R.array.star_language_list));
                break;
            case "Camera.Menu.addSpeedUnit=":
                mstar_setting_text.setText(getResources().getString(R.string.hi_setting_bean_speed_unit));
                options = Arrays.asList(getResources().getStringArray(R.array.star_speed_unit_list));
                break;
            case "Camera.Menu.addParkmode=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_parking_mode));
                options = Arrays.asList(getResources().getStringArray(R.array.parking_list));
                break;
            case "Camera.Menu.Flicker=":
                mstar_setting_text.setText(getResources().getString(R.string.settings_flicker));
                options = Arrays.asList(getResources().getStringArray(R.array.star_flicker_list));
                break;
            case "Camera.Menu.addDrivingWarn=":
                mstar_setting_text.setText(getResources().getString(R.string.setting_addDrivingWarn));
                options = Arrays.asList(getResources().getStringArray(R.array.addDrivingWarn_list));
                break;
            default:
                break;
        }
        // Without a label list or a current value, no rows are built and the back-button listener
        // below is never attached.
        if (options == null || settingPosition == null)
            return;

        for (int i = 0; i < options.size(); i++) {
            // For this model a label matches when it is contained anywhere in the current value,
            // for example label "1080P" inside "1080P30". Every matching row is flagged, and
            // selectedIndex ends at the last match.
            if ("Z300".equals(AppConstants.cameraModel)) {

                if (settingPosition.contains(options.get(i))) {
                    selectedIndex = i;
                    items.add(new ResolutionBean(getApplicationContext(), options.get(i), true));
                } else
                    items.add(new ResolutionBean(getApplicationContext(), options.get(i), false));
            } else {

                // All other models need an exact string match; with no match every row is
                // unflagged and selectedIndex stays -1.
                if (settingPosition.equals(options.get(i))) {
                    selectedIndex = i;
                    items.add(new ResolutionBean(getApplicationContext(), options.get(i), true));
                } else
                    items.add(new ResolutionBean(getApplicationContext(), options.get(i), false));
            }
        }


        // Returns the option the camera last confirmed, or the current value if none was.
        ijk_back.setOnClickListener(v -> {
            finishWithResult(selectedIndex >= 0 ? options.get(selectedIndex) : settingPosition, resultCode);
        });

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The title is turned white here to suit the light status-bar font set just below.
        mstar_setting_text.setTextColor(getResources().getColor(R.color.white));
        ImmersionBar.with(this).statusBarDarkFont(false).
                fitsSystemWindows(true)
                .statusBarColor(R.color.ic_connection_cam)
                .init();

    }


    /**
     * Shows a one-second snackbar at the bottom; every set method uses it for both the success and
     * the error messages.
     */
    private void showToast(int resId) {
        SnackBar.ToastBuilder builder = new SnackBar.ToastBuilder(this);
        builder.setMessage(resId);
        builder.setDuration(1000L);
        builder.setGravity(Gravity.BOTTOM);
        builder.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true even when options is null, so the default back handling never runs; in that
        // case the key press is swallowed and the activity stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (options != null) {
                finishWithResult(selectedIndex >= 0 ? options.get(selectedIndex) : settingPosition, resultCode);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Puts the label under "value", sets the result and closes; the caller reads the chosen option
     * from that extra.
     */
    private void finishWithResult(String text, int resultCode) {
        Intent data = new Intent();
        data.putExtra("value", text);
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // A vertical list over items; the adapter draws each row's selected flag from the bean.
        rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new ResolutionAdapter(items);
        rv.setAdapter(adapter);
        // The position is recorded before the command is sent.
        adapter.setOnItemClickListener((list, view, position) -> {
            clickedPosition = position;
            // Keys with no case here, such as one that matched nothing in initData, make a tap do
            // nothing.
            switch (settingKey) {
                case "exposure":
                case "Camera.Menu.EV=":
                    setExposure(position);
                    break;
                case "resolution":
                case "Camera.Menu.VideoRes=":
                    setResolution(position);
                    break;
                case "Camera.Menu.LoopingVideo=":
                    setLoopingVideo(position);
                    break;
                case "Camera.Menu.GSensor=":
                    setGSensor(position);
                    break;
                case "Camera.Menu.addEdogstate=":
                    setEdogState(position);
                    break;
                case "Camera.Menu.addLanguage=":
                    setLanguage(position);
                    break;
                case "Camera.Menu.addSpeedUnit=":
                    setSpeedUnit(position);
                    break;
                case "Camera.Menu.addParkmode=":
                    setParkMode(position);
                    break;
                case "Camera.Menu.Flicker=":
                    setFlicker(position);
                    break;
                case "Camera.Menu.addVolume=":
                    setVolume(position);
                    break;
                case "Camera.Menu.addDrivingWarn=":
                    setDrivingWarn(position);
                    break;
            }
        });
    }

    /**
     * A tap on the confirmed row sends nothing. The value sent is taken from star_e_dog_list_set
     * at the tapped position, so that array must line up with star_e_dog_list. A reply without
     * "OK" leaves selectedIndex as it was and shows no message.
     */
    private void setEdogState(int position) {
        if (selectedIndex == position)
            return;
        String key = Arrays.asList(getResources().getStringArray(R.array.star_e_dog_list_set)).get(position);
        settingsClient.send("set", "addEdogstate", key, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;

                    // Rows 1 and 2 get a separate note shown for 4000 ms instead of the usual 1000
                    // ms confirmation.
                    if (position == 1 || position == 2) {
                        TipDialog.show(MstarSettinglistActivity.this, R.string.note_no_dog, TipDialog.TYPE.SUCCESS).setTipTime(4000);
                    } else {
                        TipDialog.show(MstarSettinglistActivity.this, R.string.note_settings_done, TipDialog.TYPE.SUCCESS).setTipTime(1000);

                    }
                }
            }

            @Override
            protected void onError(Throwable e) {
                // A failed send only shows a toast; selectedIndex keeps the last confirmed row.
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Same pattern as setEdogState: the value comes from star_volume_list_set at the same index,
     * and only a reply containing "OK" moves selectedIndex.
     */
    private void setVolume(int position) {
        if (selectedIndex == position)
            return;
        String key = Arrays.asList(getResources().getStringArray(R.array.star_volume_list_set)).get(position);
        settingsClient.send("set", "addVolume", key, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void onError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Sends the display label itself rather than a value from a separate array.
     */
    private void setSpeedUnit(int position) {
        if (selectedIndex == position)
            return;
        String key = options.get(position);

        settingsClient.send("set", "addSpeedUnit", key, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void onError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * The value comes from star_language_list_set at the tapped index; a reply without "OK"
     * changes nothing and shows nothing.
     */
    private void setLanguage(int position) {

        if (selectedIndex == position)
            return;
        String key = Arrays.asList(getResources().getStringArray(R.array.star_language_list_set)).get(position);
        settingsClient.send("set", "addLanguage", key, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showToast(R.string.note_settings_done);

                }
            }

            @Override
            protected void onError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * The value comes from parking_list_set, indexed like parking_list.
     */
    private void setParkMode(int position) {

        if (selectedIndex == position)
            return;
        String key = Arrays.asList(getResources().getStringArray(R.array.parking_list_set)).get(position);
        settingsClient.send("set", "addParkmode", key, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void onError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }

        });
    }

    /**
     * Sends the label from addDrivingWarn_list, the same array that fills the rows, so the label
     * and the value sent are one string.
     */
    private void setDrivingWarn(int position) {

        if (selectedIndex == position)
            return;
        String key = Arrays.asList(getResources().getStringArray(R.array.addDrivingWarn_list)).get(position);

        settingsClient.send("set", "addDrivingWarn", key, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showToast(R.string.note_settings_done);

                }
            }

            @Override
            protected void onError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }

        });
    }

    /**
     * Like setDrivingWarn, this sends the row's own label from star_flicker_list.
     */
    private void setFlicker(int position) {
        if (selectedIndex == position)
            return;

        String key = Arrays.asList(getResources().getStringArray(R.array.star_flicker_list)).get(position);

        settingsClient.send("set", "Flicker", key, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void onError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });
    }


    /**
     * The value comes from star_g_sensor_list_set at the tapped index.
     */
    private void setGSensor(int position) {

        if (selectedIndex == position)
            return;
        String key = Arrays.asList(getResources().getStringArray(R.array.star_g_sensor_list_set)).get(position);
        settingsClient.send("set", "GSensor", key, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void onError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * The value comes from star_loop_list_set at the tapped index.
     */
    private void setLoopingVideo(int position) {
        if (selectedIndex == position)
            return;
        String key = Arrays.asList(getResources().getStringArray(R.array.star_loop_list_set)).get(position);
        settingsClient.send("set", "LoopingVideo", key, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void onError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });
    }


    /**
     * Maps a row to a resolution and frame-rate string and hands it to sendVideoSetting, which
     * holds the re-tap guard. For example, for the listed models row 1 sends "1080P30", while for
     * other models row 1 sends "720P30". A row outside the cases sends nothing.
     */
    private void setResolution(int position) {

        if ("BL980WiFi".equals(AppConstants.cameraModel) || "BL990WiFi".equals(AppConstants.cameraModel) || "S6".equals(AppConstants.cameraModel) || AppConstants.cameraModel.equals("DT380")) {

            switch (position) {
                case 0://2k  指令代表  分辨率+帧率
                    sendVideoSetting(1, "1296P30", position);
                    break;
                case 1://1080p 指令代表  分辨率+帧率
                    sendVideoSetting(1, "1080P30", position);
                    break;
                case 2://720p 指令代表  分辨率+帧率
                    sendVideoSetting(1, "720P30", position);
                    break;
            }

        } else {
            switch (position) {
                case 0://1080p 指令代表  分辨率+帧率
                    sendVideoSetting(1, "1080P30", position);
                    break;
                case 1://720p 指令代表  分辨率+帧率
                    sendVideoSetting(1, "720P30", position);
                    break;
            }
        }
    }

    /**
     * Besides the usual guard and "OK" check, a reply without "OK" is treated as unsupported and
     * the list is re-marked.
     */
    private void setExposure(int position) {
        if (selectedIndex == position)
            return;

        // 2个产品的曝光指令对应的文本有所出入，因此分开处理
        String key;

        if ("LAMAX_S9D".equals(AppConstants.cameraModel)) {

            key = Arrays.asList(getResources().getStringArray(R.array.m_star_exposure_list_cut)).get(position);

        } else {

            key = Arrays.asList(getResources().getStringArray(R.array.m_star_exposure_list)).get(position);
        }


        // The value goes to the camera under the "EV" key.
        settingsClient.send("set", "EV", key, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showToast(R.string.note_settings_done);
                } else {
                    showToast(R.string.note_not_support);

                    // Re-marks each row from selectedIndex so that only the last confirmed option
                    // shows as selected; if selectedIndex is -1, every row is cleared.
                    for (int i = 0; i < options.size(); i++) {
                        if (selectedIndex == i) {
                            items.get(i).setSelected(true);
                        } else {
                            items.get(i).setSelected(false);
                        }
                    }

                    adapter.refreshItems();

                }
            }

            @Override
            protected void onError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * setResolution always passes type 1, so key is "Videores" on every call from this class;
     * other values of type select "EV".
     */
    private void sendVideoSetting(int type, String value, int position) {


        // Compares against the row position rather than the value string, so tapping the already
        // confirmed row sends nothing.
        if (selectedIndex == position)
            return;

        String key;
        if (type == 1) {
            key = "Videores";
        } else {
            key = "EV";
        }

        settingsClient.send("set", key, value, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (result.contains("OK")) {
                    selectedIndex = position;
                    showToast(R.string.note_settings_done);
                } else {
                    showToast(R.string.note_not_support);

                    // Same re-marking as in setExposure: the rows go back to showing the last
                    // confirmed option before the adapter refreshes.
                    for (int i = 0; i < options.size(); i++) {
                        if (selectedIndex == i) {
                            items.get(i).setSelected(true);
                        } else {
                            items.get(i).setSelected(false);
                        }
                    }
                    adapter.refreshItems();
                }
            }

            @Override
            protected void onError(Throwable e) {
                showToast(R.string.dash_setting_error);
            }
        });


    }

}
