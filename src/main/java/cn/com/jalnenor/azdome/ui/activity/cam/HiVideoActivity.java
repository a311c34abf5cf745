/*
 * Runs the live preview screen for a camera. It reads card, camera, audio and capability state
 * through camApi, copies the results into AppConstants static fields and the views, and turns
 * button taps into camera commands. Socket events reach rxBusEvent on RxBus code 9002, which maps
 * each one to a numeric what code and replays it on MessageHandler; that handler flips isRecording
 * and isEmergencyRecording and updates the record indicators. Those flags, plus rearCameraOff,
 * audioOff and the AppConstants SD fields, decide what the gallery, camera-switch, audio, record
 * and settings actions may do. Opening the gallery or settings first sends a stop command and then
 * finishes this activity.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModelProviders;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.google.gson.Gson;
import com.kongzue.dialog.v3.TipDialog;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import core.common.base.util.Logger;
import core.common.base.util.ToastUtils;
import core.common.base.widget.dialog.LoadingDialogUtil;
import app.cam.api.CameraApi;
import common.lib.cam.api.command.CamCmdCallback;
import app.util.DeviceIconMap;
import app.util.UrlParser;
import hicam.presenter.HiSettingPresenter;

import pl.droidsonroids.gif.GifDrawable;

/**
 * Hi版本预览页面
 */
public class HiVideoActivity extends BaseIjkVideoActivity{
    /**
     * Recording resolutions offered to the settings page. The array starts as ten null slots and
     * loadResolutions replaces it with the comma-split capability list. When the camera reports
     * exactly 1080P30, the ten nulls stay. openSettings copies whichever array is current into
     * CameraSettings.resolutionList.
     */
    private String[] resolutions = new String[10];
    /**
     * rxBusEvent posts to this field, so initHandler must run before the first socket event
     * arrives.
     */
    private Handler handler;

    @Override
    protected void initHandler() {
        // The base setup runs first and the handler is bound afterwards. A Handler built with no
        // arguments uses the looper of the current thread, so messages posted from rxBusEvent do
        // their UI work on that thread.
        super.initHandler();
        handler = new MessageHandler(this);
    }

    /**
     * Static nested handler that reaches the activity only through a WeakReference, so queued
     * messages do not hold the page strongly. The what codes match rxBusEvent: 3 start, 4 stop, 5
     * and 6 emergency begin and end, 7 rear cable change, and 9 motion state carried in obj.
     */
    public static class MessageHandler extends Handler{
        WeakReference<HiVideoActivity> activityRef ;

