/*
 * Shows the hotspot settings of the camera the phone is connected to, and opens NovaSSIDActivity
 * to change them. initView reads the current SSID from WifiManager and displays it, then asks the
 * camera for its Wi-Fi details with command 3029. applyWifiInfo shows the returned password and
 * copies the SSID and password into the static HiSettingPresenter.wifiInfo. onViewClicked is
 * reached through NovaWifiActivity_ViewBinding's listeners and passes a setting type plus the raw
 * SSID on to NovaSSIDActivity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import hicam.presenter.HiSettingPresenter;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamWiFiCmdBean;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import java.util.List;

public class NovaWifiActivity extends BaseCompatActivity {


    /**
     * Bound and given click handlers by NovaWifiActivity_ViewBinding.
     */
    RelativeLayout ijk_back;
    TextView hi_setting_text;
    RelativeLayout hi_ssid_set;
    TextView hi_ssid_get;
    RelativeLayout hi_password_set;
    TextView hi_ssid_pass_get;
    /**
     * SSID as WifiManager reports it, quotes included; it is forwarded unchanged to
     * NovaSSIDActivity, which strips them.
     */
    private String name;
    private CamCmdSender commandClient = new CamCmdSender();//指令

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hi_wifi;
    }

    @Override
    protected void initImmersionBar () {
        super.initImmersionBar ();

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
    protected void initView(Bundle savedInstanceState) {
        /* wi-fi */
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();

        // On HUAWEI and HONOR devices, the SSID from getSSID() is replaced by the one in the saved
        // configuration whose networkId matches the current link. If the list is null or has no
        // match, the getSSID() value stays.
        if (Build.BRAND.equals("HUAWEI") || Build.BRAND.equals("HONOR")) {
            name = wi.getSSID();
            // 获取当前网络id
            int networkId = wi.getNetworkId();
            // 获取所有网络配置信息
            List<WifiConfiguration> configurationList = wm.getConfiguredNetworks();

            if (configurationList != null) {
                for (WifiConfiguration configuration : configurationList) {
                    // 网络id一致即匹配成功
                    if (configuration.networkId == networkId) {
                        name = configuration.SSID;
                        break;
                    }
                }
            }
        } else {
            name = wi.getSSID();
        }

        // Only the displayed copy loses its quotes; name itself keeps them.
        hi_ssid_get.setText(name.replace("\"", ""));

        // On failure the error is only logged, so the password view keeps its layout text and
        // HiSettingPresenter.wifiInfo is not updated.
        commandClient.sendWifiCommand(1, 3029, new CamCmdCallback<CamWiFiCmdBean>() {
            @Override
            protected void onSuccess(CamWiFiCmdBean hidashCmdBean) {
                applyWifiInfo(hidashCmdBean);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                Log.d("ltnq", throwable.toString());
            }
        });
        hi_setting_text.setText(getResources ().getString (R.string.settings_wifi));
    }

    /**
     * Below Android Q, the SSID comes from the saved configuration matching the current networkId
     * and the password from the camera. If no configuration matches, nothing is shown or stored,
     * not even the password. From Q on, both SSID and password come from the camera's reply.
     */
    private void applyWifiInfo(CamWiFiCmdBean hidashCmdBean) {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wi = wm.getConnectionInfo();
            // 获取当前网络id
            int networkId = wi.getNetworkId();
            // 获取所有网络配置信息
            List<WifiConfiguration> configurationList = wm.getConfiguredNetworks();
            // A null list ends early, leaving the password text and wifiInfo unchanged.
            if (configurationList == null) {
                return;
            }

            for (WifiConfiguration configuration : configurationList) {
                // 网络id一致即匹配成功
                if (configuration.networkId == networkId) {
                    Log.d("test", "SSID  =-= " + configuration.SSID.replace("\"", ""));
                    HiSettingPresenter.wifiInfo.setWifissid(configuration.SSID.replace("\"", ""));//SSID名称
                    HiSettingPresenter.wifiInfo.setWifiPassword(hidashCmdBean.getPass());//wi-fi密码
                    hi_ssid_pass_get.setText(hidashCmdBean.getPass());
                    break;
                }
            }
        }else{
            // The SSID is stored without quotes, to match the pre-Q branch.
            hi_ssid_pass_get.setText(hidashCmdBean.getPass());
            HiSettingPresenter.wifiInfo.setWifissid(hidashCmdBean.getSsid().replace("\"", ""));//SSID名称
            HiSettingPresenter.wifiInfo.setWifiPassword(hidashCmdBean.getPass());//wi-fi密码
        }
    }


    /**
     * Ids not handled here are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hi_ssid_set:
                openSettingPage("ssidactivity");
                break;
            case R.id.hi_password_set:
                openSettingPage("passwordactivity");
                break;
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    /**
     * The extra keys must match those read in NovaSSIDActivity.initData. The type string chooses
     * which section that screen shows.
     */
    private void openSettingPage(String type) {
        Intent intent = new Intent();
        intent.putExtra("arg_key_nova_setting_picture", type);
        intent.putExtra("nova_wifi_name", name);
        openActivityWithIntent(NovaSSIDActivity.class, intent);
    }

}
