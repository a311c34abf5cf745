/*
 * Drives the home screen that finds a dashcam over the phone's Wi-Fi and opens its live view. At
 * startup and on each resume, updateWifiInfo reads the current connection and stores host and
 * gateway addresses in AppConstants. When an address is assigned, it also stores a camera model
 * parsed from the SSID, and it updates the Wi-Fi icon and device label. A click on the Wi-Fi or
 * device card checks location services and then runs one asynchronous chain on the shared command
 * sender: RTSP link, SD card state, camera list, recording state and firmware version, each step
 * started from the previous one's success callback. Failures set commandFailed, and together with
 * needsReconnect this lets retryConnect show the connect-Wi-Fi prompt once per connect attempt.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import app.update.VersionCheckTask;
import app.util.DeviceIconMap;
import app.util.NetworkUtils;
import app.util.WifiUtils;

import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;

import com.gyf.barlibrary.ImmersionBar;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class DomesticMainActivity extends BaseCompatActivity {
    ConstraintLayout unConnection;
    ConstraintLayout onConnection;
    TextView mCalveRelWiFi;
    ImageView ivDevice;
    TextView tvDomesticAdd;
    ImageView ivWifiFlag;
    /**
     * One sender serves every request in the connect chain and queryMenuType.
     */
    private CamCmdSender camCommandClient = new CamCmdSender();
    /**
     * Set by any failing step of the chain, cleared at the start of connectToCamera and again when
     * the camera list arrives; retryConnect reads it.
     */
    private boolean commandFailed = false; // 命令发送报错
    /**
     * Reset to true by connectToCamera, and turned false by retryConnect after its prompt or by
     * queryCamList on success, so one failed attempt prompts only once.
     */
    private boolean needsReconnect = true; // 需要重新连接
    private DeviceIconMap deviceImageMapper = new DeviceIconMap();
    /**
     * Refreshed from isLocationEnabled on each Wi-Fi or device card click.
     */
    private boolean locationEnabled;

    /**
     * The current connect-Wi-Fi prompt, kept so a new prompt, onResume and onStop can dismiss it
     * first.
     */
    private ConfirmDialog dialog;

    /*
     *弹出app更新dialog
     * */
    private void showUpdateDialog() {
        // The first callback only closes the dialog; the second opens this app's store page.
        ConfirmDialog deleteDialog = ConfirmDialog.create(this);
        deleteDialog.showConfirm(deleteDialog, true, 0, R.string.main_check_update, () -> {
            deleteDialog.dismiss();

        }, () -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + getPackageName()));
            // A market: link needs an installed store app to resolve it; when none resolves, the
            // same page is opened over https instead.
            if (intent.resolveActivity(getPackageManager()) != null) { //有些不可用
                startActivity(intent);
            } else {
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
    }


    /**
     * Reads this package's own version name and package name and hands them to VersionCheckTask,
     * started with execute(); if the lookup throws, the stack trace is printed and no check
     * starts.
     */
    private void checkAppVersion() {
        PackageManager packageManager = null;
        PackageInfo packageInfo = null;
        String pkName = this.getPackageName();

        try {
            packageManager = this.getPackageManager();
            packageInfo = packageManager.getPackageInfo(pkName, 0);
            String versionName = packageInfo.versionName;
            String packageName = packageInfo.packageName;

            new VersionCheckTask(this, versionName, packageName).execute();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called only when the RTSP-link request fails. It shows the connect-Wi-Fi prompt when the
     * chain failed and needsReconnect is still true, then flips needsReconnect to false so another
     * failure in the same attempt stays silent.
     */
    private void retryConnect() {
        TipDialog.dismiss();
        //重试一次
        if (needsReconnect && commandFailed) {
            showConnectWifiDialog();
            needsReconnect = !needsReconnect;
        }
    }

    /**
     * Starts a fresh attempt by resetting both flags, so an earlier failure cannot suppress this
     * attempt's prompt or leave commandFailed set.
     */
    private void connectToCamera() {
        needsReconnect = true;
        commandFailed = false;

        // updateWifiInfo(1) rereads the connection and may itself show the connect prompt if the
        // address is still 0.0.0.0.
        if (AppConstants.hostIp.equals("0.0.0.0")) { //连接不上
            updateWifiInfo(1);
        }

        com.kongzue.dialog.v3.WaitDialog.show(this, getResources().getString(R.string.main_connecting));

        // 检查Wifi是否已连接
        if (NetworkUtils.isConnected(getApplicationContext())) {
            WifiUtils.setStatus(activity, 0);
            if (AppConstants.hostIp == null) {
                updateWifiInfo(1);
            }
            fetchLiveLink();
        } else {
            // With no connected network the chain never starts and the user is asked to join the
            // camera's Wi-Fi.
            showConnectWifiDialog();
        }
    }

    /**
     * Closes the tip and any earlier prompt before building a new one, so the dialog field holds
     * one prompt at a time; the confirm action opens the system Wi-Fi picker.
     */
    private void showConnectWifiDialog() {
        TipDialog.dismiss();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = ConfirmDialog.create(DomesticMainActivity.this);
        ConfirmDialog wifiDialog = dialog;
        wifiDialog.showConfirm(wifiDialog, false, R.string.album_note, R.string.connect_wifi, () -> {
            wifiDialog.dismiss();
        }, () -> {
            startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
        });
    }

    /**
     * Waits 500 ms before the first request; Observable.timer emits a single tick and then
     * completes, so the RTSP request is sent exactly once from onComplete.
     */
    private void fetchLiveLink() {
        // 延迟等待连接,后获取直播链接
        Observable.timer(500L, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        camCommandClient.requestRtspLink(1, 2019, new CamCmdCallback<CamRtspBean>() {
                            @Override
                            protected void onSuccess(CamRtspBean bean) {
                                // Marks live view as ready, stops MessageService, stores the live
                                // URL that openLiveView later passes on, and moves to the SD card
                                // check.
                                AppConstants.liveReady = true;
                                activity.stopService(new Intent(activity, MessageService.class));
                                AppConstants.liveViewUrl = bean.getMovieLiveViewLink();
                                queryTfStatus();
                            }

                            @Override
                            protected void onError(Throwable e) {
                                // Only this first step goes through retryConnect; later steps just
                                // set the flag and close the tip.
                                commandFailed = true;
                                retryConnect();
                            }
                        });
                    }
                });
    }

    /**
     * 获取可播放的摄像头列表
     */
    private void queryCamList() {
        // On success the attempt counts as connected: both flags are cleared so retryConnect stays
        // quiet, camListState becomes 2, and the recording state is queried next. A failure ends
        // the chain.
        camCommandClient.requestCamList(1, 3001, 1, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean bean) {
                AppConstants.camListState = 2;
                TipDialog.dismiss();
                commandFailed = false;
                needsReconnect = false;

                queryRecordStatus();
            }

            @Override
            protected void onError(Throwable e) {
                commandFailed = true;
                TipDialog.dismiss();
            }
        });
    }

    private void queryMenuType() {
        // Sends a get for every Camera.Menu key and reads the reply as newline-separated key=value
        // lines. Only a MachineType of DT380 changes anything: the line
        // Camera.Menu.MachineType=DT380 yields value DT380, the model becomes DT380 and the device
        // image is swapped for its icon. Any other value leaves the model as LD-Dash, the only
        // model that triggers this query.
        camCommandClient.sendGet("get", "Camera.Menu.*", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String s) {
                String[] content = s.split("\n");
                for (String item : content) {
                    if (item.contains("Camera.Menu.MachineType=")) {
                        String value = item.replace("Camera.Menu.MachineType=", "");
                        if (value.equals("DT380")) {
                            AppConstants.cameraModel = "DT380";
                            ivDevice.setImageDrawable(getResources().getDrawable(deviceImageMapper.getIconRes(AppConstants.cameraModel.trim())));
                            TipDialog.dismiss();
                            break;
                        }
                    }
                }
            }

            @Override
            protected void onError(Throwable e) {
                TipDialog.dismiss();
            }
        });
    }

    /**
     * 检查是否插卡
     */
    private void queryTfStatus() {
        camCommandClient.requestTfStatus(1, 3024, new CamCmdCallback<CamCmdBean>() {
            @Override
            protected void onSuccess(CamCmdBean bean) {
                // A value of 1 means a card is present and 0 means none. Any other value shows a
                // toast and leaves sdCardReady as it was, but the chain still goes on to
                // queryCamList.
                if (bean.getValue() == 1 || bean.getValue() == 0) {
                    AppConstants.sdCardReady = bean.getValue() == 1;
                } else {
                    ToastUtils.show(R.string.live_no_tf);
                }

                TipDialog.dismiss();
                queryCamList();
            }

            @Override
            protected void onError(Throwable e) {
                commandFailed = true;
                // A failure here stops the chain without the retry prompt.
                TipDialog.dismiss();
            }
        });
    }

    /**
     * 查询录像状态
     */
    private void queryRecordStatus() {
        // The reply holds parallel lists of command codes and status strings; the entry whose code
        // is 2001 supplies the recording state. Example: cmd [2001, 3001] with status ["1", "0"]
        // gives Recording, and status "0" at that index gives noRecording. If several entries
        // carry 2001 the last one wins; if none does, status stays null and null is passed to
        // openLiveView.
        camCommandClient.requestRecordStatus(1, 3014, new CamCmdCallback<NovaCamGetBean>() {
            @Override
            protected void onSuccess(NovaCamGetBean bean) {
                String status = null;
                List<Integer> cmdList = bean.getCmd();
                List<String> statusList = bean.getStatus();
                for (int i = 0; i < cmdList.size(); i++) {
                    if (cmdList.get(i) == 2001) {// 录像状态
                        status = statusList.get(i).equals("1") ? "Recording" : "noRecording";
                    }
                }

                openLiveView(status);
            }

            @Override
            protected void onError(Throwable e) {
                commandFailed = true;
                TipDialog.dismiss();
            }
        });
    }

    //申请存储、定位和录音权限
    private void requestAppPermissions() {
        // Asks XXPermissions for storage, fine location and microphone in one request.
        XXPermissions permissionRequest = XXPermissions.with(this);
        permissionRequest.permission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        permissionRequest.permission(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE});
        permissionRequest.permission(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});     //定位
        permissionRequest.permission(new String[]{Manifest.permission.RECORD_AUDIO});
        permissionRequest.request(new com.hjq.permissions.OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean allGranted) {
                if (!allGranted) {
                    // With only some granted, location and storage are requested again through the
                    // platform dialog with request code 1; the microphone is not part of this
                    // retry.
                    requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }

            //拒绝权限进入这个方法
            @Override
            public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                if (doNotAskAgain) {
                    // When the user chose not to be asked again, the app's permission settings
                    // page is opened instead.
                    XXPermissions.startPermissionActivity(DomesticMainActivity.this, permissions);
                }
            }
        });
    }

    @SuppressLint("CheckResult")
    private void requestPermissionsRx() {
        // Android 10 及以上需要同时请求后台定位权限
        com.tbruyelle.rxpermissions2.RxPermissions rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION)
                    .subscribe(granted -> {
                        // RxPermissions' request emits true only when every listed permission is
                        // granted, so any single refusal shows the toast.
                        if (!granted) {
                            ToastUtils.show(getResources().getString(R.string.dash_power));
                        }
                    });
        } else {
            // Below Android 10, coarse location is asked for instead of fine plus background
            // location.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (!granted) {
                            ToastUtils.show(getResources().getString(R.string.dash_power));
                        }
                    });
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The stored Domestic value picks the status bar style: 1 gives light icons on red, 2
        // gives dark icons on gray, and any other value, including the default 0, keeps what the
        // base class set up.
        int domesticIndex = CalveRelApplication.appHelper.getInt("Domestic", 0);
        switch (domesticIndex) {
            case 1:
                ImmersionBar.with(this)
                        .statusBarDarkFont(false)
                        .fitsSystemWindows(true)
                        .statusBarColor(R.color.domestic_main_red)
                        .init();
                break;
            case 2:
                ImmersionBar.with(this)
                        .statusBarDarkFont(true)
                        .fitsSystemWindows(true)                  // 处理 View 位置沉浸，以防被状态栏压住
                        .statusBarColor(R.color.bg_gray)
                        .init();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 1025, if any of the four permissions is still missing, the
        // XXPermissions request runs again.
        if (requestCode == 1025) {
            if (!XXPermissions.isGranted(this, Manifest.permission.RECORD_AUDIO)
                    || !XXPermissions.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    || !XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    || !XXPermissions.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                requestAppPermissions();
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_domestic_main;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The RxBus registration is undone in onDestroy. Wi-Fi is read with type 1, so a phone
        // without an address is prompted to connect right away.
        RxBus.getInstance().register(this);
        requestPermissionsRx();
        updateWifiInfo(1);
        checkAppVersion();
        final int currentSdk = Build.VERSION.SDK_INT;
        // Only on API level 30 exactly is the XXPermissions request with the microphone added at
        // startup.
        if (currentSdk == 30) {
            requestAppPermissions();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 显示"loading"，获取当前连接的wifi
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Type 2 refreshes the Wi-Fi state without raising the connect prompt; the tip and any
        // open connect prompt are then closed.
        com.kongzue.dialog.v3.WaitDialog.show(DomesticMainActivity.this, R.string.main_loading);
        updateWifiInfo(2);
        TipDialog.dismiss();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * 更新wifi图标状态，获取当前连接的wifi名称和ip地址，未连接时按需提示连接wifi
     */
    private void updateWifiInfo(int updateType) {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        //获取当前连接的wifi 名称
        if (Build.BRAND.equals("HUAWEI") || Build.BRAND.equals("HONOR")) {
            String ssid = wifiInfo.getSSID();
            // WifiInfo reports <unknown ssid> when it cannot name the network, and the icon then
            // shows Wi-Fi as off.
            if ("<unknown ssid>".equals(ssid)) {
                ivWifiFlag.setImageResource(R.mipmap.domestic_main_wifi_off);
            } else {
                ivWifiFlag.setImageResource(R.mipmap.domestic_main_wifi_on);
            }

            AppConstants.cameraModel = ssid;

            int configNetId = wifiInfo.getNetworkId();
            // 有其他的功能需要用到 ip地址
            int ipAddress = wifiInfo.getIpAddress();
            String ip = Formatter.formatIpAddress(ipAddress);
            int lastIndex = ip.lastIndexOf('.');
            AppConstants.gatewayIp = ip.substring(0, lastIndex) + ".1";
            AppConstants.hostIp = ip;
            // 获取当前手机连接过的Wifi和其信息
            List<WifiConfiguration> configuredNetworks = wifiManager.getConfiguredNetworks();

            if ("0.0.0.0".equals(ip)) {
                //判断是否连接上wifi
                if (updateType == 1) {
                    showConnectWifiDialog();
                }
            } else {
                // SSID
                if (AppConstants.cameraModel == null) {
                    for (WifiConfiguration wifiConfiguration : configuredNetworks) {

                        if (wifiConfiguration.networkId == configNetId) {
                            applyWifiDevice(wifiConfiguration.SSID, ip);
                            break;
                        }
                    }
                } else {
                    applyWifiDevice(ssid, ip);
                }
            }
        } else {
            String ssid = wifiInfo.getSSID();
            if ("<unknown ssid>".equals(ssid)) {
                ivWifiFlag.setImageResource(R.mipmap.domestic_main_wifi_off);
            } else {
                ivWifiFlag.setImageResource(R.mipmap.domestic_main_wifi_on);
            }

            AppConstants.cameraModel = ssid;

            // 有其他的功能需要用到 ip地址
            int ipAddress = wifiInfo.getIpAddress();
            String ip = Formatter.formatIpAddress(ipAddress);
            int lastIndex = ip.lastIndexOf('.');
            AppConstants.gatewayIp = ip.substring(0, lastIndex) + ".1";
            AppConstants.hostIp = ip;

            if ("0.0.0.0".equals(ip)) {
                //判断是否连接上wifi
                if (updateType == 1) {
                    showConnectWifiDialog();
                }
            } else {
                applyWifiDevice(ssid, ip);
            }
        }
    }

    private void openLiveView(String status) {
        // Last step of the chain: it asks for the firmware version string and navigates only when
        // that string contains orbit in any letter case, for example ORBIT-1 lowercased to
        // orbit-1. deviceType is set to 2, and LiveNovaActivity gets the live URL from
        // fetchLiveLink and the recording state. A null bean or any other firmware sets
        // commandFailed and closes the tip without navigating.
        camCommandClient.requestVersion(1, 3012, new CamCmdCallback<CamVersionBean>() {
            @Override
            protected void onSuccess(CamVersionBean bean) {
                if (bean == null) {
                    commandFailed = true;
                    TipDialog.dismiss();
                    return;
                }
                if (bean.getString().toLowerCase().contains("orbit")) {
                    AppConstants.deviceType = 2;
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", AppConstants.liveViewUrl);
                    intent.putExtra("nova_recording_status", status);
                    startActivity(LiveNovaActivity.class, intent);
                } else {
                    commandFailed = true;
                    TipDialog.dismiss();
                }
            }

            @Override
            protected void onError(Throwable e) {
                commandFailed = true;
                TipDialog.dismiss();
            }
        });
    }


    /**
     * 根据wifi名称解析相机型号
     *
     * @param DF_SSID
     */
    public static void parseCameraModel(String DF_SSID) {
        // Checks run in order and the first match wins, so an SSID containing S6 anywhere is
        // reported as S6 before any split. For a dash or underscore SSID with three or more parts,
        // the first two parts are joined and quotes removed, so "AB-CD-12" gives AB-CD. With two
        // parts, the text between the first character and the separator is kept, which drops the
        // opening quote WifiInfo puts around UTF-8 names, so "AB-12" gives AB.
        if (DF_SSID.contains("VIETMAP_G39")) {
            AppConstants.cameraModel = "VIETMAP_G39";
        } else if (DF_SSID.contains("LAMAX_S9D")) {
            AppConstants.cameraModel = "LAMAX_S9D";
        } else if (DF_SSID.contains("S6")) {
            AppConstants.cameraModel = "S6";
        } else if (DF_SSID.contains("LD-Dash")) {
            AppConstants.cameraModel = "LD-Dash";
        } else if (DF_SSID.contains("-")) {
            String[] contents = DF_SSID.split("-");
            if (contents.length > 2) {
                AppConstants.cameraModel = contents[0]
                        + "-"
                        + contents[1];
                AppConstants.cameraModel = AppConstants.cameraModel.replace("\"", "").trim();
            } else {
                AppConstants.cameraModel = DF_SSID.substring(1, DF_SSID.indexOf("-")).trim();
            }

        } else if (DF_SSID.contains("_")) {
            String[] contents = DF_SSID.split("_");
            if (contents.length > 2) {
                AppConstants.cameraModel = contents[0]
                        + "_"
                        + contents[1];
                AppConstants.cameraModel = AppConstants.cameraModel.replace("\"", "").trim();
            } else {
                AppConstants.cameraModel = DF_SSID.substring(1, DF_SSID.indexOf("_")).trim();
            }
        } else {
            AppConstants.cameraModel = DF_SSID;
        }


        // These overrides apply to the already split result; for example "MobilCam-X-1" first
        // becomes MobilCam-X and then MobilCam_M6.
        if (AppConstants.cameraModel.contains("MobilCam")) {
            AppConstants.cameraModel = "MobilCam_M6";
        }

        if (AppConstants.cameraModel.contains("COOAU")) {
            AppConstants.cameraModel = "COOAU_D68";
        }

        if (AppConstants.cameraModel.contains("ROVE R2")) {
            AppConstants.cameraModel = "ROVE R2-4k";
        }
    }

    /**
     * A null SSID returns before any state changes. Otherwise the model is parsed from the SSID,
     * only LD-Dash triggers the machine-type query, and the label shows the resulting model.
     */
    private void applyWifiDevice(String DF_SSID, String ip) {
        if (DF_SSID == null) {
            return;
        }
        parseCameraModel(DF_SSID);
        if (AppConstants.cameraModel.equals("LD-Dash")) {
            queryMenuType();//需要确认相机变成什么
        }

        Logger.d("ltnq wifi: ", DF_SSID + " / " + "DF_SSID: " + AppConstants.cameraModel);
        tvDomesticAdd.setText(AppConstants.cameraModel);

        // When the A305 check is on and the SSID contains the configured model name, a305Enabled
        // is turned off; it is never turned back on here.
        if (CalveRelApplication.useA305Check) {
            if (DF_SSID.contains(CalveRelApplication.a305Model)) {
                AppConstants.a305Enabled = false;
            }
        }
        Log.d("test", "camVersionBean --==== ");
        if (!ip.equals("192.168.1.33")) {
            AppConstants.directMode = false;
            TipDialog.dismiss();
        } else {
            AppConstants.directMode = true;
            TipDialog.dismiss();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    /**
     * The Wi-Fi card case has no break and falls through to the device picture case, so both cards
     * check location and then connect.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_domestic_wifi://找不到device 再次刷新一下
                //定位是否打开
            case R.id.cv_domestic_device_pic:
                locationEnabled = isLocationEnabled(this);
                // Connecting is refused while no location provider is enabled, and a long toast is
                // shown instead.
                if (!locationEnabled) {
                    ToastUtils.showLong(R.string.gps_enable);
                } else {
                    connectToCamera();
                }
                break;
            case R.id.cv_domestic_update:
                showUpdateDialog();
                break;
            case R.id.cv_domestic_local_album:
                startActivity(LocalVideoActivity.class);
                break;
            case R.id.cv_domestic_about:
                Bundle bundle = new Bundle();
                bundle.putBoolean("NovaAbout", false);
                startActivity(PersonalAboutActivity.class, bundle);
                break;
        }
    }

    //判断是否有可用的定位服务
    public boolean isLocationEnabled(Context context) {
        // getProviders(true) lists only enabled providers, so one or more entries gives true, and
        // a null or empty list gives false.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = locationManager.getProviders(true);
        if (providers != null && providers.size() > 0) {
            return true;
        }
        return false;
    }
}