        MessageHandler(HiVideoActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 3:
                    //启动录像
                    activityRef.get().isRecording = true;
                    // With isRecording set to true, the next tap in toggleRecording sends stop
                    // instead of start. refreshStatus then asks the camera for its record state.
                    activityRef.get().showRecording();
                    activityRef.get().refreshStatus();
                    break;
                case 4:
                    //停止录像
                    activityRef.get().isRecording = false;
                    activityRef.get().showRecordStopped();
                    // The capture button is shown again when recording stops, as in the other stop
                    // paths of this class.
                    activityRef.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    //紧急录像开始
                    if (AppConstants.sdCardReady){
                        // The emergency flag is set only while a card is ready. Once set, it
                        // blocks camera switching, the gallery, settings and the playback restart
                        // in onPlayStateChanged until message 6 clears it.
                        activityRef.get().isEmergencyRecording = true;
                        activityRef.get().showNoticeDialog(activityRef.get().getResources().getString(R.string.live_urgent_now));
                    }
                    break;
                case 6:
                    //紧急录像完成
                    activityRef.get().isEmergencyRecording = false;
                    // Closes the loading dialog through the static utility rather than the
                    // activity's own loadingDialog.
                    LoadingDialogUtil.dismiss();
                    break;
                case 7:
                    //获取后摇BLACK VIEW状态
                    if (AppConstants.sdCardReady){
                        // A rear-cable plug change re-reads BLACK_VIEW so that rearCameraOff,
                        // which selectCamera checks, reflects the new state. Without a ready card,
                        // nothing happens.
                        activityRef.get().loadBlackViewMode();
                        ToastUtils.showLong(R.string.note_rear_camera);
                    }
                    break;
                case 9:
                    //移动侦测状态改变
                    if (msg.obj.equals("1")){
                        // obj holds the event's arg1 string. The value "1" shows the recording
                        // indicator; any other value shows the stopped state and the capture
                        // button.
                        activityRef.get().showRecording();
                    }else {
                        activityRef.get().showRecordStopped();
                        activityRef.get().ijk_img_capture.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 加载录像分辨率
     */
    private void loadResolutions(){
        // Two-step read. The MEDIAMODE parameter is requested first, and only its success starts
        // the capability request. The parameter reply itself is not used, and a failure at either
        // step leaves resolutions unchanged.
        camApi.getParam("NORM_REC","MEDIAMODE",new CamCmdCallback<String>(){
            @Override
            protected void onSuccess(String response) {
                camApi.getCapability("NORM_REC","MEDIAMODE",new CamCmdCallback<String>(){
                    @Override
                    protected void onSuccess(String response) {
                        // Example: capability 1080P30,720P30 gives a two-element array, while the
                        // single value 1080P30 is skipped and the array keeps its previous
                        // contents. If capability is missing, Objects.equals returns false and
                        // requireNonNull throws inside this callback.
                        Map<String,String> map = new TreeMap<>();
                        UrlParser.parseVarMap(response,map);
                        Logger.d("alex 获取ALL分辨率",map.get("capability"));
                        if (!Objects.equals(map.get("capability"), "1080P30")){
                            resolutions = null;
                            resolutions = Objects.requireNonNull(map.get("capability")).split(",");
                        }

                    }

                    @Override
                    protected void onFailure(Throwable throwable) {

                    }
                });
            }

            @Override
            protected void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取后摇BLACK VIEW状态
     */
    private void loadBlackViewMode(){
        // Only the exact value OFF marks the rear camera as off. Any other value, including a
        // missing one, marks it available, and a failed request keeps the previous rearCameraOff.
        camApi.getParam("NORM_REC", "BLACK_VIEW",new CamCmdCallback<String>(){
            @Override
            protected void onSuccess(String response) {
                Map<String,String> map = new TreeMap<>();
                UrlParser.parseVarMap(response,map);
                if (Objects.equals(map.get("value"),"OFF")){
                    rearCameraOff = true;
                }else {
                    rearCameraOff = false;
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {

            }
        });
    }

    //读取摄像头号
    private void loadPreviewCamera(){
        // Reads previewcamid and records in AppConstants.rearCamera whether it equals 1. The same
        // id is then sent back through setPreviewCamera each time the page resumes.
        camApi.getPreviewCamera(new CamCmdCallback<String>(){
            @Override
            protected void onSuccess(String response) {
                Map<String,String> map = new TreeMap<>();
                UrlParser.parseVarMap(response, map);
                previewCameraId = map.get("previewcamid");
                if ("1".equals(previewCameraId)){
                    AppConstants.rearCamera = true;
                }else {
                    AppConstants.rearCamera = false;
                }

                // The write-back is skipped when the reply has no previewcamid. Integer.valueOf
                // throws NumberFormatException for a non-numeric id.
                if (previewCameraId != null){
                    camApi.setPreviewCamera(Integer.valueOf(previewCameraId), new CamCmdCallback<String>(){
                        @Override
                        protected void onSuccess(String response) {

                        }

                        @Override
                        protected void onFailure(Throwable throwable) {

                        }
                    });
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {

            }
        });
    }

    @Override
    protected void onInitData(Bundle savedInstanceState) {
        // The requests below are sent one after another without waiting on each other. The view
        // model must be obtained before the observer further down is attached to it.
        super.onInitData(savedInstanceState);
        viewModel = ViewModelProviders.of(this).get(HiViewModel.class);
        loadResolutions();

        //Hi机型是否有卡状态
        camApi.getSdStatus(new CamCmdCallback<String>(){
            @Override
            protected void onSuccess(String response) {
                Map<String,String> map = new TreeMap<>();
                UrlParser.parseVarMap(response,map);
                String sdStatus = map.get("sdstatus");
                Logger.d("alex SD卡状态", sdStatus);
                // The raw status is stored even when null. openGallery and toggleRecording switch
                // on it.
                AppConstants.sdStatus = sdStatus;
                // 0 clears both sdCardReady and sdCardInserted, 1 sets both, and 2, 3 or 4 mark a
                // card as inserted but not ready. Any other value, or a missing one, changes
                // neither flag.
                if (sdStatus != null){
                    switch (sdStatus){
                        case "0":
                            AppConstants.sdCardReady = false;
                            AppConstants.sdCardInserted = false;
                            showRecordStopped();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                            break;
                        case "1":
                            AppConstants.sdCardReady = true;
                            AppConstants.sdCardInserted = true;
                            // A ready card shows the recording indicator at once; onStart and
                            // onResume do the same whenever sdCardReady is true.
                            showRecording();
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        case "2":
                        case "3":
                        case "4":
                            AppConstants.sdCardReady = false;
                            AppConstants.sdCardInserted = true;
                            showRecordStopped();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            ijk_img_sd.setVisibility(View.GONE);
                            ToastUtils.showShort(getResources().getString ( R.string.note_f_tf_card ));
                            break;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable e) {

            }
        });

        // Keeps the audio button and audioOff in step with the view model. true selects the button
        // and clears audioOff, so the next toggleAudio sends the opposite value. null is ignored.
        viewModel.getCurrent().observe ( this, aBoolean -> {
            if (aBoolean != null) {
                ijk_record.setSelected(aBoolean);
                audioOff = !aBoolean;
            }
        } );

        // The same BLACK_VIEW read as loadBlackViewMode, done once at startup so selectCamera has
        // a value before the first rear-cable event.
        camApi.getParam("NORM_REC", "BLACK_VIEW",new CamCmdCallback<String>(){
            @Override
            protected void onSuccess(String response) {
                Map<String,String> map = new TreeMap<>();
                UrlParser.parseVarMap(response,map);
                if (Objects.equals(map.get("value"),"OFF")){
                    rearCameraOff = true;
                }else {
                    rearCameraOff = false;
                }
            }

            @Override
            protected void onFailure(Throwable error) {

            }
        });

        camApi.getFileCapability( new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                // A non-null reply is split on commas into the file categories; for example,
                // capability front_norm,front_photo yields two categories.
                if (response != null){
                    Map<String,String> map = new TreeMap<>();
                    UrlParser.parseVarMap(response,map);
                    AppConstants.fileListTypes = map.get("capability").split(",");
                    Logger.d ( "alex",map.get("capability" ) );
                }else {
                    // Java's split drops trailing empty strings, so this default, with its final
                    // comma, yields exactly six entries.
                    AppConstants.fileListTypes = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split ( "," );
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                // The same six-category default is used when the request fails, so fileListTypes
                // is set on every path except a thrown parse error.
                AppConstants.fileListTypes = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,".split ( "," );
            }
        } );

        // The record state is requested last, after the status, black-view and file-capability
        // requests have been sent.
        refreshStatus();
    }


    /**
     * Requests the camera's record state but parses the reply only into a local map. Neither
     * isRecording nor the indicators change here; they follow the handler, onStart,
     * toggleRecording and onStateChanged.
     */
    private void refreshStatus(){
        camApi.getRecordState(new CamCmdCallback<String> (){
            @Override
            protected void onSuccess(String response) {
                UrlParser.parseVarMap(response, new TreeMap<>());
            }

            @Override
            protected void onFailure(Throwable error) {
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each time the page becomes visible, the camera is sent the start command, and the reply
        // decides which indicator shows.
        camApi.sendCommand("start", new CamCmdCallback<String>(){
            @Override
            protected void onSuccess(String response) {
                // Drops the first 14 characters, splits the rest on double quotes and tests the
                // second piece. A piece ending in ready marks the card as inserted but not ready
                // and shows the stopped state; anything else marks recording. A reply too short
                // for substring, or with no quote, throws here.
                if (response.substring(14).split("\"")[1].endsWith("ready")){
                    AppConstants.sdCardReady = false;
                    AppConstants.sdCardInserted = true;
                    showRecordStopped();
                    ijk_img_capture.setVisibility(View.VISIBLE);
                }else {
                    showRecording();
                    isRecording = true;
                }
            }

            @Override
            protected void onFailure(Throwable error) {
                // A failed start shows the stopped state but leaves isRecording and the SD flags
                // untouched.
                showRecordStopped();
                ijk_img_capture.setVisibility(View.VISIBLE);
            }
        });

        // The state manager gets the view model before the state listener starts. For a ready
        // card, the recording indicator is shown without waiting for the start reply.
        stateManager.bindViewModel(viewModel);
        if (AppConstants.sdCardReady){
            showRecording();
        }
        startStateListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppConstants.sdCardReady){
            showRecording();
        }
        // Playback restarts on every resume, and the preview camera is read and written back each
        // time.
        startPreview();
        loadPreviewCamera();
    }
    /**
     * 退出预览页面
     */
    @Override
    protected void exitPreview() {
        // Unregisters this host, identified by AppConstants.hostIp, from the camera's state
        // listening. The page closes whether or not the camera answers.
        super.exitPreview();
        //注销状态监听
        camApi.sendRegistration("unregister",AppConstants.hostIp,new CamCmdCallback<String>(){
            @Override
            protected void onSuccess(String response) {
                // Only a successful unregister posts 6 on RxBus code 10008 before closing; a
                // failure closes without that post.
                RxBus.getDefault().post(10008, 6);
                stopAndFinish();
            }

            @Override
            protected void onFailure(Throwable error) {
                stopAndFinish();
            }
        });
    }

    /**
     * 停止播放，退出页面
     */
    private void stopAndFinish(){
        // Both exit paths of exitPreview end here: playback is stopped first, then the activity
        // finishes.
        stopPreview();
        finish();
    }

    /**
     * 全屏/收起
     */
    @Override
    protected void toggleFullscreen() {
        // isPortrait holds the state before the toggle. true switches to sensor landscape with a
        // full-size player, and false returns to portrait. Each branch flips the flag at its end,
        // so the next call goes the other way.
        super.toggleFullscreen();
        if (isPortrait) {
            //全屏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); //隐藏状态栏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);     //切换为横屏
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setBarsVisibility(View.GONE);
            captureRL_horizontal.setVisibility(View.VISIBLE);
            frameLayout.getLayoutParams().height = FrameLayout.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            isPortrait = !isPortrait;
        } else {
            //退出全屏
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);      //清除全屏状态
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);      //切换为竖屏
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setBarsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            // 更新视频播放View大小
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // With playerHeight at 0, the layout parameters keep the full-screen values, so the
            // frame is never given a zero height.
            if (playerHeight != 0) {
                frameLayout.getLayoutParams().height = playerHeight;
                frameLayout.getLayoutParams().width = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            isPortrait = !isPortrait;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves landscape first and exits the preview only from portrait. The base onKeyDown
        // is not called for this key, so its default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait){
                toggleFullscreen();
            }else {
                exitPreview();
            }

            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 抓拍
     */
    @Override
    protected void takeSnapshot() {
        super.takeSnapshot();
        // canCapture lets only one trigger be in flight. It is cleared before the request and set
        // again on success, or about one second after a reply without Success.
        if (canCapture){
            canCapture = false;

            loadingDialog.show(getResources().getString(R.string.live_capture));
            camApi.sendCommand("trigger", new CamCmdCallback<String>(){
                @Override
                protected void onSuccess(String response) {
                    // A reply containing Success counts as captured. Any other reply is a failed
                    // capture that still waits before allowing another.
                    if (response.contains("Success")){
                        ToastUtils.showShort(getResources().getString(R.string.live_captured));
                        dismissLoading();
                        canCapture = true;
                    }else {
                        ToastUtils.showShort(getResources().getString(R.string.live_capture_failed));
                        // interval emits its first value, 0, after one second, mapped to
                        // captureDelay minus 0, which onNext ignores. take(1) then completes the
                        // stream, and onComplete dismisses loading and reopens the gate.
                        Observable.interval(1, TimeUnit.SECONDS).take(1).map(aBoolean -> captureDelay - aBoolean)
                                .compose(RxSchedulers.applySchedulers()).subscribe(new Observer<Long>() {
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
                                dismissLoading();
                                canCapture = true;
                            }
                        });
                    }
                }

                @Override
                protected void onFailure(Throwable throwable) {
                    Logger.d("alex throwable",String.valueOf(throwable));
                    dismissLoading();
                    // A timeout gets its own message; any other error gets the generic setting
                    // error.
                    if (throwable instanceof SocketTimeoutException){
                        ToastUtils.showLong(R.string.dash_hi_setting_response);
                    }else {
                        ToastUtils.showShort(R.string.dash_setting_error);
                    }
                }
            });
        }else {
            // A tap while a capture is pending shows the too-fast warning and reopens the gate, so
            // the following tap can capture again.
            canCapture = true;
            ToastUtils.showWarning(getResources().getString(R.string.dash_hi_setting_fast));
        }
    }

    /**
     * 打开相册
     */
    @Override
    protected void openGallery() {
        super.openGallery();
        // Landscape is left before the gallery opens, so the next page starts from portrait.
        if (!isPortrait){
            toggleFullscreen();
        }

        if (AppConstants.cameraModel != null){
            // String.valueOf turns a null sdStatus into the text null, which matches no case. So
            // nothing happens here until the SD status has been read.
            switch (String.valueOf(AppConstants.sdStatus)){
                case "0":
                    ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                    break;
                case "1":
                    // The gallery is blocked during emergency recording. Otherwise recording is
                    // stopped before the playback page opens.
                    if (isEmergencyRecording){
                        ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
                    }else {
                        loadingDialog.show(getResources().getString(R.string.main_loading));
                        camApi.sendCommand("stop", new CamCmdCallback<String>(){
                            @Override
                            protected void onSuccess(String response) {
                                // Supported models switch pages with APP_SET_PAGE directly; other
                                // models first set the PLAYBACK work mode in openPlaybackPage.
                                // Either way, this activity finishes once the photos page has
                                // started.
                                if(DeviceIconMap.isSupportedModel(AppConstants.cameraModel)){
                                    camApi.setParam("APP_SET_PAGE", "1", new CamCmdCallback<String>() {
                                        @Override
                                        protected void onSuccess(String response) {
                                            dismissLoading();
                                            openActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }

                                        @Override
                                        protected void onFailure(Throwable error) {
                                            ToastUtils.showShort(R.string.dash_setting_error);
                                            dismissLoading();
                                        }
                                    });
                                }else {
                                    openPlaybackPage();
                                }

                            }

                            @Override
                            protected void onFailure(Throwable error) {
                                dismissLoading();
                                if (error instanceof SocketTimeoutException){
                                    ToastUtils.showShort(R.string.dash_hi_setting_response);
                                }else {
                                    ToastUtils.showShort(R.string.dash_setting_error);
                                }
                            }
                        });
                    }
                    break;
                case "2":
                case "3":
                case "4":
                    ToastUtils.showShort(getResources().getString ( R.string.note_f_tf_card ));
                    break;
            }
        }
    }

    //退出直播，打开本地回放页面
    private void openPlaybackPage(){
        // Two steps in order: the PLAYBACK work mode, then APP_SET_PAGE 1. The photos page opens
        // only after both succeed. A failure at either step leaves this page open and shows an
        // error toast.
        camApi.setWorkMode ( "PLAYBACK", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                camApi.setParam("APP_SET_PAGE", "1", new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        LoadingDialogUtil.dismiss();
                        openActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        ToastUtils.showShort(R.string.dash_setting_error);
                        LoadingDialogUtil.dismiss();
                    }
                });
            }

            @Override
            protected void onFailure(Throwable error) {
                LoadingDialogUtil.dismiss();
                ToastUtils.showShort(R.string.dash_setting_error);
            }
        } );
    }

    /**
     * 切换前后摄像头
     */
    @Override
    protected void selectCamera() {
        super.selectCamera();
        // Switching is refused during emergency recording, and also when rearCameraOff was set
        // from BLACK_VIEW. The loading dialog is shown first, and each callback branch below
        // dismisses it.
        if (!isEmergencyRecording){
            loadingDialog.show(getResources().getString(R.string.main_loading));
            if (!rearCameraOff){
                camApi.switchCamera(new CamCmdCallback<String>(){
                    @Override
                    protected void onSuccess(String response) {
                        if (response.contains("Success")){
                            Map<String,String> map = new TreeMap<>();
                            UrlParser.parseVarMap(response,map);
                            // The reply's camera field decides rearCamera, with 1 meaning rear,
                            // and the same number is passed to setPreviewCamera. A Success reply
                            // without a camera field throws here.
                            AppConstants.rearCamera = map.get("camera").equals("1");
                            camApi.setPreviewCamera(Integer.parseInt(map.get("camera")), new CamCmdCallback<String>(){
                                @Override
                                protected void onSuccess(String response) {
                                    // After the preview source changes, the same streamUrl is set
                                    // on video_view again to reload the stream.
                                    if (streamUrl != null){
                                        video_view.setUrl(streamUrl);
                                    }
                                    dismissLoading();
                                }

                                @Override
                                protected void onFailure(Throwable error) {
                                    dismissLoading();
                                }
                            });
                        }else {
                            dismissLoading();
                            ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                        }
                    }

                    @Override
                    protected void onFailure(Throwable error) {
                        dismissLoading();
                    }
                });
            }else {
                dismissLoading();
                ToastUtils.showShort(getResources().getString(R.string.live_no_rear));
            }
        }else {
            ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
        }
    }

    /**
     * 设置录音开关
     */
    @Override
    protected void toggleAudio() {
        // audioOff picks the value to send: true sends AUDIO 1, false sends AUDIO 0. On success,
        // the button selection, CameraSettings.audioEnabled and audioOff follow the new value. On
        // a reply without Success, or on failure, the explicit assignments put audioOff back to
        // its value before the tap.
        super.toggleAudio();
        loadingDialog.show(getResources().getString(R.string.main_loading));
        if (audioOff){
            camApi.setParam("AUDIO","1", new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    dismissLoading();
                    if (response.contains("Success")){
                        ijk_record.setSelected(true);
                        AppConstants.CameraSettings.audioEnabled = true;
                        audioOff = !audioOff;
                    }else {
                        audioOff = true;
                        ToastUtils.showShort(R.string.dash_setting_error);
                    }
                }

                @Override
                protected void onFailure(Throwable error) {
                    dismissLoading();
                    audioOff = true;
                    ToastUtils.showShort(R.string.dash_setting_error);
                }
            });
        }else {
            camApi.setParam("AUDIO","0", new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    dismissLoading();
                    if (response.contains("Success")){
                        ijk_record.setSelected(false);
                        AppConstants.CameraSettings.audioEnabled = false;
                        audioOff = true;
                    }else {
                        audioOff = false;
                        ToastUtils.showShort(getResources().getString(R.string.dash_setting_error));
                    }
                }

                @Override
                protected void onFailure(Throwable error) {
                    dismissLoading();
                    audioOff = false;
                    ToastUtils.showShort(R.string.dash_setting_error);
                }
            });
        }
    }

    /**
     * 开启消息服务
     */
    @Override
    protected void startMessageService() {
        super.startMessageService();
        // Starts MessageService with this activity as context. When a socket message reports a
        // BindException, rxBusEvent sets MessageService.portBindFailed.
        Intent messageIntent = new Intent(this, MessageService.class);
        messageIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(messageIntent);
    }

    /**
     * Routes taps by view id. Gallery, settings and the ijk_snap_shot record toggle first pass
     * isFastClick, so a quick repeat tap is dropped. The three capture ids take a snapshot on
     * every tap.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ijk_back:
                exitPreview();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()){
                    return;
                }
                openGallery();
                break;
            case R.id.ijk_horizontal:
                toggleFullscreen();
                break;
            case R.id.rl_mode:
                selectCamera();
                break;
            case R.id.ijk_rel_record:
                toggleAudio();
                break;
            case R.id.ijk_settings:
                if (isFastClick()){
                    return;
                }
                openSettings();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()){
                    return;
                }
                toggleRecording();
                break;
            case R.id.ijk_img_capture:
            case R.id.ijk_img_capture_h:
            case R.id.img_ijk_mode:
                takeSnapshot();
                break;
            case R.id.ijk_switch:
                openActivity(NewHiWifiActivity.class);
                break;
        }
    }

    //监听 STATEMNG 等状态
    @Subscribe(code = 9002)
    public void rxBusEvent(String socketString) {

        // A message containing BindException sets the port flag and shows a dialog whose confirm
        // button leaves the preview.
        if (socketString.contains("BindException")){
            MessageService.portBindFailed = true;
            com.kongzue.dialog.v3.MessageDialog.show(this, getResources().getString(R.string.album_note),
                    getResources().getString(R.string.settings_socket_port),
                    getResources().getString(R.string.cam_album_confirm))
                    .setOnOkButtonClickListener((dialog, v) -> {
                        //退出当前预览
                        exitPreview();
                        return false;
                    });
            return;
        }
        Logger.d("sam Socket", socketString);
        // The string must be JSON that maps to HiSocketMessage. Parsing does not run after the
        // BindException branch above. The switch below throws NullPointerException if getEventid()
        // returns null.
        HiSocketMessage socketMessage = new Gson().fromJson(socketString,HiSocketMessage.class);
        Logger.d("sam Socket eventid", socketMessage.getEventid());
        // Each listed eventid becomes a handler message so the UI work runs on the handler's
        // thread; ids not listed are ignored.
        switch (socketMessage.getEventid()){
            case "STATEMNG_START":
                //启动录像
                handler.sendEmptyMessage(3);
                break;
            case "STATEMNG_STOP":
                //停止录像
                handler.sendEmptyMessage(4);
                break;
            case "STATEMNG_EMR_BEGIN":
                //启动紧急录像
                handler.sendEmptyMessage(5);
                break;
            case "STATEMNG_EMR_END":
                //停止紧急录像
                handler.sendEmptyMessage(6);
                break;
            case "AHDMNG_PLUG_CHANGE":
                //插拔后摇线
                handler.sendEmptyMessage(7);
                break;
            case "MD_MOTIONSTATE_CHANGE":
                //移动侦测状态改变
                Message message = new Message();
                // The motion state travels as the message obj, taken from the event's arg1, and
                // MessageHandler compares it with the string 1.
                message.what = 9;
                message.obj = socketMessage.getArg1();
                handler.sendMessage(message);
                break;
        }
    }

    /**
     * 开启/停止录像
     */
    @Override
    protected void toggleRecording() {
        // The waiting dialog shows first, and every case dismisses it with TipDialog.dismiss,
        // either at once or in the command callback. A null sdStatus becomes the string null and
        // falls to default.
        super.toggleRecording();
        //调用loading动画
        com.kongzue.dialog.v3.WaitDialog.show(this, R.string.main_loading);

        switch (String.valueOf(AppConstants.sdStatus)){
            case "0":
                TipDialog.dismiss();
                ToastUtils.showShort(getResources().getString(R.string.live_no_tf));
                break;
            case "1":
                // isRecording chooses the command: stop while recording, start otherwise. A failed
                // stop restores the recording indicator and leaves isRecording as it was; a failed
                // start sets it to false.
                if (isRecording) {
                    camApi.sendCommand("stop", new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            //关闭录像
                            showRecordStopped();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            isRecording = !isRecording;
                            TipDialog.dismiss();
                        }

                        @Override
                        protected void onFailure(Throwable error) {
                            showRecording();
                            TipDialog.dismiss();
                        }
                    });
                } else {
                    camApi.sendCommand("start", new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            //开启录像
                            showRecording();
                            isRecording = true;
                            TipDialog.dismiss();
                        }

                        @Override
                        protected void onFailure(Throwable error) {
                            isRecording = false;
                            showRecordStopped();
                            ijk_img_capture.setVisibility(View.VISIBLE);
                            TipDialog.dismiss();
                        }
                    });
                }

                break;
            case "2":
            case "3":
            case "4":
                TipDialog.dismiss();
                ToastUtils.showShort(getResources().getString(R.string.note_f_tf_card));
                break;
            default:
                TipDialog.dismiss();
                break;
        }

    }

