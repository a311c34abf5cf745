/*
 * Connects to a camera over Wi-Fi by trying three kinds of camera at once when the status label is
 * tapped, then opens the matching live-view screen. registerCamera, requestLiveLink and
 * checkRtspPreview each run a chain of CamCmdSender callbacks. A chain that succeeds sets
 * AppConstants.deviceType and starts a video activity. Several failure paths set their probe's
 * flag and call showConnectError, which opens the Wi-Fi picker only once all three flags are set.
 * State is shared through static AppConstants fields such as hostIp, liveViewUrl and deviceType.
 * Taps rely on refreshIpAddress from onStart and the dialog made in onVisible, and bus code 10006
 * updates the label.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.util.DeviceIconMap;
import app.util.NetworkUtils;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import calverel.core.base.mvp.fragment.BaseFragment;
import core.common.base.util.ToastUtils;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamRtspBean;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.IjkVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.widgets.dialog.CommonDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.gyf.barlibrary.ImmersionBar;

import java.net.SocketTimeoutException;
import java.util.Arrays;

public class CamFragment extends BaseFragment {


    /**
     * Status label whose text switches between two strings; tapping it starts a connection
     * attempt.
     */
    TextView isOnline;
    Toolbar toolbar;
    TextView cam_link;

    /**
     * One failure flag per probe: loadFailed for the requestLiveLink chain, registerFailed for
     * registerCamera, and rtspFailed for checkRtspPreview. Each tap clears all three flags before
     * the probes start.
     */
    private boolean loadFailed = false;
    private boolean registerFailed = false;
    private boolean rtspFailed = false;
    /**
     * Lets showConnectError open the Wi-Fi picker once per tap: set to true on each tap and to
     * false after the prompt.
     */
    private boolean wifiPromptAllowed = true;

    /**
     * Created in onVisible; the probe callbacks call showLoading and dismissWaitDialog on it
     * without a null check, so it must exist before a tap.
     */
    private CommonDialog waitDialog;

    /**
     * One sender shared by all three probes and their follow-up commands.
     */
    private CamCmdSender commandClient = new CamCmdSender();


    public static CamFragment newInstance() {

        Bundle args = new Bundle();

        CamFragment fragment = new CamFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        ImmersionBar.with(this)
                .statusBarDarkFont(true)//黑色字体
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    /**
     * 指定的code来匹配
     */
    @Subscribe(code = 10006)
    public void rxBusEvent(String mCode) {
        // The string codes "0" and "1" choose the label text; any other value is ignored.
        switch (mCode) {
            //离线
            case "0":
                isOnline.setText(getResources().getString(R.string.main_connect));
                break;
            //在线
            case "1":
                isOnline.setText(getResources().getString(R.string.main_connecting));
                break;
        }
    }


    @Override
    public void initView(final View view, Bundle savedInstanceState) {
        // The initial label text follows the static AppConstants.isCameraConnected flag.
        if (AppConstants.isCameraConnected) {
            isOnline.setText(getResources().getString(R.string.main_connecting));
        } else {
            isOnline.setText(getResources().getString(R.string.main_connect));
        }
    }


    /**
     * try to register
     */
    private void registerCamera() {
        // Resets the twelve date entries before registering.
        initConstants();
        // Registers with AppConstants.hostIp, so refreshIpAddress must already have filled it in.
        commandClient.register("register",
                AppConstants.hostIp,
                new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        // Any reply switches the dialog text back to connecting, including one
                        // that ends in an error toast.
                        waitDialog.showLoading(getResources().getString(R.string.main_connecting));
                        if (response.contains("Success")) {
                            //register success
                            commandClient.queryDeviceInfo(new CamCmdCallback<String>() {

                                @Override
                                protected void onSuccess(String response) {

                                    // The live URL is the shared prefix plus the camchnl value
                                    // read from the device-info reply.
                                    AppConstants.StreamUrls.hiLiveUrl = AppConstants.StreamUrls.prefix + DeviceIconMap.lookupVar(response, "camchnl");
                                    // The work mode is set to NORM_REC before the live screen
                                    // opens.
                                    commandClient.setWorkMode("NORM_REC", new CamCmdCallback<String>() {

                                        @Override
                                        protected void onSuccess(String response) {
                                            dismissWaitDialog();
                                            isOnline.setText(getResources().getString(R.string.main_connecting));
                                            registerFailed = false;
                                            // Turns off MessageService.enabled and records device
                                            // type 1 before opening HiVideoActivity.
                                            MessageService.enabled = false;
                                            AppConstants.deviceType = 1;
                                            Intent intent = new Intent();
                                            intent.putExtra("arg_key_file_browse_url", AppConstants.StreamUrls.hiLiveUrl);
                                            startActivityWithIntent(HiVideoActivity.class, intent);
                                        }

                                        @Override
                                        protected void onFailure(Throwable throwable) {
                                            // This failure and the non-Success replies below show
                                            // toasts without setting registerFailed, so
                                            // showConnectError is never reached from them.
                                            dismissWaitDialog();
                                            if (throwable instanceof SocketTimeoutException) {
                                                ToastUtils.showError(getResources().getString(R.string.dash_hi_setting_response));
                                            } else {
                                                ToastUtils.showError(getResources().getString(R.string.dash_cam_registered));
                                            }
                                        }
                                    });
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    dismissWaitDialog();
                                    registerFailed = true;
                                    ToastUtils.showError(getResources().getString(R.string.dash_cam_registered));
                                    showConnectError();
                                }
                            });
                        } else if (response.contains("6666")) {
                            // Replies containing "6666" or "7777" each lead to their own toast.
                            dismissWaitDialog();
                            ToastUtils.showToastRes(R.string.main_usb_mode_now);
                        } else if (response.contains("7777")) {
                            dismissWaitDialog();
                            ToastUtils.showToastRes(R.string.main_occupied);
                        } else {
                            dismissWaitDialog();
                            ToastUtils.showError(getResources().getString(R.string.dash_cam_registered));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // A failed register call sets registerFailed and lets showConnectError
                        // check the other two probes.
                        Log.e(TAG, String.valueOf(throwable));
                        registerFailed = true;
                        showConnectError();
                    }
                });
    }

    private void checkRtspPreview() {
        // The label switches to connecting as soon as this probe starts, before any reply.
        isOnline.setText(getResources().getString(R.string.main_connecting));
        commandClient.mstarCommand("get" , "Camera.Preview.RTSP.av",
                new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        waitDialog.showLoading(getResources().getString(R.string.main_connecting));
                        // A reply containing OK leads to the front camera being set as the preview
                        // source; then the fixed RTSP stream opens with device type 3.
                        if (response.contains("OK")) {
                            commandClient.mstarSetCommand("setcamid",
                                    "Camera.Preview.Source.1.Camid", "front",
                                    new CamCmdCallback<String>() {
                                        @Override
                                        protected void onSuccess(String response) {
                                            dismissWaitDialog();
                                            rtspFailed = false;
                                            AppConstants.deviceType = 3;
                                            Intent intent = new Intent();
                                            intent.putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
                                            startActivityWithIntent(IjkVideoActivity.class,intent);
                                        }

                                        // No dismissWaitDialog here; the dialog closes only when
                                        // showConnectError fires or another probe dismisses it.
                                        @Override
                                        protected void onFailure(Throwable throwable) {
                                            rtspFailed = true;
                                            showConnectError();
                                        }
                                    });
                        } else {
                            rtspFailed = true;
                            showConnectError();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        rtspFailed = true;
                        showConnectError();
                    }
                });
    }

    /**
     * try to load the live view link
     */
    private void requestLiveLink() {
        // On success it stops MessageService, sets novaConnected and keeps the link in
        // liveViewUrl, then continues through checkStorage and requestFileList.
        commandClient.novaRtspCommand(1, 2019,
                new CamCmdCallback<CamRtspBean>() {
                    @Override
                    protected void onSuccess(CamRtspBean response) {
                        //resume to connect nova cam
                        waitDialog.showLoading(getResources().getString(R.string.main_connecting));

                        AppConstants.novaConnected = true;
                        mContext.stopService(new Intent(getContext(), MessageService.class));
                        AppConstants.liveViewUrl = response.getMovieLiveViewLink();
                        checkStorage();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        loadFailed = true;
                        // Puts back the same label text that bus code "0" sets.
                        isOnline.setText(R.string.main_connect);
                        showConnectError();
                    }
                });
    }

    /**
     * 刷新IP地址
     */
    private void refreshIpAddress() {
        // Reads the current Wi-Fi connection from the application-level WifiManager.
        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        //获取hostIP
        String hostIP = Formatter.formatIpAddress(wifiInfo.getIpAddress());
        // The gateway is the host address with its last part replaced by 1, so a.b.c.d gives
        // a.b.c.1; it is stored in AppConstants.gatewayIp.
        String gateway = AppConstants.gatewayIp =
                hostIP.substring(0, hostIP.lastIndexOf('.')) + ".1";
        AppConstants.hostIp = hostIP;
        // The camera's model, read from the Wi-Fi name as the domestic home screen reads it
        DomesticMainActivity.parseCameraModel(wifiInfo.getSSID());
        Logger.e(gateway);
        Logger.e(hostIP);
    }

    private void requestFileList() {

        // Last step of the requestLiveLink chain: on success it records device type 2 and opens
        // IjkVideoActivity with the link stored earlier.
        commandClient.novaParamCommand(
                1,
                3001,
                1,
                new CamCmdCallback<CamListCmdBean>() {
                    @Override
                    protected void onSuccess(CamListCmdBean response) {
                        AppConstants.deviceType = 2;
                        dismissWaitDialog();
                        loadFailed = false;
                        Intent intent = new Intent();
                        intent.putExtra("arg_key_file_browse_url", AppConstants.liveViewUrl);
                        startActivityWithIntent(IjkVideoActivity.class, intent);
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // Sets loadFailed but does not call showConnectError, so this failure
                        // alone never brings up the Wi-Fi prompt.
                        loadFailed = true;
                        dismissWaitDialog();
                    }
                });
    }

    /**
     * Reset the twelve default entries.
     */
    private void initConstants() {

        // Twelve "0" strings and twelve "s00" tags; Arrays.asList returns fixed-size lists, so
        // adding to or removing from them throws.
        Integer dates[] = 	{0,0,0,0,0,0,0,0,0,0,0,0};
        String dateLists[] ={"s00","s00","s00","s00","s00","s00",
                "s00","s00","s00","s00","s00","s00"};

        AppConstants.dateTags = Arrays.asList(dateLists);
        AppConstants.dateCounts =Arrays.asList(String.valueOf(dates[0]),String.valueOf(dates[1]),
                String.valueOf(dates[2]),String.valueOf(dates[3]),String.valueOf(dates[4]),String.valueOf(dates[5]),
                String.valueOf(dates[6]),String.valueOf(dates[7]),String.valueOf(dates[8]),String.valueOf(dates[9])
                ,String.valueOf(dates[10]),String.valueOf(dates[11]));
    }

    /**
     * create loading dialog
     */
    private void createWaitDialog() {
        // Style 2, cancelable by the user, with a listener that keeps this fragment.
        CommonDialog.Builder waitDialogBuilder = new CommonDialog.Builder(mActivity);
        waitDialogBuilder.setStyle(2);
        waitDialogBuilder.setCancelable(true);
        waitDialog = waitDialogBuilder.build();
        waitDialog.setListener(new CamDialogListener(CamFragment.this));
    }


    @Override
    public void onVisible() {
        super.onVisible();
        RxBus.getDefault().register(this);//注册监听
        // A new dialog is built each time the fragment becomes visible.
        createWaitDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onVisible.
        RxBus.getDefault().unregister(this);//注销监听
    }

    @Override
    public void onStart() {
        super.onStart();
        // Refreshes hostIp and gatewayIp each time the fragment starts.
        refreshIpAddress();
    }

    /**
     * Shown once all three camera types have failed to connect.
     */
    private void showConnectError() {
        // Only the last probe to fail can pass this check. Example: if registration and RTSP fail
        // first, nothing happens; when the live-link probe then fails, the toast and picker
        // appear.
        if (loadFailed && registerFailed && rtspFailed && wifiPromptAllowed) {
            dismissWaitDialog();
            ToastUtils.showError(getResources().getString(R.string.dash_connect_error));
            startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
            // The condition needs the flag to be true, so this always sets it to false, and
            // further failures stay silent until the next tap.
            wifiPromptAllowed = !wifiPromptAllowed;
        }
    }

    /**
     * ensure tf exist
     */
    private void checkStorage() {
        commandClient.novaCommand(
                1,
                3024,
                new CamCmdCallback<CamCmdBean>() {
                    @Override
                    protected void onSuccess(CamCmdBean response) {
                        // Values 1 and 0 both continue, and sdCardReady records whether it was 1;
                        // any other value ends with the live_no_tf toast and leaves loadFailed
                        // unset.
                        if (response.getValue() == 1 || response.getValue() == 0) {
                            AppConstants.sdCardReady = response.getValue() == 1;
                            isOnline.setText(R.string.main_connecting);
                            requestFileList();
                        } else {
                            dismissWaitDialog();
                            ToastUtils.showToastRes(R.string.live_no_tf);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // Sets loadFailed without calling showConnectError.
                        loadFailed = true;
                        dismissWaitDialog();
                    }
                });
    }

    private void dismissWaitDialog() {
        // Needs waitDialog to exist, and only dismisses it while it is showing.
        if (waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.isonline:
                // Each tap re-arms the Wi-Fi prompt.
                wifiPromptAllowed = true;
                // Reads the addresses again when onStart found no Wi-Fi address.
                if (AppConstants.hostIp.equals("0.0.0.0")) {
                    refreshIpAddress();
                }
                //get connected wifi
                boolean configured = NetworkUtils.isWifiConnected(
                        mContext);

                //if connected, try every camera type
                if (configured) {
                    waitDialog.showLoading(getResources().getString(R.string.main_sweep_connecting));
                    loadFailed = false;
                    registerFailed = false;
                    rtspFailed = false;
                    // The three probes are started one after another without waiting for each
                    // other's callbacks.
                    registerCamera();
                    requestLiveLink();
                    checkRtspPreview();
                } else {
                    // Without a Wi-Fi connection it opens the system Wi-Fi picker instead of
                    // probing.
                    startActivity(new Intent(WifiManager.ACTION_PICK_WIFI_NETWORK));
                }
                break;
            case R.id.cam_link:
                // The link text opens CameraLinkActivity.
                startNewActivity(CameraLinkActivity.class);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam_;
    }
}
