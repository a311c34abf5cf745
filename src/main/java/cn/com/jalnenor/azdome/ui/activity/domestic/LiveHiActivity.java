/*
 * Runs the live preview screen for a camera that is controlled by commands: it plays the camera's
 * stream in an IjkVideoView, reads the camera's SD card, preview camera, resolution, recording and
 * settings state, and lets the user record, take snapshots, switch cameras, change resolution,
 * toggle the microphone, go fullscreen, or leave for the album or settings screens. Nearly every
 * action goes through one CamCmdSender, and its callbacks update the views and static fields in
 * AppConstants and CalveRelApplication, which later screens read. Camera events arrive as JSON
 * strings on RxBus code 9002, are turned into message codes, and are handled on the main thread by
 * MessageHandler. Two Chronometers show the recording time; they start from the camera's record
 * counter and an Rx countdown restarts them at each REC_SPLIT_TIME segment boundary.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import app.cam.api.CameraApi;
import hicam.presenter.HiSettingPresenter;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import app.util.DeviceIconMap;
import app.util.MediaTimeUtil;
import app.util.UrlParser;
import app.base.camera.ui.popup.ListPopup;
import app.base.camera.ui.popup.callback.PopupCallback;
import app.calverel.common.Utils;
import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import app.base.common.util.SlideAnimator;
import core.common.base.util.Logger;
import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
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

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import static android.content.Intent.FLAG_ACTIVITY_NEW_TASK;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;

/**
 * The activity registers itself as the video view's state listener, so onPlayStateChanged can
 * rebuild or refresh the player. Most of its state lives in plain fields that several asynchronous
 * callbacks and MessageHandler change on the main thread. Because those callbacks can arrive in
 * any order, methods here read whatever value a field holds when they run.
 */
public class LiveHiActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {
    TextImageView mTvModel;
    TextView mResolutionText;
    Chronometer mTimer;
    Chronometer mLiveVideoTimeH;
    TextImageView mLiveRecordH;
    CardView mSwitch;
    CardView mPicInPic;
    ImageView ivCamId;
    LinearLayout linear_rec;
    FrameLayout frameLayout;
    IjkVideoView video_view;
    TextImageView mTvLiveText;
    TextImageView ijk_record;
    TextImageView ijk_img_sd_no;
    ImageView ijk_img_sd;
    ImageView mVideo_Id;
    ImageView mProgress;
    LinearLayout mMic_pic;
    ImageView mMicImage;
    ConstraintLayout mFunction;
    LinearLayout mLive;
    LinearLayout mLinearHead;
    LinearLayout mLinearBottom;
    AppBarLayout app_bar;
    TextImageView tvRes;
    TextImageView ijk_voice;
    TextImageView tvSnapshot;
    GifImageView gifImageView;
    /**
     * Comes from the launching intent's arg_key_file_browse_url extra. playVideoUrl and the
     * preview-camera callbacks skip it when it is null, but initVideoPlayer passes it to setUrl as
     * it is.
     */
    private String fileBrowseUrl;