    //取参数值
    private String parseValue(String jsonBody) {
        // Parses a key-value reply and returns its value entry, or null when there is none.
        // openSettings calls this several times per response, and each call parses the reply
        // again.
        Map<String,String> map = new TreeMap<>();
        UrlParser.parseVarMap(jsonBody,map);
        return map.get("value");
    }

    /**
     * Shared exit to the settings page. needRefresh is cleared so the playback-error path skips
     * its extra refresh, and this activity finishes after the settings activity starts.
     */
    private void showSettingsPage() {
        dismissLoading();
        needRefresh = false;
        openActivity(CameraSettingsActivity.class);
        finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @SuppressLint("CheckResult")
    @Override
    public void openSettings() {
        super.openSettings();
        // Settings are refused during emergency recording. For a known model, the resolutions
        // array is handed over and then either the supported-model path or the generic
        // settings-list path runs. On both paths, showSettingsPage runs only after the stop
        // command succeeds.
        if (!isEmergencyRecording){
            // isRecording is forced to true before any request, even when cameraModel is null and
            // nothing else runs.
            isRecording = true;
            if (AppConstants.cameraModel != null){
                AppConstants.CameraSettings.resolutionList = resolutions;
                loadingDialog.show(getResources().getString(R.string.main_loading));

                //获取机型对应设置
                if(DeviceIconMap.isSupportedModel(AppConstants.cameraModel)){
                    // A separate HTTP client is built for the four reads below instead of going
                    // through camApi.
                    CameraApi request = ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
                    Observable<String> hasFixedObservable = request.getCamParam("NORM_REC", "LDC");
                    Observable<String> osdObservable = request.getCamParam("NORM_REC", "OSD");
                    Observable<String> recordModeObservable = request.getCamParam("NORM_REC", "MEDIAMODE");
                    Observable<String> videoTypeObservable = request.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");

                    // concat subscribes to one read at a time in the listed order, so replies
                    // arrive as LDC, MEDIAMODE, OSD, ENC_PAYLOAD_TYPE, which is the order the
                    // counter below expects. settingsResponseCount must be zero when this chain
                    // starts. An error ends the chain and is only logged.
                    Observable.concat(hasFixedObservable, recordModeObservable, osdObservable, videoTypeObservable)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(response -> {
                                // Example: the second reply raises the count to 2 and is read as
                                // the MEDIAMODE value; counts above 4 fall to default and are
                                // ignored.
                                switch (++settingsResponseCount){
                                    case 1:
                                        //LDC
                                        if (parseValue(response) != null){
                                            // Values other than ON and OFF leave ldcEnabled as it
                                            // was.
                                            switch (parseValue(response)) {
                                                case "ON":
                                                    AppConstants.CameraSettings.ldcEnabled = true;
                                                    break;
                                                case "OFF":
                                                    AppConstants.CameraSettings.ldcEnabled = false;
                                                    break;
                                            }
                                        }
                                        break;
                                    case 2:
                                        //MEDIAMODE - 分辨率
                                        AppConstants.CameraSettings.resolution = parseValue(response);
                                        // cameraModel must not be null here, because
                                        // startsWith on null throws. The longer prefixes are checked
                                        // first, so GS63S-ZX uses the zx list.
                                        if (AppConstants.cameraModel.startsWith ("GS63S-ZX")||AppConstants.cameraModel.startsWith ("GS63E-KAPTURE")){
                                            if (parseValue(response) != null){
                                                int loopDex= 0;
                                                List list = Arrays.asList(CalveRelApplication.getContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                                                // The whole list is scanned, so the last matching
                                                // index wins. For example, a value equal to the
                                                // third entry sets resolutionIndex to 2, and no
                                                // match keeps the old index.
                                                while (loopDex < list.size()){
                                                    if (list.get(loopDex).equals(parseValue(response))){
                                                        AppConstants.CameraSettings.resolutionIndex = loopDex;
                                                    }
                                                    loopDex++;
                                                }
                                            }
                                        }else if (AppConstants.cameraModel.startsWith("GS63S")){
                                            if (parseValue(response) != null){
                                                int loopDex= 0;
                                                List list = Arrays.asList(CalveRelApplication.getContext().getResources().getStringArray(R.array.hi_resolution_list_s_en));
                                                while (loopDex < list.size()){
                                                    if (list.get(loopDex).equals(parseValue(response))){
                                                        AppConstants.CameraSettings.resolutionIndex = loopDex;
                                                    }
                                                    loopDex++;
                                                }
                                            }

                                        }else if ("AZDOME-M06P".equals(AppConstants.cameraModel)){
                                            if (parseValue(response) != null){
                                                int loopDex= 0;
                                                List list = Arrays.asList(CalveRelApplication.getContext().getResources().getStringArray(R.array.hi_resolution_list_s_m06p));
                                                while (loopDex < list.size()){
                                                    if (list.get(loopDex).equals(parseValue(response))){
                                                        AppConstants.CameraSettings.resolutionIndex = loopDex;
                                                    }
                                                    loopDex++;
                                                }
                                            }
                                        }
                                        break;
                                    case 3:
                                        //OSD - 水印
                                        if (parseValue(response) != null){
                                            // Models matched by this name check skip the OSD
                                            // value; for them, osdEnabled comes from the TimeOSD
                                            // read further down.
                                            if(AppConstants.cameraModel != null && !AppConstants.cameraModel.contains("M06P-ZX")){
                                                switch (parseValue(response)) {
                                                    case "0":
                                                        AppConstants.CameraSettings.osdEnabled = false;
                                                        break;
                                                    case "1":
                                                        AppConstants.CameraSettings.osdEnabled = true;
                                                        break;
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                        //ENC_PAYLOAD_TYPE - 视频编码
                                        if (parseValue(response) != null){
                                            // H264 maps to encodeType 0 and H265 to 1; any other
                                            // codec leaves encodeType unchanged.
                                            switch (parseValue(response)) {
                                                case "H264":
                                                    AppConstants.CameraSettings.encodeType = 0;
                                                    break;
                                                case "H265":
                                                    AppConstants.CameraSettings.encodeType = 1;
                                                    break;
                                            }
                                        }
                                        break;
                                    default:
                                }
                            }, error -> Logger.e("alex",error.toString()));

                    //时间水印状态
                    if (AppConstants.cameraModel != null && AppConstants.cameraModel.contains("M06P-ZX")){
                        // A TimeOSD value of 1 enables osdEnabled and any other value disables it.
                        // A reply without a value makes parseValue return null, and equals then
                        // throws.
                        camApi.getParam("NORM_REC", "TimeOSD", new CamCmdCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                AppConstants.CameraSettings.osdEnabled = parseValue(response).equals("1");
                            }

                            @Override
                            protected void onFailure(Throwable error) {

                            }
                        });
                    }

                    //获取ALL分辨率
                    camApi.getCapability("NORM_REC","MEDIAMODE",new CamCmdCallback<String>(){
                        @Override
                        protected void onSuccess(String response) {
                            Map<String,String> map = new TreeMap<>();
                            UrlParser.parseVarMap(response,map);
                            // A capability of exactly 1080P30 sets rearCamera to true; other
                            // values leave it unchanged.
                            if (Objects.equals(map.get("capability"), "1080P30")){
                                AppConstants.rearCamera = true;
                            }
                        }

                        @Override
                        protected void onFailure(Throwable error) {

                        }
                    });

                    // This command runs alongside the concat chain, the TimeOSD read and the
                    // capability read. Nothing here waits for those reads, so the settings page
                    // can open before the CameraSettings fields are filled in. The page's Wi-Fi
                    // rows come from getwifi, read after the stop as LiveHiActivity reads it.
                    camApi.sendCommand("stop", new CamCmdCallback<String>(){
                        @Override
                        protected void onSuccess(String response) {
                            // The Wi-Fi fields are copied into the presenter's shared wifiInfo,
                            // with missing keys stored as null. The settings page opens even if
                            // this read fails.
                            camApi.getWifi(new CamCmdCallback<String>() {
                                @Override
                                protected void onSuccess(String reply) {
                                    Map<String, String> map = new TreeMap<>();
                                    UrlParser.parseVarMap(reply, map);
                                    HiSettingPresenter.wifiInfo.setWifissid(map.get("wifissid"));
                                    HiSettingPresenter.wifiInfo.setWifiPassword(map.get("wifikey"));
                                    HiSettingPresenter.wifiInfo.setWifichannel(map.get("wifichannel"));
                                    showSettingsPage();
                                }

                                @Override
                                protected void onFailure(Throwable error) {
                                    showSettingsPage();
                                }
                            });
                        }

                        @Override
                        protected void onFailure(Throwable error) {
                            dismissLoading();
                            ToastUtils.showShort(R.string.dash_setting_error);
                        }
                    });
                }else {
                    //获取设置列表当前值
                    camApi.sendCommand("stop", new CamCmdCallback<String>(){
                        @Override
                        protected void onSuccess(String response) {
                            camApi.getAllSettings(new CamCmdCallback<HiGetSettingBean>(){
                                @Override
                                protected void onSuccess(HiGetSettingBean response) {
                                    // hiCurrentValues is cleared before it is replaced, so a null
                                    // reply leaves it empty rather than holding earlier values.
                                    CalveRelApplication.hiCurrentValues.clear();
                                    if (response != null) {
                                        CalveRelApplication.hiCurrentValues = response.getCurrentValues();
                                    }
                                    //获取设置列表
                                    camApi.fetchSettingList(new CamCmdCallback<HiSettingListBean>(){
                                        @Override
                                        protected void onSuccess(HiSettingListBean list) {
                                            // A null list keeps the previous hiSettings. The page
                                            // opens in either case, but a failure here closes only
                                            // the loading dialog.
                                            if (list != null) {
                                                CalveRelApplication.hiSettings = list.getMainTopic();
                                            }
                                            showSettingsPage();
                                        }

                                        @Override
                                        protected void onFailure(Throwable error) {
                                            dismissLoading();
                                            ToastUtils.showShort(R.string.dash_setting_error);
                                        }
                                    });
                                }

                                @Override
                                protected void onFailure(Throwable error) {
                                    dismissLoading();
                                    ToastUtils.showShort(R.string.dash_setting_error);
                                }
                            });

                        }

                        @Override
                        protected void onFailure(Throwable error) {
                            dismissLoading();
                            ToastUtils.showShort(R.string.dash_setting_error);
                        }
                    });
                }
            }
        }else {
            ToastUtils.showShort(getResources().getString(R.string.live_urgent_now));
        }

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger.d("sam playState",String.valueOf(playState));
        switch (playState) {
            //播放错误，重新链接播放
            case -1:
                // On a playback error, the player is stopped, released and restarted unless
                // emergency recording is active. needRefresh adds one extra refresh and is then
                // cleared.
                if (!isEmergencyRecording){
                    video_view.stopPlayback();
                    video_view.release();
                    startPreview();
                    if (needRefresh){
                        video_view.refresh();
                        needRefresh = !needRefresh;
                    }
                }
                break;
            //创建连接
            case 1:
                com.kongzue.dialog.v3.WaitDialog.show(this,getResources().getString(R.string.main_loading));
                break;
            //链接完成，可以播放
            case 2:
                TipDialog.dismiss();
                break;
            //播放状态
            case 3:
                showPlaying();
                //显示闪烁图标
                if (AppConstants.sdCardReady){
                    // The flashing GIF is shown only with a ready card and parking mode, taken
                    // from AppConstants.parkingMode or isParking. If the drawable fails to load,
                    // the error is printed and playback goes on.
                    if (AppConstants.parkingMode || isParking){
                        try {
                            GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            // State 5 refreshes the player without releasing it.
            case 5:
                video_view.refresh();
                break;
            default:
                break;
        }
    }

    //状态变化监听
    @Override
    public void onStateChanged(String myStateChange) {
        // Any value other than 1 counts as stopped and also clears isRecording; the 1 branch shows
        // recording without setting the flag.
        if (myStateChange.equals("1")){
            showRecording();
        }else {
            isRecording = false;
            showRecordStopped();
            ijk_img_capture.setVisibility(View.VISIBLE);
        }
    }
}
