/*
 * Shows a full-screen splash image, then after a two-second countdown opens DomesticMainActivity
 * or MainActivity, depending on the "channel" entry in the app's manifest meta-data. initData does
 * the start-up work in order: it removes a file whose path is stored in preferences, starts
 * MessageService, checks the location permission and starts the countdown. Navigation happens only
 * in the countdown's onComplete. A back press before then sets skipNavigation, so the timer
 * finishes without opening anything. The chosen channel is also written to preferences under
 * "Domestic".
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import core.common.base.net.RxSchedulers;
import calverel.core.base.util.FileUtils;
import app.calverel.common.util.PreferenceStore;
import app.calverel.common.util.ThreadUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import com.gyf.barlibrary.BarHide;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * 闪屏页面
 */
public class FlashActivity extends BaseCompatActivity {

    /**
     * Opened in initData and used both there and later in the countdown's completion callback.
     */
    private PreferenceStore prefs;

    /**
     * Bound by FlashActivity_ViewBinding; receives the splash drawable at the end of initData.
     */
    ImageView flash_img;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash;
    }

    /**
     * 倒计时秒数 跳转至主页面
     */
    private int countdownSeconds = 2;

    /**
     * 是否跳过导航标志
     */
    private boolean skipNavigation;

    /**
     * Starts MessageService each time the splash screen initialises, before any navigation
     * decision is made.
     */
    private void startMessageService() {
        Intent intent = new Intent(FlashActivity.this, MessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }


    @Override
    protected void setupImmersiveBar() {
        super.setupImmersiveBar();
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();//隐藏状态栏和导航栏
    }

    /**
     * 检查定位权限
     */
    private void checkLocationPermission() {

        // A result other than 0 (PackageManager.PERMISSION_GRANTED) means the permission is not
        // held. API 29 and up checks fine location; lower levels check coarse location. Either way
        // a missing permission only shows a notice dialog and does not request the permission.
        int permissionCheck = 0;
        if (Build.VERSION.SDK_INT >= 29) {
            permissionCheck = this.checkSelfPermission("android.permission.ACCESS_FINE_LOCATION");
            if (permissionCheck != 0) {
                showGpsDialog(this);
            }
        } else {
            permissionCheck = ContextCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionCheck != 0) {
                showGpsDialog(this);
            }
        }


    }


    @Override
    public void onBackPressedSupport() {
        // Setting this before finish makes the pending countdown's onComplete skip navigation, so
        // backing out of the splash leaves instead of opening a main screen.
        skipNavigation = true;
        setExitAnimation(false);
        finish();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        prefs = new PreferenceStore(this, true);
        // "1" is the default, meaning no path is stored. Any other value is treated as a file
        // path, and that file is deleted if it exists.
        if (!prefs.getString("arg_key_calverel_setting_video_down", "1").equals("1")){
            if (FileUtils.exists(prefs.getString("arg_key_calverel_setting_video_down", "1"))){
                FileUtils.delete(new File(prefs.getString("arg_key_calverel_setting_video_down", "1")));
            }
        }
        // The countdown starts even while the permission dialog is showing, so navigation proceeds
        // whether or not the dialog is dismissed.
        startMessageService();
        checkLocationPermission();
        navigateAfterCountdown();

            if (ThreadUtils.isLanguageSet(this)){
                if (ThreadUtils.getLanguageCode(this)==1){
                    flash_img.setImageDrawable(getResources().getDrawable((R.drawable.splash_english)));
                } else {
                    flash_img.setImageDrawable(getResources().getDrawable((R.drawable.splash_english)));
                }
            } else {
                flash_img.setImageDrawable(getResources().getDrawable((R.drawable.splash_english)));
            }

    }

    /**
     * Reads the "channel" string from the application's manifest meta-data. It returns an empty
     * string when the package cannot be found, which sends the countdown down the MainActivity
     * path.
     */
    public static String getChannel(Context context) {
        ApplicationInfo appInfo = null;
        String channel;
        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

            channel = appInfo.metaData.getString("channel");
            return channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * interval(1, SECONDS).take(2) emits 0 after one second and 1 after two, mapped to 2 and 1
     * remaining seconds. Nothing uses those values; onComplete fires right after the second tick,
     * about two seconds after subscribing.
     */
    private void navigateAfterCountdown() {
        //创建倒计时2s
        Observable.interval(1, TimeUnit.SECONDS)
                //总时长
                .take(2L)
                .map(aLong -> countdownSeconds - aLong)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        getPackageName();
                        // skipNavigation is read at completion time, so a back press at any point
                        // in the two seconds cancels navigation.
                        if (!skipNavigation) {
                            // A "Domestic" channel stores 1 and a "KaCam" channel stores 2, and
                            // both switch on isDomestic and open DomesticMainActivity. Any other
                            // channel stores 3 and opens MainActivity.
                            if (getChannel(FlashActivity.this).equals("Domestic") || getChannel(FlashActivity.this).equals("KaCam")) {

                                if (getChannel(FlashActivity.this).equals("Domestic")){
                                    prefs.putInt("Domestic", 1);

                                } else if (getChannel(FlashActivity.this).equals("KaCam")){
                                    prefs.putInt("Domestic", 2);
                                }
                                // The global isDomestic flag is set before DomesticMainActivity is
                                // started.
                                AppConstants.isDomestic = true;
                                startActivity(DomesticMainActivity.class);
                                FlashActivity.this.finish();
                                // Called after finish so the outgoing splash slides left while the
                                // new screen slides in from the right.
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            } else {
                                // An empty channel from getChannel also lands in this branch.
                                prefs.putInt("Domestic", 3);

                                // GuideActivity writes Guide = 1. Either outcome of this check
                                // opens MainActivity with the same slide transition.
                                if (prefs.getInt("Guide", -1) == 1) {
                                    startActivity(MainActivity.class);
                                    FlashActivity.this.finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                } else {
                                    startActivity(MainActivity.class);
                                    FlashActivity.this.finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                            }
                        }
                    }
                });
    }

    /**
     * Shows a non-cancelable notice whose single confirm button only dismisses it; it does not
     * request the permission or open settings. With setCancelable(false), back and outside touches
     * do not close it, so the user must press confirm.
     */
    public void showGpsDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.dialog_activity_title));
        builder.setMessage(context.getResources().getString(R.string.dialog_activity_gps_tips));
        builder.setPositiveButton(context.getResources().getString(R.string.dialog_activity_confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