    /**
     * Is true while the portrait layout is shown. toggleFullscreen switches it, and the visibility
     * helpers change linear_rec only while it is true, so landscape leaves that row as it was.
     */
    private boolean isPortrait = true;
    /**
     * Holds the height frameLayout has in portrait, read once in initView before fullscreen sets
     * it to MATCH_PARENT. Leaving fullscreen restores it, and skips the restore while it is 0.
     */
    private int portraitFrameHeight = 0;
    /**
     * Takes socket events from rxBusEvent and runs them on the main thread. It is created in
     * initData, before any event can be posted to it.
     */
    private Handler messageHandler;
    private CamCmdSender requestClient = new CamCmdSender();
    /**
     * Starts as ten null slots. loadResolutionOptions replaces the whole array with the camera's
     * capability list. openCameraSettings copies this reference into AppConstants.CameraSettings,
     * so a later replacement here does not change the array already copied there.
     */
    private String[] resolutionList = new String[10];
    /**
     * Only the map step of the retry timer in takeSnapshot reads it, and that timer's values are
     * thrown away.
     */
    protected int captureRetrySeconds = 1;
    /**
     * Guards takeSnapshot. It is cleared when a trigger is sent, and set again on a Success reply
     * or one second after any other reply. After a transport error it stays false until the next
     * tap, whose else branch sets it back and shows the too-fast tip.
     */
    private boolean captureAllowed = true;
    /**
     * Lets state -1 in onPlayStateChanged call refresh once. It is also set false just before
     * leaving for the settings screen, so a teardown at that point does not refresh.
     */
    private boolean needsRefresh = true;
    /**
     * Makes sure the activity is added as a state listener only once, even though initVideoPlayer
     * runs in initData, in onResume and after state -1.
     */
    private boolean listenerPending = true;
    /**
     * Is this screen's copy of whether the camera is recording. It starts true and is updated from
     * brecing replies, start and stop results, and socket events. toggleFullscreen reads it to
     * decide whether to resync the timers, and showResolutionPicker reads it to refuse changes
     * during recording.
     */
    private boolean isRecording = true;
    /**
     * previewCamId is the camera index reported on open. currentResolution is the MEDIAMODE value
     * that loadResolutionOptions uses to find the active entry in resolutionList.
     */
    private String previewCamId, currentResolution;
    /**
     * When playback reaches state 3, this is read together with AppConstants.videoMode to decide
     * whether to load the flash GIF.
     */
    private boolean flashEnabled = false;
    /**
     * Is shared by both orientations in toggleControlsVisibility, so hiding controls in one layout
     * carries the hidden state into the other.
     */
    private boolean controlsShown = true;
    private PreferenceStore settingsStore;
    /**
     * Is set true when BLACK_VIEW is OFF, or when the raw reply contains 2222 in initView. While
     * it is true, switchCamera shows the live_no_rear tip instead of sending a request.
     */
    private boolean rearCameraDisabled = false;
    /**
     * Holds the current segment countdown so resetRecordUi, toggleFullscreen, syncRecordTimer and
     * onDestroy can stop it before a new one starts.
     */
    private Disposable countdownDisposable;
    /**
     * openCameraSettings and switchCamera both check it and refuse with the live_urgent_now
     * message while it is true.
     */
    private boolean urgentRecording = false;
    /**
     * Makes sure the loading tip is dismissed only on the first time playback reaches state 3.
     */
    private boolean playbackStarted = false;
    /**
     * Mirrors the camera's AUDIO setting. The viewModel observer sets it, and toggleMicrophone
     * sets it after each reply.
     */
    private boolean micEnabled = true;
    /**
     * splitSeconds is the loop segment length in seconds parsed from REC_SPLIT_TIME, and it stays
     * 0 if the reply matches no known label. recordedSeconds is the counter last read in
     * toggleFullscreen. resolutionIndex is the position of the active entry in resolutionList.
     */
    private int splitSeconds = 0, recordedSeconds = 0, resolutionIndex = 0;
    /**
     * Counters for the concat chains in observeDeviceSettings. Each counts
     * replies so the switch can tell which parameter arrived.
     */
    private int modeSyncCount = 0, settingsSyncCount = 0, reductionSyncCount = 0;
    /**
     * Holds the microphone LiveData. observeDeviceSettings writes it and the observer in initView
     * reads it.
     */
    private HiViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initData() {
        super.initData();
        // Registers for RxBus so that rxBusEvent receives code 9002 events. onDestroy unregisters.
        RxBus.getDefault().register(this);
        messageHandler = new MessageHandler(this);
        settingsStore = new PreferenceStore(CalveRelApplication.getInstance(), true);

        // Preference values 1 and 2 turn AppConstants.isDomestic on. Any other value leaves the
        // static flag as it was instead of clearing it.
        int type = settingsStore.getInt("Domestic", 0);
        if (type == 1 || type == 2) {
            AppConstants.isDomestic = true;
        }
        fileBrowseUrl = getIntent().getStringExtra("arg_key_file_browse_url");

        // The player is built here during data setup, and onResume calls initVideoPlayer again.
        initVideoPlayer();
        // Turns the camera's segment label into seconds and also saves it as a string, because
        // syncRecordTimer reads the saved string and not the field. For example, a 3MINS reply
        // gives splitSeconds 180 and saves "180". A label outside the cases leaves both untouched.
        requestClient.getCommParam("REC_SPLIT_TIME", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                switch (DeviceIconMap.parseValue(data)) {
                    case "1MIN":
                        splitSeconds = 60;
                        settingsStore.putString("REC_SPLIT_TIME", "60");
                        break;
                    case "3MIN":
                    case "3MINS":
                        splitSeconds = 180;
                        settingsStore.putString("REC_SPLIT_TIME", "180");
                        break;
                    case "5MIN":
                    case "5MINS":
                        splitSeconds = 300;
                        settingsStore.putString("REC_SPLIT_TIME", "300");
                        break;
                }
            }

            @Override
            protected void onError(Throwable t) {
            }
        });
        // Fills the resolution list and labels. The setPreviewCamera success callback in initView
        // calls it again.
        loadResolutionOptions();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout height is read before any orientation change, so toggleFullscreen can later
        // put the portrait size back.
        portraitFrameHeight = frameLayout.getLayoutParams().height;
        mSwitch.setEnabled(false);
        playbackStarted = false;
        showLoadingTip(getResources().getString(R.string.main_loading));// 显示正在加载的提示框
        // For models that DeviceIconMap reports as supported, both chronometers are hidden, though
        // startRecordTimer still runs them.
        if (DeviceIconMap.isSupportedModel(AppConstants.cameraModel)) {
            mTimer.setVisibility(View.INVISIBLE);
            mLiveVideoTimeH.setVisibility(View.INVISIBLE);
        }
        ivCamId.setVisibility(View.VISIBLE);
        if (AppConstants.cameraModel.contains("LS01-TRCH7")) {
            requestClient.getCommParam("LAPSE_INTERVAL", new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    // The mVideo_Id indicator is shown unless the LAPSE_INTERVAL value contains
                    // OFF.
                    mVideo_Id.setVisibility(DeviceIconMap.parseValue(data).contains("OFF") ? View.GONE : View.VISIBLE);
                }

                @Override
                protected void onError(Throwable t) {
                }
            });
        }

        mTvModel.setTextColor(getResources().getColor(R.color.mask_color));

        // The ViewModel is fetched before the observer further down is attached to its getCurrent
        // LiveData.
        viewModel = ViewModelProviders.of(this).get(HiViewModel.class);

        if (!"TrueCamH7".equals(AppConstants.appName)) {
            // Sends the phone's current date, time and zone name to the camera, except when the
            // app name is TrueCamH7. The reply is only logged.
            requestClient.setSystemTime(MediaTimeUtil.currentDateTimeStamp(), MediaTimeUtil.timeZoneName(), new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    Logger.error("nq", data);
                }

                @Override
                protected void onError(Throwable t) {
                    Logger.error("nq", String.valueOf(t));
                }
            });
        }

        // Reads previewcamid and sends the same index back through setPreviewCamera. Only after
        // that succeeds are the stream URL set again and the resolution list reloaded.
        // Integer.parseInt needs the reply to hold a numeric previewcamid.
        requestClient.getPreviewCamera(new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                Map<String, String> map = new TreeMap<>();
                UrlParser.parseVarMap(data, map);
                previewCamId = map.get("previewcamid");
                requestClient.setPreviewCamera(Integer.parseInt(previewCamId), new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (fileBrowseUrl != null) {
                            video_view.setUrl(fileBrowseUrl);
                        }
                        dismissTip();
                        loadResolutionOptions();
                    }

                    @Override
                    protected void onError(Throwable t) {
                        dismissTip();
                    }
                });
                // Picks the icons while setPreviewCamera is still pending: "0" chooses the _f
                // icons and any other value the _r icons.
                if (previewCamId.equals("0")) {
                    mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
                    ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                } else {
                    mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_r);
                    ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                }
            }

            @Override
            protected void onError(Throwable t) {

            }
        });
        // The raw sdstatus is stored in AppConstants.sdStatus. openAlbum and toggleRecord switch
        // on String.valueOf of it, so a missing value becomes "null" and matches none of their
        // cases.
        requestClient.querySdStatus(new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                Map<String, String> map = new TreeMap<>();
                UrlParser.parseVarMap(data, map);
                String status = map.get("sdstatus");
                Logger.info("ltnq SD卡状态", status + " 正常");
                AppConstants.sdStatus = status;
                if (status != null) {
                    switch (status) {
                        // Status "0" clears both card flags, resets the record controls, greys the
                        // snapshot label and shows the live_no_tf warning.
                        case "0":
                            AppConstants.sdCardReady = false;
                            AppConstants.sdCardInserted = false;
                            isRecording = false;
                            resetRecordUi();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                            showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                            break;
                        // Status "1" is the only one that sets sdCardReady, which takeSnapshot,
                        // onStart, onResume and the socket handlers check before acting.
                        case "1":
                            AppConstants.sdCardReady = true;
                            AppConstants.sdCardInserted = true;
                            showRecordingUi();
                            ijk_img_sd_no.setVisibility(View.GONE);
                            ijk_img_sd.setVisibility(View.VISIBLE);
                            break;
                        // Statuses 2, 3 and 4 mark the card as inserted but not ready, stop the
                        // record UI, and show the note_f_tf_card warning.
                        case "2":
                        case "4":
                        case "3":
                            AppConstants.sdCardReady = false;
                            AppConstants.sdCardInserted = true;
                            isRecording = false;
                            resetRecordUi();
                            ijk_img_sd.setVisibility(View.GONE);
                            ijk_img_sd_no.setVisibility(View.VISIBLE);
                            ijk_record.setText(R.string.live_video_start);
                            ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                            showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                            break;
                    }
                }
            }

            @Override
            protected void onError(Throwable t) {

            }
        });
        // Keeps the microphone icons and micEnabled in step with the LiveData that
        // observeDeviceSettings fills from the camera's AUDIO parameter. Null values are ignored.
        viewModel.getCurrent().observe(this, isOpened -> {
            if (isOpened != null) {
                if (isOpened) {
                    ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                    mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                } else {
                    ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                    mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                }
                micEnabled = isOpened;
            }
        });

        requestClient.getCamParam("NORM_REC", "BLACK_VIEW", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // A reply containing 2222 disables the picture-in-picture control without being
                // parsed. Otherwise the value field decides, and only OFF disables the control.
                if (data.contains("2222")) {
                    rearCameraDisabled = true;
                    mPicInPic.setEnabled(false);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                } else {
                    Map<String, String> map = new TreeMap<>();
                    UrlParser.parseVarMap(data, map);
                    if (Objects.equals(map.get("value"), "OFF")) {
                        rearCameraDisabled = true;
                        mPicInPic.setEnabled(false);
                        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                    } else {
                        rearCameraDisabled = false;
                    }
                }
            }

            @Override
            protected void onError(Throwable t) {

            }
        });
        // Publishes the file types the album screen lists. A null reply or an error uses a fixed
        // list instead. That list ends in a comma, but String.split drops trailing empty strings,
        // so it gives six entries.
        requestClient.getFileCapability(new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data != null) {
                    Map<String, String> map = new TreeMap<>();
                    UrlParser.parseVarMap(data, map);
                    AppConstants.fileListTypes = map.get("capability").split(",");
                    Logger.info("ltnq", "文件列表: " + map.get("capability"));
                } else {
                    AppConstants.fileListTypes = ("front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,").split(",");
                }
            }

            @Override
            protected void onError(Throwable t) {
                AppConstants.fileListTypes = ("front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,").split(",");
            }
        });
        // Starts the chronometers and the segment countdown from the camera's current record
        // counter.
        syncRecordTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        // Releases tvRes and stops any running countdown, so its onComplete cannot restart timers
        // on a destroyed screen.
        tvRes.release();
        if (countdownDisposable != null) countdownDisposable.dispose();
    }

    /**
     * 初始化播放器
     */
    protected void initVideoPlayer() {
        // The progress view stays visible until onPlayStateChanged reaches state 3 and calls
        // hideLoading.
        showLoading();
        IjkPlayer mediaPlayer = new IjkPlayer(this);
        // Configures the custom IjkPlayer for AppConstants.deviceType before it is wrapped in the
        // PlayerConfig, which uses a SurfaceView.
        mediaPlayer.setVideoConfiguration(AppConstants.deviceType);
        PlayerConfig playerConfig = new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(mediaPlayer)
                .build();
        video_view.setPlayerConfig(playerConfig);
        video_view.setUrl(fileBrowseUrl);
        video_view.start();
        video_view.setScreenScale(3);
        // The listener is added only on the first call, because this method runs again after
        // teardown and on resume.
        if (listenerPending) {
            video_view.addOnVideoViewStateChangeListener(this);
            listenerPending = !listenerPending;
        }
    }


    /**
     * 打开摄像头设置
     */
    @SuppressLint("CheckResult")
    public void openCameraSettings() {
        // Nothing is sent while urgentRecording is set; only the live_urgent_now error appears.
        if (!urgentRecording) {
            isRecording = true;
            if (AppConstants.cameraModel != null) {
                // The settings screen reads this list, so it is published before any request is
                // made.
                AppConstants.CameraSettings.resolutionList = resolutionList;
                showLoadingTip(getResources().getString(R.string.main_loading));
                Log.d("ltnq-----", String.valueOf(DeviceIconMap.isSupportedModel(AppConstants.cameraModel)) + "----------" + AppConstants.cameraModel);
                // Supported models read four parameters in a fixed order. Other models stop the
                // camera and fetch the full settings bean instead.
                if (DeviceIconMap.isSupportedModel(AppConstants.cameraModel)) {
                    CameraApi cameraApi = ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
                    Observable<String> getLDC = cameraApi.getCamParam("NORM_REC", "LDC");
                    Observable<String> getRES = cameraApi.getCamParam("NORM_REC", "MEDIAMODE");
                    Observable<String> getWLO = cameraApi.getCamParam("NORM_REC", "OSD");
                    Observable<String> getENC = cameraApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
                    // A one-slot array lets the lambda change the counter. concat subscribes to
                    // each request only after the previous one completes, so the count tells which
                    // reply arrived: 1 is LDC, 2 is MEDIAMODE, 3 is OSD and 4 is ENC_PAYLOAD_TYPE.
                    // If an earlier request fails, the later ones are never made and only the
                    // error is logged.
                    final int[] replyCount = {0};
                    Observable.concat(getLDC, getRES, getWLO, getENC).compose(RxSchedulers.ioToMain()).subscribe(data -> {
                        replyCount[0]++;
                        switch (replyCount[0]) {
                            case 1:
                                if (DeviceIconMap.parseValue(data) != null) {
                                    switch (DeviceIconMap.parseValue(data)) {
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
                                AppConstants.CameraSettings.resolution = DeviceIconMap.parseValue(data);
                                String[] resolutionList1 = null;
                                // Models starting with GS63S-ZX match against
                                // hi_resolution_list_s_en. GS63E-Xblitz uses the list loaded from
                                // the camera and copies resolutionIndex. All other models use
                                // hi_resolution_list_s_zx.
                                if (AppConstants.cameraModel.startsWith("GS63S-ZX")) {
                                    if (AppConstants.cameraModel.startsWith("GS63S")) {
                                        resolutionList1 = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_en);
                                    }
                                } else if (AppConstants.cameraModel.startsWith("GS63E-Xblitz")) {
                                    resolutionList1 = resolutionList;
                                    AppConstants.CameraSettings.resolutionIndex = resolutionIndex;
                                } else {
                                    resolutionList1 = getApplicationContext().getResources().getStringArray(R.array.hi_resolution_list_s_zx);
                                }
                                if (DeviceIconMap.parseValue(data) != null && resolutionList1 != null) {
                                    for (int i = 0; resolutionList1.length > i; i++) {
                                        if (resolutionList1[i].equals(DeviceIconMap.parseValue(data))) {
                                            AppConstants.CameraSettings.resolutionIndex = i;
                                            // This return leaves only the lambda call for the
                                            // current reply, which has the same effect as the
                                            // break below.
                                            return;
                                        }
                                    }
                                }
                                break;
                            case 3:
                                if (DeviceIconMap.parseValue(data) != null) {
                                    switch (DeviceIconMap.parseValue(data)) {
                                        case "0":
                                            AppConstants.CameraSettings.osdEnabled = false;
                                            break;
                                        case "1":
                                            AppConstants.CameraSettings.osdEnabled = true;
                                            break;
                                    }
                                }
                                break;
                            case 4:
                                if (DeviceIconMap.parseValue(data) != null) {
                                    switch (DeviceIconMap.parseValue(data)) {
                                        case "H264":
                                            AppConstants.CameraSettings.encodeType = 0;
                                            break;
                                        case "H265":
                                            AppConstants.CameraSettings.encodeType = 1;
                                            break;
                                    }
                                }
                                break;
                        }
                    }, error -> Logger.error("ltnq", error.toString()));
                    // Reads MEDIAMODE a second time through CamCmdSender and writes the same
                    // resolutionIndex. When this reply and the concat chain reply both arrive, the
                    // value written last stays.
                    requestClient.getCamParam("NORM_REC", "MEDIAMODE", new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            if (DeviceIconMap.parseValue(data) != null) {
                                if (!AppConstants.cameraModel.startsWith("GS63E-Xblitz")) {
                                    List<String> resolutionList2 = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                                    for (int i = 0; resolutionList2.size() > i; i++) {
                                        if (resolutionList2.get(i).equals(DeviceIconMap.parseValue(data))) {
                                            AppConstants.CameraSettings.resolutionIndex = i;
                                            return;
                                        }
                                    }
                                } else {
                                    AppConstants.CameraSettings.resolutionIndex = resolutionIndex;
                                }
                            }
                        }

                        @Override
                        protected void onError(Throwable t) {

                        }
                    });
                    // Models not starting with V380 or KPT send stop without asking for the record
                    // state first.
                    if (!AppConstants.cameraModel.startsWith("V380") && !AppConstants.cameraModel.startsWith("KPT")) {
                        requestClient.sendCommand("stop", new CamCmdCallback<String>() {
                            @Override
                            protected void onSuccess(String data) {
                                dismissTip();
                                // Clearing needsRefresh before leaving means that if playback
                                // fails during the switch, state -1 rebuilds the player without
                                // refreshing it.
                                needsRefresh = false;
                                startActivity(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void onError(Throwable t) {
                                dismissTip();
                                ToastUtils.showError(R.string.dash_setting_error);
                            }
                        });
                    } else {
                        // The first getRecordState reply is not read; the nested second call is
                        // the one parsed for brecing. Stop is sent only if brecing is true, and
                        // otherwise the settings screen opens directly.
                        requestClient.getRecordState(new CamCmdCallback<String>() {
                            @Override
                            protected void onSuccess(String data) {
                                requestClient.getRecordState(new CamCmdCallback<String>() {
                                    @Override
                                    protected void onSuccess(String data) {
                                        Map<String, String> map = new TreeMap<>();
                                        UrlParser.parseVarMap(data, map);
                                        if (Objects.equals(map.get("brecing"), "true")) {
                                            requestClient.sendCommand("stop", new CamCmdCallback<String>() {
                                                @Override
                                                protected void onSuccess(String data) {
                                                    dismissTip();
                                                    needsRefresh = false;
                                                    startActivity(CameraSettingsActivity.class);
                                                    finish();
                                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                                }

                                                @Override
                                                protected void onError(Throwable t) {
                                                    dismissTip();
                                                    ToastUtils.showError(R.string.dash_setting_error);
                                                }
                                            });
                                        } else {
                                            dismissTip();
                                            needsRefresh = false;
                                            startActivity(CameraSettingsActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }
                                    }

                                    @Override
                                    protected void onError(Throwable t) {
                                        dismissTip();
                                        ToastUtils.showError(R.string.dash_setting_error);
                                    }
                                });
                            }

                            @Override
                            protected void onError(Throwable t) {
                                dismissTip();
                                ToastUtils.showError(R.string.dash_setting_error);
                            }
                        });
                    }
                } else {
                    // Models that are not supported are always stopped first. The settings screen
                    // opens only after fetchSettings also succeeds, and a failure at either step
                    // leaves the user here with an error toast.
                    requestClient.sendCommand("stop", new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            requestClient.fetchSettings(new CamCmdCallback<HiGetSettingBean>() {
                                @Override
                                protected void onSuccess(HiGetSettingBean data) {
                                    dismissTip();
                                    // Previous values are cleared first, so a null reply leaves
                                    // hiCurrentValues empty rather than stale.
                                    CalveRelApplication.hiCurrentValues.clear();
                                    // A null bean leaves hiCurrentValues as the empty map cleared
                                    // just above.
                                    if (data != null) {
                                        CalveRelApplication.hiCurrentValues = data.getCurrentValues();
                                    }
                                    needsRefresh = false;
                                    startActivity(CameraSettingsActivity.class);
                                    finish();
                                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                }

                                @Override
                                protected void onError(Throwable t) {
                                    dismissTip();
                                    ToastUtils.showError(R.string.dash_setting_error);
                                }
                            });
                        }

                        @Override
                        protected void onError(Throwable t) {
                            dismissTip();
                            ToastUtils.showError(R.string.dash_setting_error);
                        }
                    });
                }
            }
        } else {
            ToastUtils.showError(getResources().getString(R.string.live_urgent_now));
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The player is stopped and released when the screen is paused. onResume builds a new one
        // through initVideoPlayer.
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger.info("kaka video info", String.valueOf(playState));
        // The play-state numbers are handled as the video library reports them; values not listed
        // are only logged.
        switch (playState) {
            case -1:
                // State -1 releases the player and builds a fresh one. The first time this
                // happens, it also calls refresh and then clears needsRefresh.
                video_view.stopPlayback();
                video_view.release();
                initVideoPlayer();
                if (needsRefresh) {
                    video_view.refresh();
                    needsRefresh = !needsRefresh;
                }
                break;
            case 1:
                // State 1 shows the wait dialog; state 2 and the first state 3 dismiss it.
                com.kongzue.dialog.v3.WaitDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case 3:
                // Only the first state 3 dismisses the tip opened in initView, so later rebuffers
                // do not close unrelated dialogs.
                if (!playbackStarted) {
                    dismissTip();
                    playbackStarted = true;
                }
                hideLoading();
                // The flash GIF is loaded only when the card is ready and either the static
                // videoMode or flashEnabled is true. A failure to decode it is printed and
                // ignored.
                if (AppConstants.sdCardReady && (AppConstants.videoMode || flashEnabled)) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 5:
                video_view.refresh();
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart starts the Wi-Fi and message services each time and asks the camera to start
        // before the settings sync and playback.
        startMonitorServices();
        requestClient.sendCommand("start", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // Skips the first 14 characters of the reply, splits the rest on double quotes and
                // tests the second piece. If that piece ends in ready, the card is marked as
                // inserted but not ready and the record UI is reset. Shorter or differently shaped
                // replies throw inside this callback.
                if (data.substring(14).split("\"")[1].endsWith("ready")) {
                    AppConstants.sdCardReady = false;
                    AppConstants.sdCardInserted = true;
                    resetRecordUi();
                } else {
                    // showRecordingUi runs before isRecording is set, so it reads the earlier
                    // value.
                    showRecordingUi();
                    isRecording = true;
                }
            }

            @Override
            protected void onError(Throwable t) {
                resetRecordUi();
            }
        });
        observeDeviceSettings(viewModel);
        // Runs right away, using sdCardReady from earlier replies, while the start command is
        // still pending.
        if (AppConstants.sdCardReady) showRecordingUi();
        playVideoUrl();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_live_galley:
                // Actions guarded by showTipIfBusy run only when it returns false.
                if (!showTipIfBusy()) openAlbum();
                break;
            case R.id.cv_live_resolution:
            case R.id.tv_live_resolution_h:
                showResolutionPicker();
                break;
            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                // Models whose name contains S12 ignore the snapshot buttons.
                if (!AppConstants.cameraModel.contains("S12")) takeSnapshot();
                break;
            case R.id.cv_live_s_camera:
                if (!showTipIfBusy()) switchCamera();
                break;
            case R.id.tv_live_record_h:
            case R.id.cv_live_record:
                if (!showTipIfBusy()) {
                    // Reads brecing again before toggling, so toggleRecord sends stop or start
                    // based on the camera's real state. If the query fails, the stored isRecording
                    // is used.
                    requestClient.getRecordState(new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String data) {
                            Map<String, String> map = new TreeMap<>();
                            UrlParser.parseVarMap(data, map);
                            isRecording = Objects.equals(map.get("brecing"), "true");
                            toggleRecord();
                        }

                        @Override
                        protected void onError(Throwable t) {
                            toggleRecord();
                        }
                    });
                }
                break;
            case R.id.cv_live_mic_v:
            case R.id.ll_live_mic_h:
                toggleMicrophone();
                break;
            case R.id.ijk_settings:
                if (!showTipIfBusy()) openCameraSettings();
                break;
            case R.id.ijk_back:
                unregisterCamera();
                break;
            case R.id.live_back:
            case R.id.live_vertical_screen:
            case R.id.live_horizontal_screen:
                toggleFullscreen();
                break;
            case R.id.frameLayout:
                toggleControlsVisibility();
                break;
        }
    }

    @Subscribe(code = 9002)
    public void rxBusEvent(String info) {
        // After a BindException, the confirm button unregisters and finishes. The same string is
        // not parsed as JSON below.
        if (info.contains("BindException")) {
            // Sets the static MessageService.portBindFailed flag before the dialog opens.
            MessageService.portBindFailed = true;
            com.kongzue.dialog.v3.MessageDialog.show(this, getResources().getString(R.string.album_note),
                            getResources().getString(R.string.settings_socket_port),
                            getResources().getString(R.string.cam_album_confirm))
                    .setOnOkButtonClickListener((dialog, clickedView) -> {
                        unregisterCamera();
                        return false;
                    });
            return;
        }
        Logger.info("kaka Socket", info);
        // Any other string is parsed as a HiSocketMessage. Event ids not listed in the switch are
        // ignored.
        HiSocketMessage hiSocketMsg = new Gson().fromJson(info, HiSocketMessage.class);
        Logger.info("kaka Socket eventid", hiSocketMsg.getEventid());
        // Each known event id is passed to messageHandler as a message code, so the view changes
        // run on the main thread.
        switch (hiSocketMsg.getEventid()) {
            case "STATEMNG_SYSTEM_REBOOT":
                messageHandler.sendEmptyMessage(1);
                break;
            case "STATEMNG_START":
                messageHandler.sendEmptyMessage(3);
                break;
            case "STATEMNG_STOP":
                messageHandler.sendEmptyMessage(4);
                break;
            case "STATEMNG_EMR_BEGIN":
                messageHandler.sendEmptyMessage(5);
                break;
            case "STATEMNG_EMR_END":
                messageHandler.sendEmptyMessage(6);
                break;
            case "AHDMNG_PLUG_CHANGE":
                messageHandler.sendEmptyMessage(7);
                break;
            case "MD_MOTIONSTATE_CHANGE":
                // The motion state passes arg1 as the message object, and MessageHandler compares
                // it with "1".
                Message msg = new Message();
                msg.what = 9;
                msg.obj = hiSocketMsg.getArg1();
                messageHandler.sendMessage(msg);
                break;
        }
    }


    /**
     * Shows or hides the app bar, the function panel and the live controls used in portrait.
     * linear_rec is changed only in portrait.
     */
    private void setTopControlsVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        mFunction.setVisibility(visibility);
        mLive.setVisibility(visibility);
        if (isPortrait) linear_rec.setVisibility(visibility);
    }

    /**
     * Shows or hides the head and bottom bars and the microphone button used in landscape, plus
     * linear_rec when in portrait.
     */
    private void setBottomControlsVisibility(int visibility) {
        mLinearHead.setVisibility(visibility);
        mLinearBottom.setVisibility(visibility);
        mMic_pic.setVisibility(visibility);
        if (isPortrait) linear_rec.setVisibility(visibility);
    }

    /**
     * Hides the recording row, sets both record icons to start, zeroes both chronometers and
     * disposes the countdown, so no segment rollover restarts the timers.
     */
    private void resetRecordUi() {
        linear_rec.setVisibility(View.GONE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText(R.string.live_video_start);
        resetTimers();
        if (countdownDisposable != null) countdownDisposable.dispose();
    }

    /**
     * When isRecording is false in landscape, linear_rec is left alone, but both icons are still
     * set to the stop drawable in every case.
     */
    private void showRecordingUi() {
        if (isRecording) {
            if (AppConstants.videoMode) {
                ijk_record.setText(R.string.live_video_stop);
            }
            linear_rec.setVisibility(View.VISIBLE);
        } else if (isPortrait)
            linear_rec.setVisibility(View.VISIBLE);
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
    }

    private void showTip(String message, TipDialog.TYPE type) {
        TipDialog.show(this, message, type);
    }

    private void showLoadingTip(String message) {
        com.kongzue.dialog.v3.WaitDialog.show(this, message);
    }

    private void dismissTip() {
        TipDialog.dismiss();
    }

    /**
     * When recording, the current countdown is disposed and the counter is read again. The reply
     * restarts both timers and a countdown of splitSeconds minus the counter. For example, with
     * 180 and a counter of 45, the timers show 0:45 and roll over after 135 ticks.
     */
    private void toggleFullscreen() {
        if (isRecording) {
            if (countdownDisposable != null && !countdownDisposable.isDisposed()) countdownDisposable.dispose();
            requestClient.getRecordTime(new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    Map<String, String> map = new TreeMap<>();
                    UrlParser.parseVarMap(data, map);
                    // requireNonNull throws if the reply has no recordTimeCouter, and
                    // Integer.parseInt throws if it is not numeric.
                    recordedSeconds = Integer.parseInt(Objects.requireNonNull(map.get("recordTimeCouter")));
                    startRecordTimer(recordedSeconds);
                    startCountdown(splitSeconds - recordedSeconds);
                }

                @Override
                protected void onError(Throwable t) {
                }
            });
        }
        if (isPortrait) {
            // Going to landscape sets the window to fullscreen, requests sensor landscape and
            // stretches the video frame in both directions.
            getWindow().addFlags(FLAG_FULLSCREEN);
            setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = MATCH_PARENT;
            frameLayout.getLayoutParams().width = MATCH_PARENT;
            setTopControlsVisibility(View.GONE);
            setBottomControlsVisibility(View.VISIBLE);
            // resetRecordUi hides linear_rec and disposes the countdown. The timers restarted
            // below use recordedSeconds from the previous reply until the getRecordTime reply
            // above replaces them.
            resetRecordUi();
            if (isRecording) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                startRecordTimer(recordedSeconds);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            }
            // The flip here always sets isPortrait to false, because this branch runs only when it
            // was true.
            isPortrait = !isPortrait;
        } else {
            getWindow().clearFlags(FLAG_FULLSCREEN);
            setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
            // The stored portrait height is put back only when it was captured as a non-zero
            // value. Otherwise the frame keeps its MATCH_PARENT size.
            if (portraitFrameHeight != 0) {
                frameLayout.getLayoutParams().height = portraitFrameHeight;
                frameLayout.getLayoutParams().width = MATCH_PARENT;
            }
            setTopControlsVisibility(View.VISIBLE);
            setBottomControlsVisibility(View.GONE);
            showRecordingUi();
            if (isRecording) {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                startRecordTimer(recordedSeconds);
            } else {
                ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
            }
            isPortrait = true;
        }
    }

    /**
     * The picker opens only when isRecording is false; during recording the live_stop_video
     * warning appears.
     */
    private void showResolutionPicker() {
        if (!isRecording) {
            // With a fixed resolution, the popup lists only 1080P30 and its selection handler does
            // nothing.
            if (AppConstants.fixedResolution) {
                tvRes.setArrowVisible(getApplicationContext(), tvRes, true);
                ListPopup.Builder picker = new ListPopup.Builder(this);
                picker.setDismissListener(new PopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        tvRes.setArrowVisible(getApplicationContext(), tvRes, false);
                    }
                });
                // The popup is 600 by 580, and the dismiss listener hides tvRes's arrow again.
                picker.setHeight(600);
                picker.setWidth(580);
                picker.setItems(new String[]{"1080P30"}, 0, R.color.ic_connection_cam, (index, text) -> {
                }).show();

            } else {
                tvRes.setArrowVisible(getApplicationContext(), tvRes, true);
                ListPopup.Builder picker = new ListPopup.Builder(this);
                picker.setDismissListener(new PopupCallback() {
                    @Override
                    public void onShow() {

                    }

                    @Override
                    public void onDismiss() {
                        tvRes.setArrowVisible(getApplicationContext(), tvRes, false);
                    }
                });
                picker.setHeight(600);
                picker.setWidth(580);
                picker.setItems(resolutionList, resolutionIndex, R.color.ic_connection_cam, (index, text) -> {
                    // Choosing the entry already selected sends nothing and does not show the
                    // settings tip.
                    if (resolutionIndex == index) return;
                    showLoadingTip(getResources().getString(R.string.settings_in_settings));
                    // For KPT models the list shows 4K UHD, and that label is sent to the camera
                    // as 2160P30. Every other label is sent as it is.
                    if (AppConstants.cameraModel.startsWith("KPT")) {
                        if (resolutionList[index].equals("4K UHD")) {
                            setResolution(index, "2160P30");
                        } else {
                            setResolution(index, resolutionList[index]);
                        }
                    } else {
                        setResolution(index, resolutionList[index]);
                    }
                }).show();
            }
        } else {
            showTip(getResources().getString(R.string.live_stop_video), TipDialog.TYPE.WARNING);
        }
    }

    private void takeSnapshot() {
        // Nothing happens and no message appears when the card is not ready.
        if (AppConstants.sdCardReady) {
            if (captureAllowed) {
                captureAllowed = false;
                showLoadingTip(getResources().getString(R.string.main_loading));
                requestClient.sendCommand("trigger", new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        if (data.contains("Success")) {
                            showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                            captureAllowed = true;
                        } else {
                            showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                            // A one-shot timer of one second dismisses the error tip and lets the
                            // next snapshot through. The mapped countdown values are thrown away.
                            Observable.interval(1, TimeUnit.SECONDS)
                                    .take(1)
                                    .map(aLong -> captureRetrySeconds - aLong)
                                    .compose(RxSchedulers.ioToMain())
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
                                            dismissTip();
                                            captureAllowed = true;
                                        }
                                    });
                        }
                    }

                    @Override
                    protected void onError(Throwable t) {
                        Logger.info("ltnq throwable", String.valueOf(t));
                        dismissTip();
                        // A timeout shows the dash_hi_setting_response toast; any other error
                        // shows dash_setting_error.
                        if (!(t instanceof SocketTimeoutException)) {
                            ToastUtils.showError(R.string.dash_setting_error);
                        } else
                            ToastUtils.showToast(R.string.dash_hi_setting_response);
                    }
                });
            } else {
                // A tap while a trigger is pending resets the guard and warns that the user is
                // tapping too fast, so the following tap sends again.
                captureAllowed = true;
                showTip(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
            }
        }
    }

    private void openAlbum() {
        // Fullscreen is left first, so the portrait layout and window flags are back before
        // navigation.
        if (!isPortrait) {
            toggleFullscreen();
        }
        if (AppConstants.cameraModel != null) {
            // The switch runs on the stored status string. Only status "1" continues to the album;
            // the other listed statuses give a warning.
            switch (String.valueOf(AppConstants.sdStatus)) {
                case "0":
                    showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                    break;
                case "1":
                    showLoadingTip(getResources().getString(R.string.main_loading));
                    // V380 and KPT models are stopped only when brecing is true. Other models
                    // receive stop without a check.
                    if (AppConstants.cameraModel.startsWith("V380") || AppConstants.cameraModel.startsWith("KPT")) {
                        requestClient.getRecordState(new CamCmdCallback<String>() {
                            @Override
                            protected void onSuccess(String data) {
                                Map<String, String> map = new TreeMap<>();
                                UrlParser.parseVarMap(data, map);
                                if (Objects.equals(map.get("brecing"), "true")) {
                                    requestClient.sendCommand("stop", new CamCmdCallback<String>() {
                                        @Override
                                        protected void onSuccess(String data) {
                                            // The flow continues only when the stop reply contains
                                            // Success. Otherwise nothing more is done in this
                                            // callback.
                                            if (data.contains("Success")) {
                                                // Supported models only set APP_SET_PAGE to 1. Other
                                                // models go through openPlaybackPage, which switches
                                                // the camera to playback mode first.
                                                if (DeviceIconMap.isSupportedModel(AppConstants.cameraModel)) {
                                                    requestClient.setCommParam("APP_SET_PAGE", "1", new CamCmdCallback<String>() {
                                                        @Override
                                                        protected void onSuccess(String data) {
                                                            dismissTip();
                                                            startActivity(HiCameraPhotosActivity.class);
                                                            finish();
                                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                                        }

                                                        @Override
                                                        protected void onError(Throwable t) {
                                                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                                        }
                                                    });
                                                } else openPlaybackPage();
                                            }
                                        }

                                        @Override
                                        protected void onError(Throwable t) {
                                        }
                                    });
                                } else {
                                    if (DeviceIconMap.isSupportedModel(AppConstants.cameraModel)) {
                                        requestClient.setCommParam("APP_SET_PAGE", "1", new CamCmdCallback<String>() {
                                            @Override
                                            protected void onSuccess(String data) {
                                                dismissTip();
                                                startActivity(HiCameraPhotosActivity.class);
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                            }

                                            @Override
                                            protected void onError(Throwable t) {
                                                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                            }
                                        });
                                    } else openPlaybackPage();
                                }
                            }

                            @Override
                            protected void onError(Throwable t) {
                                dismissTip();
                                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                            }
                        });
                    } else {
                        requestClient.sendCommand("stop", new CamCmdCallback<String>() {
                            @Override
                            protected void onSuccess(String data) {
                                if (DeviceIconMap.isSupportedModel(AppConstants.cameraModel)) {
                                    requestClient.setCommParam("APP_SET_PAGE", "1", new CamCmdCallback<String>() {
                                        @Override
                                        protected void onSuccess(String data) {
                                            dismissTip();
                                            startActivity(HiCameraPhotosActivity.class);
                                            finish();
                                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                        }

                                        @Override
                                        protected void onError(Throwable t) {
                                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                                        }
                                    });
                                } else openPlaybackPage();
                            }

                            @Override
                            protected void onError(Throwable t) {
                                dismissTip();
                                // A timeout gives the dash_hi_setting_response warning; every
                                // other error gives the generic error tip.
                                if (t instanceof SocketTimeoutException)
                                    showTip(getResources().getString(R.string.dash_hi_setting_response), TipDialog.TYPE.WARNING);
                                else
                                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                            }
                        });
                    }
                    break;
                case "2":
                case "4":
                case "3":
                    showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                    break;
            }
        }
    }

    /**
     * The mode change must succeed before APP_SET_PAGE is sent. If the page switch fails,
     * Utils.exitApp closes the app.
     */
    private void openPlaybackPage() {
        requestClient.switchMode("PLAYBACK", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                requestClient.setCommParam("APP_SET_PAGE", "1", new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        dismissTip();
                        startActivity(HiCameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }

                    @Override
                    protected void onError(Throwable t) {
                        ToastUtils.showError(R.string.dash_setting_error);
                        Utils.exitApp();
                    }
                });
            }

            @Override
            protected void onError(Throwable t) {
                dismissTip();
                ToastUtils.showError(R.string.dash_setting_error);
            }
        });
    }

    /**取消连接*/
    private void unregisterCamera() {
        requestClient.sendAction("unregister", AppConstants.hostIp, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // The 10008 event is posted only when unregister succeeds. Either way, the Wi-Fi
                // monitor is stopped and the screen finishes.
                RxBus.getDefault().post(10008, 6);
                stopAndFinish();
            }

            @Override
            protected void onError(Throwable t) {
                stopAndFinish();
            }
        });
    }

    /**
     * Model names are logged before the checks. urgentRecording and rearCameraDisabled each block
     * the switch with their own warning.
     */
    private void switchCamera() {
        Logger.info("ltnq", AppConstants.cameraModel);
        if (!urgentRecording) {
            showLoadingTip(getResources().getString(R.string.main_loading));
            if (!rearCameraDisabled) {
                // currentResolution is null until the first MEDIAMODE reply in
                // loadResolutionOptions arrives. No notice is shown then, but the switch still goes
                // ahead.
                if (AppConstants.cameraModel.contains("LS01-M6") && currentResolution != null && currentResolution.contains("1080P60"))
                    ToastUtils.showToast(R.string.live_recording_m6);

                requestClient.switchCamera(new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        // Only a reply containing Success is parsed; any other reply shows the
                        // error tip.
                        if (data.contains("Success")) {
                            Map<String, String> map = new TreeMap<>();
                            UrlParser.parseVarMap(data, map);
                            // Camera "1" turns fixedResolution on and any other value turns it
                            // off, which changes what showResolutionPicker offers. The get in the
                            // line below throws if the reply has no camera field.
                            AppConstants.fixedResolution = Objects.equals(map.get("camera"), "1");
                            if (map.get("camera").equals("0")) {
                                mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                            } else {
                                mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_r);
                                ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                            }

                            // The new camera index is sent as the preview camera. Only after that
                            // succeeds are the stream URL set again and the resolution list
                            // reloaded for the new camera.
                            requestClient.setPreviewCamera(Integer.parseInt(Objects.requireNonNull(map.get("camera"))), new CamCmdCallback<String>() {
                                @Override
                                protected void onSuccess(String data) {
                                    if (fileBrowseUrl != null) {
                                        video_view.setUrl(fileBrowseUrl);
                                    }
                                    dismissTip();
                                    loadResolutionOptions();
                                }

                                @Override
                                protected void onError(Throwable t) {
                                    dismissTip();
                                }
                            });
                        } else {
                            dismissTip();
                            showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        }
                    }

                    @Override
                    protected void onError(Throwable t) {
                        dismissTip();
                    }
                });

            } else {
                dismissTip();
                showTip(getResources().getString(R.string.live_no_rear), TipDialog.TYPE.WARNING);
            }
        } else {
            showTip(getResources().getString(R.string.live_urgent_now), TipDialog.TYPE.WARNING);
        }
    }

    /**
     * The icons change before the request is sent. micEnabled changes only on a "Success" reply;
     * on failure it and the icons are set back to their previous state.
     */
    private void toggleMicrophone() {
        showLoadingTip(getResources().getString(R.string.main_loading));
        if (micEnabled) {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
            requestClient.setCommParam("AUDIO", "0", new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    dismissTip();
                    if (data.contains("Success")) {
                        // Turning the microphone off successfully also marks ijk_record as
                        // selected, and turning it back on clears that.
                        ijk_record.setSelected(true);
                        AppConstants.CameraSettings.audioEnabled = false;
                        // Flipping micEnabled here always gives false, because this branch runs
                        // only while it is true.
                        micEnabled = !micEnabled;
                    } else {
                        micEnabled = true;
                        ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                        mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        ToastUtils.showError(R.string.dash_setting_error);
                    }
                }

                @Override
                protected void onError(Throwable t) {
                    dismissTip();
                    micEnabled = true;
                    ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                    mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                    ToastUtils.showError(R.string.dash_setting_error);
                }
            });
        } else {
            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
            requestClient.setCommParam("AUDIO", "1", new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String data) {
                    dismissTip();
                    if (data.contains("Success")) {
                        ijk_record.setSelected(false);
                        AppConstants.CameraSettings.audioEnabled = true;
                        micEnabled = true;
                    } else {
                        micEnabled = false;
                        ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                        mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                        ToastUtils.showError(getResources().getString(R.string.dash_setting_error));
                    }
                }

                @Override
                protected void onError(Throwable t) {
                    dismissTip();
                    micEnabled = false;
                    ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                    mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                    ToastUtils.showError(R.string.dash_setting_error);
                }
            });
        }
    }

    private void toggleRecord() {
        // Start or stop is sent only for status "1". Its choice follows isRecording, which the
        // caller has just refreshed from brecing where possible.
        switch (String.valueOf(AppConstants.sdStatus)) {
            case "0":
                showTip(getResources().getString(R.string.live_no_tf), TipDialog.TYPE.WARNING);
                break;
            case "1":
                showLoadingTip(getResources().getString(R.string.main_loading));
                if (isRecording) {
                    sendRecordCommand("stop");
                } else {
                    sendRecordCommand("start");
                }
                break;
            case "2":
            case "4":
            case "3":
                showTip(getResources().getString(R.string.note_f_tf_card), TipDialog.TYPE.WARNING);
                break;
        }
    }

    /**
     * The index is the picker position, so for KPT index 0 the label shown stays 4K UHD while
     * 2160P30 was sent. Labels and resolutionIndex change only on a Success reply.
     */
    private void setResolution(final int index, String data) {
        requestClient.setCamParam("NORM_REC", "MEDIAMODE", data, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (data.contains("Success")) {
                    mResolutionText.setText(resolutionList[index]);
                    tvRes.setText(resolutionList[index]);
                    resolutionIndex = index;
                    showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                } else {
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                }
            }

            @Override
            protected void onError(Throwable t) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }
        });
    }

    private void playVideoUrl() {
        // Playback restarts only when a URL was given. The scale passed to setScreenScale is the
        // same one initVideoPlayer uses.
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    private void stopAndFinish() {
        // Of the two services that startMonitorServices starts, only the Wi-Fi monitor is stopped
        // here before finishing.
        stopMonitorService();
        finish();
    }

    private void startMonitorServices() {
        // Both services are started with FLAG_ACTIVITY_NEW_TASK added to their intents. onStart
        // calls this each time the screen becomes visible.
        Intent wifiIntent = new Intent(this, WiFiMonitorService.class);
        wifiIntent.addFlags(FLAG_ACTIVITY_NEW_TASK);
        startService(wifiIntent);
        Intent msgIntent = new Intent(this, MessageService.class);
        msgIntent.addFlags(FLAG_ACTIVITY_NEW_TASK);
        startService(msgIntent);
    }

    private void stopMonitorService() {
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    private void resetTimers() {
        // Setting the base to now and stopping makes each chronometer read zero until
        // startRecordTimer runs again.
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    protected void hideLoading() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    protected void showLoading() {
        if (mProgress.getVisibility() != View.VISIBLE)
            mProgress.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns from landscape to portrait, or unregisters from the camera while in
        // portrait. It returns false without calling super, so the activity's default back
        // handling in onKeyDown does not run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) toggleFullscreen();
            else unregisterCamera();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The record UI is restored from the static card flag, and then a new player is built
        // after the release done in onPause.
        if (AppConstants.sdCardReady) showRecordingUi();
        initVideoPlayer();
    }

    /**
     * The activity is kept in both a plain field and a WeakReference. The DialogActivity intent
     * uses the plain field, and every other case reaches the activity through activityRef.get().
     */
    public static class MessageHandler extends Handler {
        Activity activity;
        WeakReference<LiveHiActivity> activityRef;

        MessageHandler(LiveHiActivity activity) {
            this.activity = activity;
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Code 1 opens DialogActivity as a new task.
                case 1:
                    Intent intent = new Intent(activity, DialogActivity.class);
                    intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
                    activityRef.get().startActivity(intent);
                    break;
                // Code 3 marks recording, shows the recording UI and reads the counter again so
                // the chronometers match the camera.
                case 3:
                    activityRef.get().isRecording = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().syncRecordTimer();
                    break;
                case 4:
                    activityRef.get().isRecording = false;
                    activityRef.get().resetRecordUi();
                    break;
                // Code 5 acts only when the card is ready. It shows the live_urgent_now wait tip
                // and resets the record UI until code 6 arrives.
                case 5:
                    if (AppConstants.sdCardReady) {
                        activityRef.get().showLoadingTip(activityRef.get().getResources().getString(R.string.live_urgent_now));
                        activityRef.get().isRecording = false;
                        activityRef.get().resetRecordUi();
                    }
                    break;
                // Code 6 closes that tip, marks recording again and waits one second before
                // reading the record counter.
                case 6:
                    activityRef.get().dismissTip();
                    activityRef.get().isRecording = true;
                    activityRef.get().showRecordingUi();
                    activityRef.get().messageHandler.postDelayed(() -> activityRef.get().syncRecordTimer(), 1000);
                    break;
                // Code 7 checks BLACK_VIEW again and shows the note_rear_camera toast, but only
                // when the card is ready.
                case 7:
                    if (AppConstants.sdCardReady) {
                        activityRef.get().queryRearCameraState();
                        ToastUtils.showToast(R.string.note_rear_camera);
                    }
                    break;
                // Code 9 shows the recording UI when the motion argument is "1" and resets it for
                // any other value.
                case 9:
                    if (msg.obj.equals("1")) activityRef.get().showRecordingUi();
                    else activityRef.get().resetRecordUi();
                    break;
            }
        }
    }

    private void queryRearCameraState() {
        // The _f camera icon is set right away, before the BLACK_VIEW reply decides whether
        // picture-in-picture is enabled.
        showLoadingTip(getResources().getString(R.string.note_rear_camera));
        requestClient.getCamParam("NORM_REC", "BLACK_VIEW", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                Map<String, String> map = new TreeMap<>();
                UrlParser.parseVarMap(data, map);
                // OFF also clears fixedResolution and disables the switch. Any other value enables
                // it again and turns the label black.
                if (Objects.equals(map.get("value"), "OFF")) {
                    AppConstants.fixedResolution = false;
                    rearCameraDisabled = true;
                    mPicInPic.setEnabled(false);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
                } else {
                    mPicInPic.setEnabled(true);
                    mTvLiveText.setTextColor(getResources().getColor(R.color.black));
                    rearCameraDisabled = false;
                }
                dismissTip();
            }

            @Override
            protected void onError(Throwable t) {
                dismissTip();
            }
        });
        mTvLiveText.setDrawableTop(mTvLiveText, R.mipmap.domestic_live_camera_f);
    }

    private void loadResolutionOptions() {

        // The current MEDIAMODE must arrive first, because the capability callback compares each
        // entry with currentResolution.
        requestClient.getCamParam("NORM_REC", "MEDIAMODE", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                Logger.info("ltnq 获取当前分辨率", DeviceIconMap.parseValue(data));
                currentResolution = DeviceIconMap.parseValue(data);
                requestClient.getCamCapability("NORM_REC", "MEDIAMODE", new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String data) {
                        Map<String, String> map = new TreeMap<>();
                        UrlParser.parseVarMap(data, map);
                        Logger.info("ltnq 获取ALL分辨率", map.get("capability"));

                        // A capability of exactly 1080P30 sets fixedResolution and only updates
                        // the labels, leaving resolutionList as it was.
                        if (Objects.equals(map.get("capability"), "1080P30")) {
                            AppConstants.fixedResolution = true;
                            mResolutionText.setText(map.get("capability"));
                            tvRes.setText(map.get("capability"));
                        } else {
                            resolutionList = null;
                            resolutionList = Objects.requireNonNull(map.get("capability")).split(",");
                            // The loop has no break, so if a value appears twice the last match
                            // sets resolutionIndex and the labels. If nothing matches, the index
                            // and labels keep their earlier values.
                            for (int i = 0; i < resolutionList.length; i++) {
                                if (resolutionList[i].equals(currentResolution)) {
                                    resolutionIndex = i;
                                    if (AppConstants.cameraModel.startsWith("KPT")) {
                                        if (resolutionList[i].equals("2160P30")) {
                                            mResolutionText.setText("4K UHD");
                                            tvRes.setText("4K UHD");
                                        } else {
                                            mResolutionText.setText(resolutionList[i]);
                                            tvRes.setText(resolutionList[i]);
                                        }
                                    } else {
                                        mResolutionText.setText(resolutionList[i]);
                                        tvRes.setText(resolutionList[i]);
                                    }
                                }
                            }
                            // For KPT models, entry 0 is replaced with 4K UHD after matching,
                            // whatever it held. For example, 2160P30,1440P30 becomes the list 4K
                            // UHD, 1440P30 with index 0 for a 2160P30 current value.
                            if (AppConstants.cameraModel.startsWith("KPT")) resolutionList[0] = "4K UHD";
                        }
                    }

                    @Override
                    protected void onError(Throwable t) {

                    }
                });
            }

            @Override
            protected void onError(Throwable t) {

            }
        });
    }

    private void startRecordTimer(int seconds) {
        // Moving the base back by the given seconds makes the chronometer show that much elapsed
        // time. For example, 45 sets the base 45000 ms before now, so it reads 00:45.
        mTimer.setBase(SystemClock.elapsedRealtime() + seconds * -1000);
        mTimer.start();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + seconds * -1000);
        mLiveVideoTimeH.start();
    }

    private void sendRecordCommand(String command) {
        // On success the record controls follow the command sent, without checking the reply text.
        // On error the controls go back to the state before the attempt and an error tip appears.
        requestClient.sendCommand(command, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                dismissTip();
                if (command.equals("stop")) {
                    isRecording = false;
                    ijk_record.setText(R.string.live_video_start);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                    resetRecordUi();
                } else {
                    isRecording = true;
                    ijk_record.setText(R.string.live_video_stop);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                    showRecordingUi();
                }
            }

            @Override
            protected void onError(Throwable t) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                if (command.equals("stop")) {
                    isRecording = true;
                    ijk_record.setText(R.string.live_video_stop);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                } else {
                    isRecording = false;
                    ijk_record.setText(R.string.live_video_start);
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                }
            }
        });
    }

    private void syncRecordTimer() {
        // Every timer sync also reloads the resolution list and labels.
        loadResolutionOptions();
        requestClient.getRecordTime(new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                Map<String, String> map = new TreeMap<>();
                UrlParser.parseVarMap(data, map);
                // The stored REC_SPLIT_TIME string is used instead of splitSeconds, falling back
                // to "0". For example, stored "180" with a counter of 45 gives a countdown of 135,
                // while "0" gives a countdown of 45 ticks.
                int seconds = Integer.parseInt(Objects.requireNonNull(map.get("recordTimeCouter")));
                startRecordTimer(seconds);
                if (countdownDisposable != null && !countdownDisposable.isDisposed()) countdownDisposable.dispose();
                startCountdown(Integer.parseInt(settingsStore.getString("REC_SPLIT_TIME", "0")) - seconds);
            }

            @Override
            protected void onError(Throwable t) {
            }
        });
    }

    /**
     * Counts down one tick per second for period ticks; the emitted values are not used. On
     * completion, both chronometers restart from 0 and, if splitSeconds is positive, a new countdown
     * of a full splitSeconds begins, so the timers roll over at each segment boundary. For example, with a period of 135
     * the timers reset after 135 s, then every 180 s when splitSeconds is 180. A negative period
     * counts by its size, as Observable.take throws IllegalArgumentException for a negative count. With
     * a period of 0, take completes at once and the timers restart immediately.
     */
    private void startCountdown(int period) {
        // The returned Disposable is saved in onSubscribe, so disposing countdownDisposable also
        // stops a rollover countdown started from onComplete.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(Math.abs(period))
                .map(aLong -> period - aLong)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        resetTimers();
                    }

                    @Override
                    public void onComplete() {
                        startRecordTimer(0);
                        if (splitSeconds > 0) startCountdown(splitSeconds);
                    }
                });
    }

    /**
     * In portrait only the live panel slides, while in landscape the microphone button, head bar
     * and bottom bar slide. Each animation runs for 300 ms.
     */
    private void toggleControlsVisibility() {
        if (isPortrait) {
            if (controlsShown) {
                SlideAnimator.getInstance().hideToBottom(mLive, 300L);
                controlsShown = !controlsShown;
            } else {
                SlideAnimator.getInstance().showFromBottom(mLive, 300L);
                controlsShown = true;
            }
        } else {
            if (controlsShown) {
                SlideAnimator.getInstance().hideToSide(mMic_pic, 300L);
                SlideAnimator.getInstance().hideToTop(mLinearHead, 300L);
                SlideAnimator.getInstance().hideToBottom(mLinearBottom, 300L);
                controlsShown = !controlsShown;
            } else {
                SlideAnimator.getInstance().showFromSide(mMic_pic, 300L);
                SlideAnimator.getInstance().showFromTop(mLinearHead, 300L);
                SlideAnimator.getInstance().showFromBottom(mLinearBottom, 300L);
                controlsShown = true;
            }
        }
    }

    @SuppressLint("CheckResult")
    public void observeDeviceSettings(HiViewModel viewModel) {
        // Three concat chains run side by side, and each one keeps the order of its own requests.
        // The counters are reset on every call, because onStart runs this each time.
        CameraApi cameraApi = ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
        Observable<String> getWifi = cameraApi.getWifi();
        Observable<String> getRES = cameraApi.getCamParam("NORM_REC", "MEDIAMODE");
        Observable<String> getSCREEN_DORMANT = cameraApi.getCommParam("SCREEN_DORMANT");
        Observable<String> getGSR_SENSITIVITY = cameraApi.getCommParam("GSR_SENSITIVITY");
        Observable<String> getLDC = cameraApi.getCamParam("NORM_REC", "LDC");
        Observable<String> getWLO = cameraApi.getCamParam("NORM_REC", "OSD");
        Observable<String> getAudio = cameraApi.getCommParam("AUDIO");
        Observable<String> getENC = cameraApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");
        Observable<String> getBoot = cameraApi.getCommParam("BOOTSOUND");
        Observable<String> getParkingMonitor = cameraApi.getCommParam("GSR_PARKING");
        Observable<String> getRecDelayInterval = cameraApi.getCommParam("LAPSE_INTERVAL");
        modeSyncCount = settingsSyncCount = reductionSyncCount = 0;

        Observable.concat(getWifi, getRES, getSCREEN_DORMANT, getGSR_SENSITIVITY).compose(RxSchedulers.ioToMain()).subscribe(data -> {
            modeSyncCount++;
            switch (modeSyncCount) {
                case 1:
                    Map<String, String> map = new TreeMap<>();
                    UrlParser.parseVarMap(data, map);
                    // UrlParser runs before the null check. Only the Wi-Fi fields go into the
                    // static HiSettingPresenter.wifiInfo.
                    if (data != null) {
                        HiSettingPresenter.wifiInfo.setWifissid(map.get("wifissid"));
                        HiSettingPresenter.wifiInfo.setWifiPassword(map.get("wifikey"));
                        HiSettingPresenter.wifiInfo.setWifichannel(map.get("wifichannel"));
                    }
                    break;
                case 2:
                    // The MEDIAMODE value is looked up in hi_resolution_list_s_zx, and the first
                    // match sets resolutionIndex.
                    if (DeviceIconMap.parseValue(data) != null) {
                        List<String> resolutionList2 = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_resolution_list_s_zx));
                        for (int i = 0; resolutionList2.size() > i; i++) {
                            if (resolutionList2.get(i).equals(DeviceIconMap.parseValue(data))) {
                                AppConstants.CameraSettings.resolutionIndex = i;
                                break;
                            }
                        }
                    }
                    break;
                case 3:
                    // The SCREEN_DORMANT value is looked up in hi_duration_list_en, and the first
                    // match sets sleepIndex.
                    if (DeviceIconMap.parseValue(data) != null) {
                        List<String> dormantList2 = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_duration_list_en));
                        for (int i = 0; dormantList2.size() > i; i++) {
                            if (dormantList2.get(i).equals(DeviceIconMap.parseValue(data))) {
                                AppConstants.CameraSettings.sleepIndex = i;
                                break;
                            }
                        }
                    }
                    break;
                case 4:
                    // There is no break in this loop, so the last matching sensitivity entry sets
                    // gsrSensitivityIndex.
                    if (DeviceIconMap.parseValue(data) != null) {
                        List<String> sensitivityList2 = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                        for (int i = 0; sensitivityList2.size() > i; i++) {
                            if (sensitivityList2.get(i).equals(DeviceIconMap.parseValue(data))) {
                                AppConstants.CameraSettings.gsrSensitivityIndex = i;
                            }
                        }
                    }
                    break;
            }
        }, error -> Logger.error("ltnq", error.toString()));

        Observable.concat(getLDC, getWLO, getAudio).compose(RxSchedulers.ioToMain()).subscribe(data -> {
            settingsSyncCount++;
            switch (settingsSyncCount) {
                case 1:
                    if (DeviceIconMap.parseValue(data) != null) {
                        switch (DeviceIconMap.parseValue(data)) {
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
                    if (DeviceIconMap.parseValue(data) != null) {
                        switch (DeviceIconMap.parseValue(data)) {
                            case "0":
                                AppConstants.CameraSettings.osdEnabled = false;
                                break;
                            case "1":
                                AppConstants.CameraSettings.osdEnabled = true;
                                break;
                        }
                    }
                    break;
                case 3:
                    if (DeviceIconMap.parseValue(data) != null) {
                        // Setting this LiveData triggers the observer in initView, which changes
                        // the microphone icons and micEnabled to match the camera.
                        viewModel.getCurrent().setValue(DeviceIconMap.parseValue(data).equals("1"));
                        switch (DeviceIconMap.parseValue(data)) {
                            case "0":
                                AppConstants.CameraSettings.audioEnabled = false;
                                break;
                            case "1":
                                AppConstants.CameraSettings.audioEnabled = true;
                                break;
                        }
                    }
                    break;
            }

        }, error -> Logger.error("ltnq", error.toString()));

        Observable.concat(getENC, getBoot, getParkingMonitor, getRecDelayInterval).compose(RxSchedulers.ioToMain()).subscribe(data -> {
            reductionSyncCount++;
            switch (reductionSyncCount) {
                case 1:
                    if (DeviceIconMap.parseValue(data) != null) {
                        switch (DeviceIconMap.parseValue(data)) {
                            case "H264":
                                AppConstants.CameraSettings.encodeType = 0;
                                break;
                            case "H265":
                                AppConstants.CameraSettings.encodeType = 1;
                                break;
                        }
                    }
                    break;
                case 2:
                    if (DeviceIconMap.parseValue(data) != null) {
                        switch (DeviceIconMap.parseValue(data)) {
                            case "0":
                                AppConstants.CameraSettings.bootSoundEnabled = false;
                                break;
                            case "1":
                                AppConstants.CameraSettings.bootSoundEnabled = true;
                                break;
                        }
                    }
                    break;
                case 3:
                    // GSR_PARKING is matched against the sensitivity list, and the last match sets
                    // parkingIndex.
                    if (DeviceIconMap.parseValue(data) != null) {
                        List<String> sensitivityList2 = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_sensitivity_list_en));
                        for (int i = 0; sensitivityList2.size() > i; i++) {
                            if (sensitivityList2.get(i).equals(DeviceIconMap.parseValue(data))) {
                                AppConstants.CameraSettings.parkingIndex = i;
                            }
                        }
                    }
                    break;
                case 4:
                    // LAPSE_INTERVAL is matched against hi_reduction_list_s, and the last match
                    // sets timeLapseIndex.
                    if (DeviceIconMap.parseValue(data) != null) {
                        List<String> duration_list = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_reduction_list_s));
                        for (int i = 0; duration_list.size() > i; i++) {
                            if (duration_list.get(i).equals(DeviceIconMap.parseValue(data))) {
                                AppConstants.CameraSettings.timeLapseIndex = i;
                            }
                        }
                    }
                    break;
            }
        }, error -> Logger.error("ltnq", error.toString()));

        // The loop-recording length, for the settings page.
        requestClient.getCommParam("REC_SPLIT_TIME", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // The value is looked up in hi_duration_list_en, and the last match sets
                // loopDurationIndex. An error shows a toast, unlike the other requests in this
                // method, which only log.
                if (DeviceIconMap.parseValue(data) != null) {
                    List<String> duration_list1 = Arrays.asList(CalveRelApplication.getInstance().getResources().getStringArray(R.array.hi_duration_list_en));
                    for (int i = 0; duration_list1.size() > i; i++) {
                        if (duration_list1.get(i).equals(DeviceIconMap.parseValue(data))) {
                            AppConstants.CameraSettings.loopDurationIndex = i;
                        }
                    }
                }
            }

            @Override
            protected void onError(Throwable t) {
                ToastUtils.showError(R.string.dash_setting_error);
            }
        });


        requestClient.fetchSettingList(new CamCmdCallback<HiSettingListBean>() {
            @Override
            protected void onSuccess(HiSettingListBean data) {
                // A null bean leaves CalveRelApplication.hiSettings unchanged.
                if (data != null)
                    CalveRelApplication.hiSettings = data.getMainTopic();
            }

            @Override
            protected void onError(Throwable t) {
                Logger.error("ltnq", String.valueOf(t));
            }
        });

        requestClient.fetchSettings(new CamCmdCallback<HiGetSettingBean>() {
            @Override
            protected void onSuccess(HiGetSettingBean data) {
                // Unlike the settings path in openCameraSettings, hiCurrentValues is not cleared
                // first, so a null bean keeps the earlier values.
                if (data != null)
                    CalveRelApplication.hiCurrentValues = data.getCurrentValues();
            }

            @Override
            protected void onError(Throwable t) {
                Logger.error("ltnq", String.valueOf(t));
            }
        });
    }
}
