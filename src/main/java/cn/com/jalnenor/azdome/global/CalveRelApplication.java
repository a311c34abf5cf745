/*
 * Application class that sets up app-wide services when the process starts. It owns static shared
 * state read elsewhere: file lists, camera settings lists and screen size. It watches Wi-Fi
 * changes and compares the current SSID with known camera model names. That comparison sets
 * AppConstants.isCameraConnected and posts RxBus event 10006 with "1" or "0". It also installs the
 * CustomActivityOnCrash crash screen.
 */
package cn.com.jalnenor.azdome.global;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import core.common.base.util.Logger;
import app.calverel.common.util.PreferenceStore;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.jalnenor.azdome.constant.DeviceType;
import cn.com.jalnenor.azdome.error.CustomErrorActivity;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.widgets.CrashHandler;
import cn.com.jalnenor.azdome.ui.widgets.video.VideoPlayerInitializer;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.global.GlobalApplication;
import cn.com.library.gps.LDGPSInvoke;
import cn.com.library.rxbus.RxBus;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.dueeeke.videoplayer.util.L;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.util.DialogSettings;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CalveRelApplication extends GlobalApplication {

    /**
     * Assigned in onCreate only after the video, FFmpeg, GPS and map SDK setup, so getContext()
     * and getInstance() return null before that point.
     */
    public static CalveRelApplication instance;
    public static PreferenceStore appHelper;

    public static Context getContext() {
        return instance;
    }

    public static CalveRelApplication getInstance() {
        return instance;
    }

    /**
     * -1 until initScreenSize runs in onCreate; afterwards the width is the shorter side in
     * pixels.
     */
    public static int screenWidth = -1;
    public static int screenHeight = -1;

    /**
     * Replaced with new empty lists in onCreate; the instance setters below swap in
     * caller-supplied lists.
     */
    public static List<CalveRelFileLocal> localFiles;
    public static List<CalveRelFilePreview> previewFiles;
    public static List<CalveRelFile> calveRelFiles;
    public static List<CalveRelFile> cachedFiles;

    public static List<CalveRelFile> remoteFiles;


    //A305 etc
    public static String a305Model = "A305";
    /**
     * Matched as substrings of the Wi-Fi SSID in updateCameraState; these are public and not
     * final, so other code can change them at runtime.
     */
    public static String z350Model = "Z350";
    public static String z360Model = "Z360";
    public static String ls01Model = "LS01";
    public static String gs63Model = "GS63";
    public static String z320Model = "Z320";
    public static String kptModel = "KPT";
    public static String v380Model = "V380";
    /**
     * While true, connecting to an SSID containing a305Model clears AppConstants.nonA305Device.
     */
    public static boolean useA305Check = true;


    /**
     * Unlike the file lists, these settings lists are created at class load and are not reset in
     * onCreate.
     */
    public static List<NovaCamSettingBean> novaSettings = new ArrayList<>();

    public static List<HiSettingListBean.MainTopicBean> hiSettings = new ArrayList<>();
    public static List<HiGetSettingBean.CurrentValuesBean> hiCurrentValues = new ArrayList<>();

    public ConnectionChangeReceiver connectionReceiver;


    /**
     * getSSID usually returns the name in double quotes, for example "\"Z360_01\"". Matching uses
     * contains, so the quotes don't matter. Any exception, such as a null WifiManager or WifiInfo,
     * is printed and leaves the connection state unchanged.
     */
    private void checkSsid(){
        try{
            WifiManager wifiManager6 = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager6.getConnectionInfo();
            String ssid = wifiInfo.getSSID();
            updateCameraState(ssid);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scan-result and Wi-Fi state broadcasts also reach onReceive, so the SSID is checked again on
     * each of these events, not only on connect or disconnect.
     */
    private void registerConnectionReceiver() {
        IntentFilter mIntentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mIntentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        connectionReceiver = new ConnectionChangeReceiver();
        registerReceiver(connectionReceiver, mIntentFilter);
    }

    /**
     * Only called from onTerminate.
     */
    private void unregisterConnectionReceiver() {
        unregisterReceiver(connectionReceiver);
    }

    /**
     * Inner, non-static class, so it can call the application's checkSsid.
     */
    public class ConnectionChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager conn =  (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // With Wi-Fi disconnected, the camera is reported as gone without reading the SSID.
            if(!wifiNetInfo.isConnected()){
                RxBus.getInstance().post(10006, "0");
                AppConstants.isCameraConnected = false;
                return;
            }

            // If Wi-Fi is connected but the adapter is not in the enabled state, the previous
            // connection state is kept.
            if(!(wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED)){
                return;
            }

            checkSsid();
        }
    }

    /**
     * Logs each crash-screen event under the tag "ltnq". The messages mean "crash callback",
     * "callback on restart" and "callback on closing from the crash page".
     */
    private static class CustomEventListener implements CustomActivityOnCrash.EventListener {
        @Override
        public void onLaunchErrorActivity() {
            com.orhanobut.logger.Logger.d("ltnq", "程序崩溃回调");
        }

        @Override
        public void onRestartAppFromErrorActivity() {
            com.orhanobut.logger.Logger.d("ltnq", "重启程序时回调");
        }

        @Override
        public void onCloseAppFromErrorActivity() {
            com.orhanobut.logger.Logger.d("ltnq", "在崩溃提示页面关闭程序时回调");
        }
    }

    /**
     * An instance method that writes a static field, so the new list is seen through every static
     * reference.
     */
    public void setCalveRelFiles(List<CalveRelFile> calveRelFiles) {
        this.calveRelFiles = calveRelFiles;
    }

    public void setRemoteFiles(List<CalveRelFile> remoteFiles) {
        this.remoteFiles = remoteFiles;
    }

    public void setLocalFiles(List<CalveRelFileLocal> localFiles) {
        this.localFiles = localFiles;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        String localeStr;
        Locale locale;
        // From API 24 the configuration holds a locale list and the first entry is used; older
        // versions have a single locale field.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = getResources().getConfiguration().getLocales().get(0);
        }else{
            //noinspection deprecation
            locale = getResources().getConfiguration().locale;
        }
        // Joins language and country with a dash, for example "zh" and "CN" give "zh-CN".
        localeStr = locale.getLanguage() + "-" + locale.getCountry();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Created first, so the other setup steps below can use appHelper.
        appHelper = new PreferenceStore(this, true);

        //异常捕获
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));

        //initialize video player
        VideoPlayerInitializer.init(this);
        // FFmpeg debug output is only switched off on API 23 and above.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            RxFFmpegInvoke.getInstance().setDebug(false);
        }
        LDGPSInvoke.getInstance().setDebug(false);
        L.setDebug(false);

        //百度地图
        SDKInitializer.initialize(this);
        // Map coordinates use BD09LL.
        SDKInitializer.setCoordType(CoordType.BD09LL);

        instance = this;

        com.orhanobut.logger.Logger.addLogAdapter(new com.orhanobut.logger.AndroidLogAdapter());

        initScreenSize();

        // The receiver is registered before the first SSID check, so a change after the check
        // still updates the state.
        registerConnectionReceiver();

        // Sets the initial connection state now instead of waiting for a broadcast.
        checkSsid();

        // Runs after the receiver is registered; none of the shown receiver code touches these
        // lists.
        localFiles = new ArrayList<>();
        previewFiles = new ArrayList<>();
        calveRelFiles = new ArrayList<>();
        cachedFiles = new ArrayList<>();
        remoteFiles = new ArrayList<>();


        //初始化摄像头类型为行车记录仪
        DeviceType.setDevice(DeviceType.Devices.DRIVING_RECORD);

        DialogSettings.style = DialogSettings.STYLE.STYLE_IOS;

        Logger.setDebug(false);

        // Crash-screen configuration: details and the restart button are hidden, activities are
        // tracked, and restartActivity still names MainActivity.
        CaocConfig.Builder builder = CaocConfig.Builder.create();
        builder.backgroundMode(1);
        builder.enabled(true);
        builder.showErrorDetails(false);
        builder.showRestartButton(false);
        builder.trackActivities(true);
        // A second crash within 2000 ms of the previous one counts as a crash loop.
        builder.minTimeBetweenCrashesMs(2000);
        builder.errorDrawable(R.mipmap.ic_launcher);
        builder.restartActivity(MainActivity.class);
        builder.errorActivity(CustomErrorActivity.class);
        builder.eventListener(new CustomEventListener());
        builder.apply();
        // Installed over CrashHandler: a crash shows CustomErrorActivity, a crash loop goes on to CrashHandler.
        CustomActivityOnCrash.install(this);


        // Turns on XXPermissions' scoped-storage mode.
        XXPermissions.setScopedStorage(true);
    }

    /**
     * Android calls onTerminate only in emulated processes, so on real devices the receiver stays
     * registered for the process lifetime.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();

        unregisterConnectionReceiver();
    }

    public void setCachedFiles(List<CalveRelFile> cachedFiles) {
        this.cachedFiles = cachedFiles;
    }

    /**
     * Reads the default display's pixel size; density and densityDpi are read but not stored.
     */
    public void initScreenSize() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        int dpi = metrics.densityDpi;
        CalveRelApplication.screenWidth = metrics.widthPixels;
        CalveRelApplication.screenHeight = metrics.heightPixels;
        // keep the width as the shorter side
        if(screenWidth > screenHeight) {
            // Swap example: 2340 x 1080 becomes width 1080, height 2340. A portrait reading of
            // 1080 x 2340 is left as is.
            screenHeight = screenWidth;
            screenWidth = metrics.heightPixels;
        }
    }

    /**
     * A null SSID or one with no model name reports disconnected with "0". For example,
     * "\"LS01_7\"" contains LS01, so it reports "1".
     */
    private void updateCameraState(String s){
        if(s != null && (s.contains(a305Model) || s.contains(z360Model)
                || s.contains(ls01Model) || s.contains(gs63Model) || s.contains(kptModel)
                || s.contains(z320Model) || s.contains(v380Model) || s.contains(z350Model))){
            AppConstants.isCameraConnected = true;
            RxBus.getInstance().post(10006, "1");
            // nonA305Device is only ever cleared here; nothing shown sets it back to true.
            if(useA305Check && s.contains(a305Model)) {
                AppConstants.nonA305Device = false;
            }
        }else{
            RxBus.getInstance().post(10006, "0");
            AppConstants.isCameraConnected = false;
        }
    }

    /**
     * Reads the "channel" meta-data string from the manifest and returns "" only if the package
     * itself is not found.
     */
    public static String getChannel(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(context.getPackageName(),PackageManager.GET_META_DATA);
            return appInfo.metaData.getString("channel");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
