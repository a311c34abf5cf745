/*
 * Drives a camera settings screen. Each time the screen resumes, it queries all Camera.Menu values
 * through a CamCmdSender and caches the current video resolution and exposure. When the user opens
 * either list, onViewClicked passes the cached value to MstarSettinglistActivity. The other rows
 * open the SSID screen or, after confirmation, send an SD card format command whose result
 * MstarFragmentFormatCallback reports. MstarSettingsFragment_ViewBinding wires the four row ids to
 * onViewClicked.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import calverel.core.base.mvp.fragment.BaseFragment;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.gyf.barlibrary.ImmersionBar;

public class MstarSettingsFragment extends BaseFragment {

    private String videoResolution;
    private String exposureValue;
    /**
     * One sender serves both the menu query and the format command for the life of the fragment.
     */
    private CamCmdSender client = new CamCmdSender();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mstar_setting;
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        /**
         * 这几款机型使用另一套分辨率列表
         */
        String model = AppConstants.cameraModel;
        /**
         * 分辨率
         */
        String[] resolutionList;

        // Three listed camera models read the alternate resolution array. Any other
        // AppConstants.cameraModel value, including null, uses the default array, because the
        // equals calls are made on the literals.
        if ("BL980WiFi".equals(model) || "BL990WiFi".equals(model) || "S6".equals(model)) {
            resolutionList = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else {
            resolutionList = getResources().getStringArray(R.array.m_star_resolution_list);
        }
        /**
         * 曝光度
         */
        String[] exposureList = getResources().getStringArray(R.array.m_star_exposure_list);

        WifiManager wifiManager = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        String wifiName = info.getSSID().replace("\"", "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the cached values, for example after returning from
        // a setting list.
        loadCameraMenu();
    }

    @Override
    protected void setupStatusBar() {
        super.setupStatusBar();
        immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(false)
                .statusBarColor(R.color.ic_connection_cam)
                .fitsSystemWindows(true)
                .init();
    }

    private void loadCameraMenu() {
        client.query("get", "Camera.Menu.*", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // The reply is read line by line. For a line "Camera.Menu.VideoRes=abc", the
                // prefix is removed and "abc" is stored. If a key appears twice, the later line
                // wins. If a key is missing, the previous value stays, which is null before any
                // successful reply.
                String[] split = data.split("\\n");
                for (String s : split) {
                    if (s.contains("Camera.Menu.VideoRes=")) {
                        videoResolution = s.replace("Camera.Menu.VideoRes=", "");
                    }

                    if (s.contains("Camera.Menu.EV=")) {
                        exposureValue = s.replace("Camera.Menu.EV=", "");
                    }
                }
            }

            // Errors are ignored, so videoResolution and exposureValue keep whatever was last
            // loaded.
            @Override
            protected void onError(Throwable t) {
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mstar_resolution_set:
                /**
                 * 分辨率
                 */
                openSettingList("resolution", 31);
                break;
            case R.id.mstar_exposure_set:
                /**
                 * 曝光度
                 */
                openSettingList("exposure", 32);
                break;
            case R.id.mstar_ssid_set:
                /**
                 * SSID修改
                 */
                openActivity(HiSSIDActivity.class);
                break;
            case R.id.mstar_format_set:
                /**
                 * 格式化
                 */
                formatSdCard();
                break;
        }
    }

    private void formatSdCard() {
        ConfirmDialog confirmDialog = ConfirmDialog.create(activity);
        // Cancelling only dismisses the dialog. Confirming shows a wait dialog, sends the format
        // command with MstarFragmentFormatCallback to report the outcome, and then dismisses the
        // confirmation.
        confirmDialog.showConfirm(confirmDialog, false, 0, R.string.settings_f_tf_undone, 0, confirmDialog::dismiss, () -> {
            com.kongzue.dialog.v3.WaitDialog.show((AppCompatActivity) activity, R.string.settings_in_settings);
            client.send("set", "SD0", "format", new MstarFragmentFormatCallback(this));
            confirmDialog.dismiss();
        });
    }

    /**
     * Passes the setting key under arg_key_mstar_setting and the cached current value under
     * arg_key_mstar_setting_position. That value is null if the menu query has not succeeded yet.
     * A key other than "resolution" or "exposure" sends no current value.
     */
    private void openSettingList(String id, int requestCode) {
        Intent intent = new Intent(getContext(), MstarSettinglistActivity.class);
        /**
         * ID
         */
        intent.putExtra("arg_key_mstar_setting", id);

        /**
         * 传入当前选择的参数值
         */
        if ("resolution".equals(id)) {
            intent.putExtra("arg_key_mstar_setting_position", videoResolution);
        }

        if ("exposure".equals(id)) {
            intent.putExtra("arg_key_mstar_setting_position", exposureValue);
        }

        startActivityForResult(intent, requestCode);
        // The slide animation is set right after starting the activity, so it applies to that
        // transition.
        activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }
}
