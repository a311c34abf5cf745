/*
 * Runs the live-preview screen for a dashcam reached over Wi-Fi. It plays the stream URL from the
 * launching intent in an IJK video view and drives recording, snapshots, audio, camera switching,
 * settings and the file gallery for three device families chosen by AppConstants.deviceType.
 * Commands go to the camera through the CamCmdSender field or the presenter, and each reply
 * arrives in a callback that updates boolean flags here, shared values in AppConstants, and the
 * visibility of the recording controls. Camera notifications come in through the RxBus
 * subscription and are turned into integer codes that ActivityHandler applies to the activity.
 * Leaving for settings or the gallery first sends family-specific commands, then starts the next
 * page and finishes this one.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.cam.api.CameraApi;
import core.common.app.cam.data.json.JsonUtils;
import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import hicam.presenter.HiSettingPresenter;
import app.ui.camera2.CameraPresenter;
import app.ui.camera2.CameraView;
import app.util.DeviceIconMap;
import app.util.UrlParser;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.model.bean.hi.HiSocketMessage;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseMVPCompatActivity;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import base.mvp.BasePresenter;
import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import core.common.base.util.Logger;
import app.calverel.common.util.PreferenceStore;
import core.common.base.util.ToastUtils;
import core.common.base.widget.dialog.LoadingDialogUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;


import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Live preview on the IJK player. Handles three device families:
 * <ul>
 *   <li>{@code deviceType == 1}: Hi camera</li>
 *   <li>{@code deviceType == 2}: Nova camera</li>
 *   <li>{@code deviceType == 3}: Mstar camera</li>
 * </ul>
 */
public class IjkVideoActivity extends BaseMVPCompatActivity<CameraPresenter> implements CameraView {
    /**
     * Plays the live stream. startPlayer gives it a new player, onPause stops and releases it,
     * onDestroy releases it, and resumePlayback or startPlayer start it again.
     */
    @BindView(R.id.video_view)
    IjkVideoView video_view;

    /**
     * Hidden in initViews, so the IJK view is the only video surface this class shows.
     */
    @BindView(R.id.vlc_video)
    SurfaceView vlc_video;

    @BindView(R.id.ijk_img_capture)
    RelativeLayout ijk_img_capture;

    /**
     * Second capture button for landscape. toggleFullscreen shows it only for Hi devices and hides
     * it again on every return to portrait, whatever the family.
     */
    @BindView(R.id.ijk_img_capture_h)
    RelativeLayout captureRL_horizontal;

    @BindView(R.id.ijk_rel_record)
    RelativeLayout ijk_rel_record;

    /**
     * Views from here through the GIF view are switched together by showRecordingControls and
     * hideRecordingControls, so they always agree about whether recording is shown.
     */
    @BindView(R.id.capture_ready)
    ImageView ic_snapshot_img;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.app_bar)
    AppBarLayout app_bar;

    @BindView(R.id.layout)
    FrameLayout frameLayout;

    @BindView(R.id.t_rec)
    TextView tv_rec;

    /**
     * Source-switch icon. It is hidden in Mstar landscape and rotated by switchCameraSource for
     * Nova when the mode changes.
     */
    @BindView(R.id.img_ijk_switch)
    ImageView img_ijk_switch;

    /**
     * Landscape capture button for Mstar. It shares takeSnapshot with the two capture layouts.
     */
    @BindView(R.id.img_ijk_mode)
    ImageView img_ijk_mode;

    /**
     * Fullscreen toggle button. Its icon swaps between the small and full screen images, and it is
     * hidden while the loading spinner is visible.
     */
    @BindView(R.id.ijk_horizontal)
    ImageView ijk_horizontal;

    /**
     * Audio button. Its selected state is kept as the inverse of audioOn by initViews, the Hi
     * view-model observer and toggleAudio.
     */
    @BindView(R.id.ijk_record)
    ImageView ijk_record;

    @BindView(R.id.ijk_snap_img_start)
    ImageView ijk_snap_img_start;

    @BindView(R.id.ijk_snap_img_stop)
    ImageView ijk_snap_img_stop;

    @BindView(R.id.ijk_settings)
    RelativeLayout ijk_settings;

    @BindView(R.id.rl_mode)
    RelativeLayout rl_mode;

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    @BindView(R.id.ijk_gallery)
    RelativeLayout ijk_gallery;

    @BindView(R.id.ijk_control)
    LinearLayout ijk_control;

    @BindView(R.id.ijk_snap_shot)
    RelativeLayout ijk_snap_shot;

    @BindView(R.id.mTimer)
    Chronometer mTimer;

    /**
     * Shows the flash GIF once playback reaches state 3, and is shown or hidden with the other
     * recording controls.
     */
    @BindView(R.id.img_ijk_capture)
    GifImageView gifImageView;

    /**
     * SD indicator. It is visible only after a check reports a usable card: sdCardReady for Nova,
     * or status "1" for Hi.
     */
    @BindView(R.id.ijk_img_sd)
    RelativeLayout ijk_img_sd;

    /**
     * This view and the one below are hidden with the app bar in fullscreen and shown again in
     * portrait.
     */
    @BindView(R.id.ijk_view)
    View ijk_view;

    @BindView(R.id.ijk_view_top)
    View ijk_view_top;

    // --- State flags ---
    private boolean captureReady = true;
    /**
     * True in portrait. toggleFullscreen is the only place it changes, and the back key and
     * openGallery leave fullscreen first when it is false.
     */
    private boolean portrait = true;
    /**
     * Allows one video_view.refresh in the player's -1 state. onStart and a Nova source switch set
     * it; that refresh and the paths that leave for settings clear it.
     */
    private boolean refreshPending = true;
    /**
     * Starts true. Replies, notifications and toggles update it. While true, Nova settings and the
     * Nova gallery are refused, and recording toggles send stop instead of start.
     */
    private boolean recording = true;
    /**
     * Set between the emergency-begin and emergency-end handler messages. While true, Hi settings,
     * gallery and source switching only show a toast.
     */
    private boolean busy = false;
    /**
     * Cleared in initViews for Nova and set after a successful Nova record-on reply. Along with
     * video mode it decides whether playback state 3 loads the flash GIF.
     */
    private boolean rearCameraFlag = false;
    /**
     * True until the first startPlayer call adds the state listener. Later calls find it false, so
     * the listener is added only once.
     */
    private boolean listenerAdded = true;
    /**
     * Set when the Hi BLACK_VIEW query reads OFF, and never cleared in this class. Once set, the
     * Hi source switch shows live_no_rear and sends nothing.
     */
    private boolean blackViewOff = false;
    /**
     * Inverse of the audio button's selected state. When true, the next toggleAudio sends the "on"
     * value (1); when false it sends 0.
     */
    private boolean audioOn = true;

    /**
     * Counts replies in the openSettings concat chain. It is reset to 0 before each chain, so the
     * values 1 to 4 tell which parameter has just arrived.
     */
    private int startCount = 0;
    /**
     * Used in the map step of the Hi snapshot retry timer. Only that timer's completion is acted
     * on.
     */
    private int countdownSeconds = 1;
    /**
     * Portrait height of the video frame, taken in initViews before any rotation and put back by
     * toggleFullscreen.
     */
    private int frameHeight = 0;

    /**
     * Subscription of the one-second timer started after a failed Hi snapshot trigger, stored from
     * onSubscribe.
     */
    private Disposable countdownDisposable;
    /**
     * One sender for all direct camera commands in this class. Each call takes a CamCmdCallback
     * whose onSuccess or onFailure runs when the reply or error arrives.
     */
    private CamCmdSender commandClient = new CamCmdSender();

    /**
     * Holds the "previewcamid" entry from the Hi reply in initViews. It stays null until that
     * reply arrives, or if the reply lacks the key.
     */
    private String previewCamId;
    /**
     * Stream URL from the intent extra. startPlayer passes it as it is, and resumePlayback does
     * nothing while it is null.
     */
    private String fileBrowseUrl;

    /**
     * Holds Nova current values keyed by command number as text. readNovaStatus writes them and
     * initViews reads key "2007".
     */
    private PreferenceStore preferences;

    /**
     * Created only for Hi devices in initViews and handed to the presenter in onStart. For other
     * families it stays null.
     */
    private HiViewModel hiViewModel;
    /**
     * ActivityHandler created in initData. rxBusEvent posts socket notifications to it so their UI
     * work runs through this handler.
     */
    private Handler messageHandler;

    /** A light holder to avoid Handler leaks. */
    public static class ActivityHandler extends Handler {
        /**
         * Weak, so a queued message does not keep a finished activity in memory.
         */
        WeakReference<IjkVideoActivity> activityRef;

        ActivityHandler(IjkVideoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A recording start sets the flag, shows the controls and calls refreshSettings,
                // which queries status only on Hi devices.
                case 1:
                    activityRef.get().recording = true;
                    activityRef.get().showRecordingControls();
                    activityRef.get().refreshSettings();
                    break;
                case 2:
                    activityRef.get().recording = false;
                    activityRef.get().hideRecordingControls();
                    break;
                case 3: // STATEMNG_START
                    activityRef.get().recording = true;
                    activityRef.get().showRecordingControls();
                    activityRef.get().refreshSettings();
                    break;
                case 4: // STATEMNG_STOP
                    activityRef.get().recording = false;
                    activityRef.get().hideRecordingControls();
                    break;
                // Emergency recording: busy blocks settings, gallery and switching, and the
                // loading dialog stays up until code 6 clears both.
                case 5: // STATEMNG_EMR_BEGIN
                    activityRef.get().busy = true;
                    activityRef.get().showLoading(activityRef.get().getResources().getString(R.string.live_urgent_now));
                    break;
                case 6: // STATEMNG_EMR_END
                    activityRef.get().busy = false;
                    LoadingDialogUtil.dismiss();
                    break;
                // A plug change shows the rear-camera note and closes the screen.
                case 7: // AHDMNG_PLUG_CHANGE
                    ToastUtils.show(activityRef.get().context.getResources().getString(R.string.note_rear_camera));
                    activityRef.get().finish();
                    break;
                case 8:
                    activityRef.get().showExitNote();
                    break;
                case 9: // MD_MOTIONSTATE_CHANGE
                    // obj is the Hi event's arg1. Only the string "1" shows the controls, and any
                    // other value hides them. The recording flag is not changed here.
                    if (msg.obj.equals("1")) {
                        activityRef.get().showRecordingControls();
                        break;
                    }
                    activityRef.get().hideRecordingControls();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initData() {
        super.initData();
        RxBus.getDefault().register(this);

        preferences = new PreferenceStore(CalveRelApplication.getContext(), true);
        messageHandler = new ActivityHandler(this);
        fileBrowseUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        startPlayer();
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // capture the full-width layout height so we can return to it after landscape
        frameHeight = frameLayout.getLayoutParams().height;

        mTimer.setVisibility(View.GONE);
        video_view.setVisibility(View.VISIBLE);
        vlc_video.setVisibility(View.GONE);

        // Mstar hides both the SD indicator and the audio button. Nova hides the audio layout but
        // still reads the audio button state from preferences.
        switch (AppConstants.deviceType) {
            case 3:
                ijk_img_sd.setVisibility(View.GONE);
                ijk_rel_record.setVisibility(View.GONE);
                break;
            case 2:
                ijk_rel_record.setVisibility(View.GONE);
                // The Nova presenter is initialised only when a card is ready. Without one, the SD
                // indicator is hidden and a no-card toast is shown.
                if (AppConstants.sdCardReady) {
                    presenter.init(this);
                    ijk_img_sd.setVisibility(View.VISIBLE);
                } else {
                    ijk_img_sd.setVisibility(View.GONE);
                    ToastUtils.show(getResources().getString(R.string.live_no_tf));
                }
                rearCameraFlag = false;
                hideRecordingControls();
                // The button is selected when key "2007" holds "1" or has no entry. For example, a
                // stored "0" leaves it unselected with audioOn true.
                ijk_record.setSelected(preferences.getString(String.valueOf(2007), "1").equals("1"));
                audioOn = !ijk_record.isSelected();
                refreshSettings();
                break;
            case 1:
                // For Hi, the notification service starts, then four queries go out at once. Their
                // replies may come back in any order, and each writes only its own state.
                hiViewModel = ViewModelProviders.of(this).get(HiViewModel.class);

                Intent hiNotification = new Intent(this, MessageService.class);
                startService(hiNotification);

                commandClient.queryHiPreviewCamId(new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        Map<String, String> parsedMap = new TreeMap<>();
                        // parseVarMap fills the map from the key=value reply, and a missing key
                        // yields null.
                        UrlParser.parseVarMap(response, parsedMap);
                        previewCamId = parsedMap.get("previewcamid");
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // Intentionally empty
                    }
                });

                // sdStatus is written even when the code is null. openGallery and toggleRecording
                // read it later, and a null there means no action.
                commandClient.queryHiSdStatus(new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        Map<String, String> parsedMap = new TreeMap<>();
                        UrlParser.parseVarMap(response, parsedMap);
                        String code = parsedMap.get("sdstatus");
                        Logger.debug("ltnq", code);
                        AppConstants.sdStatus = code;
                        if (code != null) {
                            // "0" means no card. "1" means a usable card, and the recording
                            // controls are shown. "2" to "4" mean a card that is present but
                            // unusable: sdCardReady is false while sdCardInserted is true. Any other code
                            // changes nothing but sdStatus.
                            switch (code) {
                                case "0":
                                    AppConstants.sdCardReady = false;
                                    AppConstants.sdCardInserted = false;
                                    hideRecordingControls();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils.show(getResources().getString(R.string.live_no_tf));
                                    break;
                                case "1":
                                    AppConstants.sdCardReady = true;
                                    AppConstants.sdCardInserted = true;
                                    showRecordingControls();
                                    ijk_img_sd.setVisibility(View.VISIBLE);
                                    break;
                                case "2":
                                case "3":
                                case "4":
                                    AppConstants.sdCardReady = false;
                                    AppConstants.sdCardInserted = true;
                                    hideRecordingControls();
                                    ijk_img_sd.setVisibility(View.GONE);
                                    ToastUtils.show(getResources().getString(R.string.note_f_tf_card));
                                    break;
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // Intentionally empty
                    }
                });

                // Keeps the audio button and audioOn in step with the view model. A null value
                // leaves both unchanged.
                hiViewModel.getCurrent().observe(this, audioSelected -> {
                    if (audioSelected != null) {
                        ijk_record.setSelected(audioSelected);
                        audioOn = !audioSelected;
                    }
                });

                // Only the exact value "OFF" sets blackViewOff. Any other value, or a failed
                // query, leaves it false.
                commandClient.queryHiParam("NORM_REC", "BLACK_VIEW", new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        Map<String, String> parsedMap = new TreeMap<>();
                        UrlParser.parseVarMap(response, parsedMap);
                        if (Objects.equals(parsedMap.get("value"), "OFF")) {
                            blackViewOff = true;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // Intentionally empty
                    }
                });

                // Fills the file-list types. String.split drops trailing empty strings, so the
                // default text ending in a comma gives six entries. A null reply and a failure
                // both use the same defaults.
                commandClient.queryHiCapability(new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        String defaults;
                        if (response != null) {
                            Map<String, String> parsedMap = new TreeMap<>();
                            UrlParser.parseVarMap(response, parsedMap);
                            AppConstants.fileListTypes = parsedMap.get("capability").split(",");
                            Logger.debug("ltnq", parsedMap.get("capability"));
                        } else {
                            defaults = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,";
                            AppConstants.fileListTypes = defaults.split(",");
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        String defaults = "front_emr,front_norm,back_emr,back_norm,front_photo,back_photo,";
                        AppConstants.fileListTypes = defaults.split(",");
                    }
                });
                // This refresh is sent without waiting for the queries above.
                refreshSettings();
                break;
        }
    }

    @SuppressLint("CheckResult")
    public void openSettings() {
        switch (AppConstants.deviceType) {
            case 3:
                // Mstar: the word "Recording" anywhere in the status reply blocks the page. Any
                // other reply, or a failed query, opens it.
                commandClient.queryMstarStatus("get", "Camera.Preview.MJPEG.status.*", new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        if (response.contains("Recording")) {
                            showRecordingControls();
                            recording = true;
                            ToastUtils.show(getResources().getString(R.string.live_stop_video));
                        } else {
                            refreshPending = false;
                            startPage(CameraSettingsActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        refreshPending = false;
                        startPage(CameraSettingsActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                });
                break;
            case 2:
                // Nova needs a ready card and no recording. In photo mode it first sends 3001 with
                // value 1 and moves on whatever the reply. In video mode it goes straight to the
                // settings reads.
                if (AppConstants.sdCardReady) {
                    if (!recording) {
                        if (!AppConstants.videoMode) {
                            showLoading(getResources().getString(R.string.main_loading));
                            commandClient.sendNovaCommand(1, 3001, 1, new CamCmdCallback<CamListCmdBean>() {
                                @Override
                                protected void onSuccess(CamListCmdBean camListCmdBean) {
                                    openNovaSettings();
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    openNovaSettings();
                                }
                            });
                        } else {
                            openNovaSettings();
                        }
                    } else {
                        ToastUtils.show(getResources().getString(R.string.live_stop_video));
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.live_no_tf));
                }
                break;
            case 1:
                if (!busy) {
                    // The flag is set before any reply arrives and is not restored if the stop
                    // command fails.
                    recording = true;
                    showLoading(getResources().getString(R.string.main_loading));

                    // Supported models also read the recording parameters before leaving
                    if (DeviceIconMap.isSupportedModel(AppConstants.cameraModel)) {
                        CameraApi cameraApi = ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class);
                        Observable<String> STREAM = cameraApi.getCamParam("NORM_REC", "LDC");
                        Observable<String> SUBTREAM = cameraApi.getCamParam("NORM_REC", "OSD");
                        Observable<String> BLACK = cameraApi.getCamParam("NORM_REC", "MEDIAMODE");
                        Observable<String> CODEC = cameraApi.getCamParam("NORM_REC", "ENC_PAYLOAD_TYPE");

                        // Reset here so the counter in the subscriber starts again for this chain.
                        startCount = 0;
                        // The argument order, not the variable names, decides what arrives: LDC,
                        // MEDIAMODE, OSD, then ENC_PAYLOAD_TYPE. concat requests each one only
                        // after the previous completes, so startCount 1 to 4 matches that order.
                        // An error stops the rest and is only logged.
                        Observable.concat(STREAM, BLACK, SUBTREAM, CODEC)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(res -> {
                                    startCount++;
                                    switch (startCount) {
                                        case 1: // LDC
                                            // Only ON or OFF change ldcEnabled. Any other value,
                                            // or a missing one, keeps the previous setting.
                                            if (extractValue(res) != null) {
                                                switch (extractValue(res)) {
                                                    case "ON":
                                                        AppConstants.CameraSettings.ldcEnabled = true;
                                                        break;
                                                    case "OFF":
                                                        AppConstants.CameraSettings.ldcEnabled = false;
                                                        break;
                                                }
                                            }
                                            break;
                                        case 2: // MEDIAMODE
                                            // resolution is replaced even when the value is null
                                            // or not listed below. Only resolutionIndex is left as
                                            // it was.
                                            AppConstants.CameraSettings.resolution = extractValue(res);
                                            if (AppConstants.cameraModel.startsWith("GS63S")) {
                                                if (AppConstants.CameraSettings.resolution != null) {
                                                    switch (AppConstants.CameraSettings.resolution) {
                                                        // GS63S reports full sizes, and other models report
                                                        // only the height. The codes differ by family. On
                                                        // GS63S "1920x1080P60" gives 3 and "1920x1080P30"
                                                        // gives 4, while elsewhere "1080P30" gives 3. An
                                                        // unlisted value still replaces resolution but
                                                        // leaves resolutionIndex unchanged.
                                                        case "2560x1440P30":
                                                            AppConstants.CameraSettings.resolutionIndex = 1;
                                                            break;
                                                        case "3840x2160P30":
                                                            AppConstants.CameraSettings.resolutionIndex = 0;
                                                            break;
                                                        case "2304x1296P30":
                                                            AppConstants.CameraSettings.resolutionIndex = 2;
                                                            break;
                                                        case "1920x1080P30":
                                                            AppConstants.CameraSettings.resolutionIndex = 4;
                                                            break;
                                                        case "1920x1080P60":
                                                            AppConstants.CameraSettings.resolutionIndex = 3;
                                                            break;
                                                        case "1280x720P30":
                                                            AppConstants.CameraSettings.resolutionIndex = 5;
                                                            break;
                                                    }
                                                }
                                            } else {
                                                if (AppConstants.CameraSettings.resolution != null) {
                                                    switch (AppConstants.CameraSettings.resolution) {
                                                        case "2160P30":
                                                            AppConstants.CameraSettings.resolutionIndex = 0;
                                                            break;
                                                        case "720P30":
                                                            AppConstants.CameraSettings.resolutionIndex = 4;
                                                            break;
                                                        case "1080P30":
                                                            AppConstants.CameraSettings.resolutionIndex = 3;
                                                            break;
                                                        case "1296P30":
                                                            AppConstants.CameraSettings.resolutionIndex = 2;
                                                            break;
                                                        case "1440P30":
                                                            AppConstants.CameraSettings.resolutionIndex = 1;
                                                            break;
                                                    }
                                                }
                                            }
                                            break;
                                        case 3: // OSD
                                            // OSD reads "0" or "1". Other values leave osdEnabled
                                            // unchanged.
                                            if (extractValue(res) != null) {
                                                switch (extractValue(res)) {
                                                    case "0":
                                                        AppConstants.CameraSettings.osdEnabled = false;
                                                        break;
                                                    case "1":
                                                        AppConstants.CameraSettings.osdEnabled = true;
                                                        break;
                                                }
                                            }
                                            break;
                                        case 4: // Codec
                                            // H264 maps to 0 and H265 to 1. Any other codec keeps
                                            // encodeType.
                                            if (extractValue(res) != null) {
                                                switch (extractValue(res)) {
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
                                }, throwable -> {
                                    Logger.error("ltnq", throwable.toString());
                                });

                        // The stop action is sent right away, without waiting for the concat
                        // chain. On success the page opens whether or not all four values have
                        // arrived; on failure it stays here with an error toast.
                        commandClient.sendHiAction("stop", new CamCmdCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                LoadingDialogUtil.dismiss();
                                refreshPending = false;
                                startPage(CameraSettingsActivity.class);
                                finish();
                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                LoadingDialogUtil.dismiss();
                                ToastUtils.showRes(R.string.dash_setting_error);
                            }
                        });
                    } else {
                        commandClient.sendHiAction("stop", new CamCmdCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                // Older models read all current settings after a successful stop.
                                commandClient.queryHiSettings(new CamCmdCallback<HiGetSettingBean>() {
                                    @Override
                                    protected void onSuccess(HiGetSettingBean listBean) {
                                        LoadingDialogUtil.dismiss();
                                        // The old map is cleared first, so a null bean leaves
                                        // hiCurrentValues empty rather than stale.
                                        CalveRelApplication.hiCurrentValues.clear();
                                        if (listBean != null) {
                                            CalveRelApplication.hiCurrentValues = listBean.getCurrentValues();
                                        }
                                        refreshPending = false;
                                        startPage(CameraSettingsActivity.class);
                                        finish();
                                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                    }

                                    @Override
                                    protected void onFailure(Throwable throwable) {
                                        LoadingDialogUtil.dismiss();
                                        ToastUtils.showRes(R.string.dash_setting_error);
                                    }
                                });

                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                LoadingDialogUtil.dismiss();
                                ToastUtils.showRes(R.string.dash_setting_error);
                            }
                        });
                    }
                } else {
                    // During emergency recording the settings page is refused.
                    ToastUtils.show(getResources().getString(R.string.live_urgent_now));
                }
                break;
        }
    }

    /**
     * Reads what the Nova settings page lists, the camera's menu (3031), version (3012) and current
     * values (3014), as LiveNovaActivity does, then opens the page; a failed read still opens it.
     */
    private void openNovaSettings() {
        // Each read starts in the previous read's callback, so the three run one after another. A
        // failed menu read skips the version read and goes straight to the status read.
        commandClient.getSettings(1, 3031, "all", new CamCmdCallback<NovaCamBean>() {
            @Override
            protected void onSuccess(NovaCamBean model) {
                CalveRelApplication.novaSettings = model.getItem();
                commandClient.getVersion(1, 3012, new CamCmdCallback<CamVersionBean>() {
                    @Override
                    protected void onSuccess(CamVersionBean version) {
                        AppConstants.CameraSettings.firmwareVersion = version.getString();
                        readNovaStatus();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        readNovaStatus();
                    }
                });
            }

            @Override
            protected void onFailure(Throwable throwable) {
                readNovaStatus();
            }
        });
    }

    private void readNovaStatus() {
        // Stores each returned status under its command number as text. The two lists are paired
        // by index, so the status list must be at least as long as the command list. For example,
        // cmd 2007 with status "1" stores "1" under "2007", which initViews reads.
        commandClient.getCurrentState(1, 3014, new CamCmdCallback<NovaCamGetBean>() {
            @Override
            protected void onSuccess(NovaCamGetBean model) {
                for (int i = 0; i < model.getCmd().size(); i++) {
                    preferences.putString(model.getCmd().get(i).toString(), model.getStatus().get(i));
                }
                showNovaSettings();
            }

            @Override
            protected void onFailure(Throwable throwable) {
                showNovaSettings();
            }
        });
    }

    private void showNovaSettings() {
        // Dismisses the loading dialog from openSettings and replaces this screen with the
        // settings page.
        LoadingDialogUtil.dismiss();
        startPage(CameraSettingsActivity.class);
        finish();
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
    }

    @Override
    protected void onDestroy() {
        // Releases the player and ends the RxBus registration made in initData.
        super.onDestroy();
        video_view.release();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!portrait) {
                toggleFullscreen();
            } else if (AppConstants.deviceType == 1) {
                commandClient.sendHiCommand("unregister", AppConstants.hostIp, new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        exitActivity();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        exitActivity();
                    }
                });
            } else {
                exitActivity();
            }
            // The back key is reported as not handled and super is not called for it.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        switch (AppConstants.deviceType) {
            case 3:
                commandClient.queryMstarStatus("get", "Camera.Preview.MJPEG.status.*", new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        // Recording needs both "Videomode" and "Recording" in the reply. For
                        // example, "Recording" alone counts as not recording.
                        recording = response.contains("Videomode") && response.contains("Recording");

                        if (response.contains("Videomode") && response.contains("Recording")) {
                            showRecordingControls();
                        } else {
                            hideRecordingControls();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // A failed Mstar status query is treated as a lost Wi-Fi link. Confirming
                        // the dialog closes the screen.
                        ConfirmDialog dialog = ConfirmDialog.create(IjkVideoActivity.this);
                        dialog.showConfirm(dialog, false, getResources().getString(R.string.album_note),
                                getResources().getString(R.string.wifi_connect_error), () -> {
                                    finish();
                                    overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                                });
                    }
                });
                resumePlayback();
                break;
            case 2:
                resumePlayback();
                break;
            case 1:
                // Shows the controls from the stored card state before the new player starts.
                if (AppConstants.sdCardReady) {
                    showRecordingControls();
                }
                startPlayer();
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshPending = true;
        startBackgroundServices();

        switch (AppConstants.deviceType) {
            case 2:
                if (AppConstants.sdCardReady) {
                    presenter.init(this);
                }
                break;
            case 1:
                commandClient.sendHiAction("start", new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        // Skips the first 14 characters of the reply, then takes the text between
                        // the next two double quotes. A status ending in "ready" is read as no
                        // usable card: sdCardReady becomes false, sdCardInserted becomes true and the
                        // controls are hidden. Any other status is read as recording in progress.
                        String status = response.substring(14).split("\"")[1];
                        if (status.endsWith("ready")) {
                            AppConstants.sdCardReady = false;
                            AppConstants.sdCardInserted = true;
                            hideRecordingControls();
                        } else {
                            showRecordingControls();
                            recording = true;
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        // A failed start hides the controls but leaves the recording flag as it
                        // was.
                        hideRecordingControls();
                    }
                });

                // The start reply arrives later and may hide the controls shown here from
                // sdCardReady.
                presenter.bindViewModel(hiViewModel);
                if (AppConstants.sdCardReady) {
                    showRecordingControls();
                }
                resumePlayback();
                break;
        }
    }

    @OnClick({R.id.ijk_back, R.id.ijk_horizontal, R.id.ijk_img_capture, R.id.img_ijk_mode, R.id.ijk_img_capture_h,
            R.id.ijk_gallery, R.id.ijk_snap_shot, R.id.rl_mode, R.id.ijk_settings, R.id.ijk_rel_record})
    public void onViewClicked(View view) {
        // Gallery, record and settings ignore fast repeated clicks. Back, fullscreen, capture,
        // mode and audio act on every click.
        switch (view.getId()) {
            case R.id.ijk_back:
                exitPlayback();
                break;
            case R.id.ijk_horizontal:
                toggleFullscreen();
                break;
            case R.id.img_ijk_mode:
            case R.id.ijk_img_capture:
            case R.id.ijk_img_capture_h:
                takeSnapshot();
                break;
            case R.id.ijk_gallery:
                if (isFastClick()) {
                    return;
                }
                openGallery();
                break;
            case R.id.ijk_snap_shot:
                if (isFastClick()) {
                    return;
                }
                toggleRecording();
                break;
            case R.id.rl_mode:
                switchCameraSource();
                break;
            case R.id.ijk_settings:
                if (isFastClick()) {
                    return;
                }
                openSettings();
                break;
            case R.id.ijk_rel_record:
                toggleAudio();
                break;
        }
    }

    @Override
    public void showToast(String message) {
        if (message.equals("1")) {
            showRecordingControls();
        } else {
            recording = false;
            hideRecordingControls();
        }
    }

    @Override
    public void showEmpty() {
        LoadingDialogUtil.dismiss();
        startPlayer();
    }

    @Override
    public void showProgress() {
        if (AppConstants.deviceType == 2) {
            LoadingDialogUtil.dismiss();
            startPage(CameraPhotosActivity.class);
            finish();
            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
        }
    }

    @Override
    public void hideProgress() {
        if (AppConstants.videoMode) {
            captureReady = true;
        }
    }

    @Override
    public BasePresenter createPresenter() {
        return HiSettingPresenter.create();
    }

    // ---------------------------------------------------------------------
    //  Private helpers
    // ---------------------------------------------------------------------

    private void setControlsVisibility(int visible) {
        // Hides or shows the app bar and the two overlay views together for fullscreen.
        app_bar.setVisibility(visible);
        ijk_view.setVisibility(visible);
        ijk_view_top.setVisibility(visible);
    }

    private void showLoading(String text) {
        // Each caller dismisses this dialog through LoadingDialogUtil.dismiss in its reply or
        // failure callback.
        LoadingDialogUtil.show(this, text, false);
    }

    private void showRecordingControls() {
        // Shows the stop button, capture layout, GIF and recording label, and hides the start
        // button.
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    private void hideRecordingControls() {
        // The exact inverse of showRecordingControls.
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    private void showLoadingSpinner() {
        // Runs only when the visibility actually changes, and hides the fullscreen button while
        // loading so it cannot be pressed mid-start.
        if (progress.getVisibility() != View.VISIBLE) {
            progress.setVisibility(View.VISIBLE);
            ijk_horizontal.setVisibility(View.GONE);
        }
    }

    private void hideLoadingSpinner() {
        // Shows the fullscreen button again once the spinner is gone.
        if (progress.getVisibility() == View.VISIBLE) {
            progress.setVisibility(View.GONE);
            ijk_horizontal.setVisibility(View.VISIBLE);
        }
    }

    private void toggleFullscreen() {
        // Portrait to landscape: fullscreen flag, sensor landscape and a frame filling the parent.
        // Only Mstar and Hi change buttons here.
        if (portrait) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_small));
            setControlsVisibility(View.GONE);

            switch (AppConstants.deviceType) {
                case 3:
                    img_ijk_switch.setVisibility(View.GONE);
                    img_ijk_mode.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    captureRL_horizontal.setVisibility(View.VISIBLE);
                    break;
            }
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // portrait is true in this branch, so this sets it to false.
            portrait = !portrait;
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ijk_horizontal.setImageDrawable(getResources().getDrawable(R.mipmap.ic_screen_all));
            setControlsVisibility(View.VISIBLE);
            captureRL_horizontal.setVisibility(View.GONE);
            img_ijk_switch.setVisibility(View.VISIBLE);
            img_ijk_mode.setVisibility(View.GONE);
            // A height of 0 leaves the frame at MATCH_PARENT. Any other stored value is restored:
            // for example, a layout height of 600 pixels returns to 600, and WRAP_CONTENT (-2)
            // returns to -2.
            if (frameHeight != 0) {
                frameLayout.getLayoutParams().height = frameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            portrait = true;
        }
    }

    private void startRecording() {
        // Sends the Mstar record command. An "OK" reply is followed by a status query that sets
        // the controls.
        commandClient.sendMstarCommand("set", "Video", "record", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                LoadingDialogUtil.dismiss();
                if (response.contains("OK")) {
                    commandClient.queryMstarStatus("get", "Camera.Preview.MJPEG.status.*", new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            // "Videomode" with "Recording" shows the controls, and "Videomode"
                            // with "Standby" hides them. Any other status changes nothing.
                            if (response.contains("Videomode") && response.contains("Recording")) {
                                showRecordingControls();
                                recording = true;
                            } else if (response.contains("Videomode") && response.contains("Standby")) {
                                hideRecordingControls();
                                recording = false;
                            }
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            // Intentionally empty
                        }
                    });
                } else if (response.contains("SD card error")) {
                    ToastUtils.show(getResources().getString(R.string.live_no_tf));
                    hideRecordingControls();
                    recording = false;
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                LoadingDialogUtil.dismiss();
            }
        });
    }

    private void sendRecordCommand(int encoding) {
        // Sends Nova command 2001 with 0 or 1. Only a reply status of 0 updates the controls, and
        // refreshSettings has no effect for Nova.
        commandClient.sendNovaCommand(1, 2001, encoding, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean listCmdBean) {
                LoadingDialogUtil.dismiss();
                if (listCmdBean.getStatus() == 0) {
                    switch (encoding) {
                        case 0: // OFF
                            hideRecordingControls();
                            break;
                        case 1: // ON
                            showRecordingControls();
                            rearCameraFlag = true;
                            refreshSettings();
                            break;
                    }
                }
            }

            @Override
            protected void onFailure(Throwable throwable) {
                LoadingDialogUtil.dismiss();
                // toggleRecording flips recording before this reply. A failure puts it back:
                // stopping with 0 while recording sets it false on send, and a failure sets it
                // true again.
                recording = encoding == 0;
                Logger.e(String.valueOf(throwable));
            }
        });
    }

    /** Reads the "value" entry of a key=value response. */
    private String extractValue(String text) {
        // Returns null when the reply has no "value" key.
        Map<String, String> parsedMap = new TreeMap<>();
        UrlParser.parseVarMap(text, parsedMap);
        return parsedMap.get("value");
    }

    private void refreshSettings() {
        // Only Hi devices send a status query here. Other families do nothing.
        if (AppConstants.deviceType == 1) {
            commandClient.queryHiStatus(new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    UrlParser.parseVarMap(response, new TreeMap());
                }

                @Override
                protected void onFailure(Throwable throwable) {
                    // Intentionally empty
                }
            });
        }
    }

    private void startPlayer() {
        // The spinner stays up until the player reports state 3.
        showLoadingSpinner();

        // A new player is built on each call, configured with the current device type.
        IjkPlayer player = new IjkPlayer(this);
        player.setVideoConfiguration(AppConstants.deviceType);

        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build());
        video_view.setUrl(fileBrowseUrl);
        video_view.start();
        video_view.setScreenScale(3);

        // listenerAdded is true only before the first call, so later restarts from errors,
        // showEmpty or onResume do not add the listener again.
        if (listenerAdded) {
            video_view.addOnVideoViewStateChangeListener(playerStateListener);
            listenerAdded = !listenerAdded;
        }
    }

    /**
     * Reacts to the view's play-state codes. Codes not listed below are only logged.
     */
    private final OnVideoViewStateChangeListener playerStateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {

        }

        @Override
        public void onPlayStateChanged(int playState) {
            Logger.debug("kaka playState", String.valueOf(playState));
            switch (playState) {
                // For Hi and Nova, state -1 tears down the player and starts a new one. Mstar only
                // gets the refresh below.
                case -1:
                    if (AppConstants.deviceType == 1) {
                        video_view.stopPlayback();
                        video_view.release();
                        startPlayer();
                    }

                    if (AppConstants.deviceType == 2) {
                        video_view.stopPlayback();
                        video_view.release();
                        startPlayer();
                    }

                    // The refresh runs once for each time refreshPending was set. Clearing the
                    // flag here stops it repeating on later -1 states.
                    if (refreshPending) {
                        video_view.refresh();
                        refreshPending = !refreshPending;
                    }
                    break;
                case 1:
                    // Shows a wait dialog while the state is 1.
                    WaitDialog.show(IjkVideoActivity.this, getResources().getString(R.string.main_loading));
                    break;
                case 2:
                    // Dismisses the tip dialog and logs the two entries returned by getVideoSize.
                    TipDialog.dismiss();
                    int[] videoSize = video_view.getVideoSize();
                    L.d("视频宽：" + videoSize[0]);
                    L.d("视频高：" + videoSize[1]);
                    break;
                case 3:
                    // Hides the spinner and brings back the fullscreen button. Mstar always loads
                    // the flash GIF; Hi and Nova load it only with a ready card and either video
                    // mode or rearCameraFlag.
                    hideLoadingSpinner();
                    if (AppConstants.deviceType == 3) {
                        try {
                            GifDrawable drawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(drawable);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    if (AppConstants.sdCardReady && (AppConstants.videoMode || rearCameraFlag)) {
                        try {
                            GifDrawable drawable = new GifDrawable(getResources(), R.drawable.flash);
                            gifImageView.setImageDrawable(drawable);
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    break;
                case 5:
                    // State 5 triggers a refresh for Hi and Nova. Mstar does nothing here.
                    if (AppConstants.deviceType == 1) {
                        video_view.refresh();
                    }
                    if (AppConstants.deviceType == 2) {
                        video_view.refresh();
                    }
                    break;
            }
        }
    };

    private void resumePlayback() {
        // Restarts the current player on the stored URL, without building a new player as
        // startPlayer does.
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    private void startBackgroundServices() {
        // The Wi-Fi monitor starts for every family. Nova and Hi also start their own notification
        // service.
        Intent wifiService = new Intent(this, WiFiMonitorService.class);
        wifiService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(wifiService);

        switch (AppConstants.deviceType) {
            case 2:
                Intent notification = new Intent(this, NovaMessageService.class);
                notification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(notification);
                break;
            case 1:
                Intent hiNotification = new Intent(this, MessageService.class);
                hiNotification.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startService(hiNotification);
                break;
        }
    }

    private void stopBackgroundServices() {
        // Stops the Nova notification service for Nova only, and the Wi-Fi monitor for every
        // family.
        if (AppConstants.deviceType == 2) {
            Intent intent = new Intent(this, NovaMessageService.class);
            stopService(intent);
        }

        Intent wifiIntent = new Intent(this, WiFiMonitorService.class);
        stopService(wifiIntent);
    }

    private void exitActivity() {
        // Stops the services before finishing, so they end when this screen is left through back
        // or exit.
        stopBackgroundServices();
        finish();
    }

    private void exitPlayback() {
        // Hi first unregisters this host from the camera. Success and failure both go on to exit.
        if (AppConstants.deviceType == 1) {
            commandClient.sendHiCommand("unregister", AppConstants.hostIp, new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String response) {
                    exitActivity();
                }

                @Override
                protected void onFailure(Throwable throwable) {
                    exitActivity();
                }
            });
        } else {
            exitActivity();
        }
    }

    private void takeSnapshot() {
        // Takes a still image for each family. Each path shows a toast on completion or refusal.
        switch (AppConstants.deviceType) {
            case 3:
                showLoading(getResources().getString(R.string.live_capture));
                // Mstar: any reply counts as captured. The dialog closes in both callbacks.
                commandClient.sendMstarCommand("set", "Video", "capture", new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        ToastUtils.show(getResources().getString(R.string.live_captured));
                        LoadingDialogUtil.dismiss();
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        ToastUtils.showWarning(getResources().getString(R.string.live_capture_failed));
                        Logger.e(String.valueOf(throwable));
                        LoadingDialogUtil.dismiss();
                    }
                });
                break;
            case 2:
                if (AppConstants.snapshotSupported) {
                    // captureReady flips on every press in this branch. Presses therefore
                    // alternate between sending 2017 and showing dash_ijk_snap, until hideProgress
                    // resets the flag in video mode.
                    if (captureReady) {
                        ToastUtils.show(getResources().getString(R.string.live_captured));
                        presenter.setPage(1, 2017);
                    } else {
                        ToastUtils.show(getResources().getString(R.string.dash_ijk_snap));
                    }
                    captureReady = !captureReady;
                } else {
                    ToastUtils.show(getResources().getString(R.string.note_not_support));
                }
                break;
            case 1:
                // captureReady blocks a second Hi trigger until the first finishes. Every path
                // below sets it true again, at once or after the timer.
                if (captureReady) {
                    captureReady = false;
                    showLoading(getResources().getString(R.string.live_capture));
                    commandClient.sendHiAction("trigger", new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            if (response.contains("Success")) {
                                ToastUtils.show(getResources().getString(R.string.live_captured));
                                LoadingDialogUtil.dismiss();
                                captureReady = true;
                            } else {
                                ToastUtils.show(getResources().getString(R.string.dash_setting_error));
                                // A reply without "Success" waits one second before re-enabling
                                // capture. interval emits 0 after one second, take(1) then
                                // completes, and onComplete closes the dialog and resets the flag.
                                Observable<Long> countDown = Observable.interval(1L, TimeUnit.SECONDS)
                                        .take(1L)
                                        .map(timing -> countdownSeconds - timing);

                                countDown.compose(RxSchedulers.applySchedulers())
                                        .subscribe(new Observer<Long>() {
                                            @Override
                                            public void onComplete() {
                                                LoadingDialogUtil.dismiss();
                                                captureReady = true;
                                            }

                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                countdownDisposable = d;
                                            }

                                            @Override
                                            public void onNext(Long number) {
                                                // Intentionally empty
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                // Intentionally empty
                                            }
                                        });
                            }
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            Logger.debug("ltnq throwable", String.valueOf(throwable));
                            LoadingDialogUtil.dismiss();
                            captureReady = true;
                            // A socket timeout gets the longer dash_hi_setting_response toast. Any
                            // other error gets the general error toast.
                            if (throwable instanceof SocketTimeoutException) {
                                ToastUtils.showLongRes(R.string.dash_hi_setting_response);
                            } else {
                                ToastUtils.showRes(R.string.dash_setting_error);
                            }
                        }
                    });
                } else {
                    ToastUtils.showWarning(getResources().getString(R.string.dash_hi_setting_fast));
                }
                break;
        }
    }

    private void toggleAudio() {
        // Toggles audio. Nova sends command 2007 through the presenter and updates the button at
        // once. Hi waits for the camera's reply.
        switch (AppConstants.deviceType) {
            case 2:
                // Nova: audioOn true sends 1 and selects the button; false sends 0 and deselects
                // it. The flag flips without waiting for a reply.
                if (audioOn) {
                    presenter.sendSetting(1, 2007, 1);
                    ijk_record.setSelected(true);
                    audioOn = !audioOn;
                } else {
                    presenter.sendSetting(1, 2007, 0);
                    ijk_record.setSelected(false);
                    audioOn = true;
                }
                break;
            case 1:
                showLoading(getResources().getString(R.string.main_loading));
                // Hi: only a reply containing "Success" changes the button and audioEnabled. Every
                // failure path keeps audioOn at its value before the press.
                if (audioOn) {
                    commandClient.setHiParam("AUDIO", "1", new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            LoadingDialogUtil.dismiss();
                            if (response.contains("Success")) {
                                ijk_record.setSelected(true);
                                AppConstants.CameraSettings.audioEnabled = true;
                                audioOn = !audioOn;
                            } else {
                                audioOn = true;
                                ToastUtils.showRes(R.string.dash_setting_error);
                            }
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            LoadingDialogUtil.dismiss();
                            audioOn = true;
                            ToastUtils.showRes(R.string.dash_setting_error);
                        }
                    });
                } else {
                    commandClient.setHiParam("AUDIO", "0", new CamCmdCallback<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            LoadingDialogUtil.dismiss();
                            if (response.contains("Success")) {
                                ijk_record.setSelected(false);
                                AppConstants.CameraSettings.audioEnabled = false;
                                audioOn = true;
                            } else {
                                audioOn = false;
                                ToastUtils.show(getResources().getString(R.string.dash_setting_error));
                            }
                        }

                        @Override
                        protected void onFailure(Throwable throwable) {
                            LoadingDialogUtil.dismiss();
                            audioOn = false;
                            ToastUtils.showRes(R.string.dash_setting_error);
                        }
                    });
                }
                break;
        }
    }

    private void openGallery() {
        // Leaves fullscreen before changing pages.
        if (!portrait) {
            toggleFullscreen();
        }

        switch (AppConstants.deviceType) {
            case 3:
                // Mstar: a status reply containing "Recording" keeps the user here. A failed query
                // does nothing at all.
                commandClient.queryMstarStatus("get", "Camera.Preview.MJPEG.status.*", new CamCmdCallback<String>() {
                    @Override
                    protected void onSuccess(String response) {
                        if (response.contains("Recording")) {
                            showRecordingControls();
                            recording = true;
                            showMessage(getResources().getString(R.string.live_stop_video));
                        } else {
                            LoadingDialogUtil.dismiss();
                            startPage(MstarCameraPhotosActivity.class);
                            finish();
                            overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                    }
                });
                break;
            case 2:
                if (AppConstants.sdCardReady) {
                    if (!recording) {
                        // videoMode is set true before the list is loaded. The presenter's later
                        // callback opens the Nova photos page.
                        AppConstants.videoMode = true;
                        showLoading(getResources().getString(R.string.main_loading));
                        presenter.loadCamList(1, 3001, 2);
                    } else {
                        ToastUtils.show(getResources().getString(R.string.live_stop_video));
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.live_no_tf));
                }
                break;
            case 1:
                String status = AppConstants.sdStatus;
                int code = -1;
                // String.valueOf turns a null status into "null". That matches no case, so code
                // stays -1 and nothing happens, as with any other unlisted status.
                switch (String.valueOf(status)) {
                    case "0":
                        code = 0;
                        break;
                    case "1":
                        code = 1;
                        break;
                    case "2":
                        code = 2;
                        break;
                    case "3":
                        code = 3;
                        break;
                    case "4":
                        code = 4;
                        break;
                }
                switch (code) {
                    case 0:
                        ToastUtils.show(getResources().getString(R.string.live_no_tf));
                        break;
                    case 1:
                        // A usable card and no emergency: recording is stopped first. Supported
                        // models then set page 1, and others switch to playback mode.
                        if (!busy) {
                            showLoading(getResources().getString(R.string.main_loading));

                            commandClient.sendHiAction("stop", new CamCmdCallback<String>() {
                                @Override
                                protected void onSuccess(String response) {

                                    if (DeviceIconMap.isSupportedModel(AppConstants.cameraModel)) {
                                        commandClient.setHiParam("APP_SET_PAGE", "1", new CamCmdCallback<String>() {
                                            @Override
                                            protected void onSuccess(String response) {
                                                LoadingDialogUtil.dismiss();
                                                startPage(HiCameraPhotosActivity.class);
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                                            }

                                            @Override
                                            protected void onFailure(Throwable throwable) {
                                                ToastUtils.showRes(R.string.dash_setting_error);
                                                LoadingDialogUtil.dismiss();
                                            }
                                        });
                                    } else {
                                        openPlaybackPage();
                                    }
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    LoadingDialogUtil.dismiss();
                                    if (throwable instanceof SocketTimeoutException) {
                                        ToastUtils.showRes(R.string.dash_hi_setting_response);
                                    } else {
                                        ToastUtils.showRes(R.string.dash_setting_error);
                                    }
                                }
                            });
                        } else {
                            ToastUtils.show(getResources().getString(R.string.live_urgent_now));
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        ToastUtils.show(getResources().getString(R.string.note_f_tf_card));
                        break;
                }
                break;
        }
    }

    private void openPlaybackPage() {
        // Switches the Hi camera to playback mode before opening its photo page. A failure stays
        // here with an error toast.
        commandClient.setHiWorkMode("PLAYBACK", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                LoadingDialogUtil.dismiss();
                startPage(HiCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }

            @Override
            protected void onFailure(Throwable throwable) {
                LoadingDialogUtil.dismiss();
                ToastUtils.showRes(R.string.dash_setting_error);
            }
        });
    }

    private void toggleRecording() {
        // Starts or stops recording for each family. Mstar sends its record command, Nova uses
        // 2001 or photo 1001, and Hi uses start and stop actions.
        switch (AppConstants.deviceType) {
            case 3:
                showLoading(getResources().getString(R.string.main_loading));
                startRecording();
                break;
            case 2:
                if (AppConstants.sdCardReady) {
                    // In video mode the button toggles recording with
                    // command 2001. Otherwise it sends photo command 1001. The recording flag
                    // flips as soon as the command is sent, before the reply.
                    if (AppConstants.videoMode) {
                        if (recording) {
                            showLoading(getResources().getString(R.string.main_loading));

                            sendRecordCommand(0); // OFF
                            recording = !recording;
                        } else {
                            showLoading(getResources().getString(R.string.main_loading));
                            sendRecordCommand(1); // ON
                            recording = true;
                        }
                    } else {
                        showLoading(getResources().getString(R.string.live_capture));
                        commandClient.sendNovaPhotoCommand(1, 1001, new CamCmdCallback<NovaCamPhotoBean>() {
                            @Override
                            protected void onSuccess(NovaCamPhotoBean headerBean) {
                                LoadingDialogUtil.dismiss();
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                Logger.debug("ltnq", String.valueOf(throwable));
                                LoadingDialogUtil.dismiss();
                            }
                        });
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.live_no_tf));
                }
                break;
            case 1:
                String status = AppConstants.sdStatus;
                // Unlike openGallery, code starts at 0. "0" keeps it and shows the no-card toast,
                // while null and unlisted statuses fall to default -1 and do nothing.
                int code = 0;
                switch (String.valueOf(status)) {
                    case "0":
                        break;
                    case "1":
                        code = 1;
                        break;
                    case "2":
                        code = 2;
                        break;
                    case "3":
                        code = 3;
                        break;
                    case "4":
                        code = 4;
                        break;
                    default:
                        code = -1;
                        break;
                }
                switch (code) {
                    case 0:
                        ToastUtils.show(getResources().getString(R.string.live_no_tf));
                        break;
                    case 1:
                        // Hi stop: success clears the flag and hides the controls. Failure shows
                        // the controls and keeps the flag.
                        if (recording) {
                            commandClient.sendHiAction("stop", new CamCmdCallback<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    hideRecordingControls();
                                    recording = !recording;
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    showRecordingControls();
                                }
                            });

                        } else {
                            // Hi start: success sets the flag, and failure clears it and hides the
                            // controls.
                            commandClient.sendHiAction("start", new CamCmdCallback<String>() {
                                @Override
                                protected void onSuccess(String response) {
                                    showRecordingControls();
                                    recording = true;
                                }

                                @Override
                                protected void onFailure(Throwable throwable) {
                                    recording = false;
                                    hideRecordingControls();
                                }
                            });
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        ToastUtils.show(getResources().getString(R.string.note_f_tf_card));
                        break;
                }
                break;
        }
    }

    private void showExitNote() {
        // Confirming the note closes the screen.
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.showConfirm(dialog, false, R.string.album_note, R.string.note_rear_camera, this::finish);
    }

    private void switchCameraSource() {
        // Switches the camera source or mode. Mstar only shows a toast in portrait and does
        // nothing in landscape.
        switch (AppConstants.deviceType) {
            case 3:
                if (portrait) {
                    ToastUtils.show(getResources().getString(R.string.note_not_support));
                }
                break;
            case 2:
                // Nova acts only when the live-view URL contains "http:". Each press sends 3001
                // with the opposite mode, releases the player, arms one refresh and flips
                // videoMode.
                if (AppConstants.liveViewUrl.contains("http:")) {
                    if (AppConstants.videoMode) {
                        // rotation sets an absolute angle, so presses alternate the icon between
                        // 180 and 360 degrees.
                        img_ijk_switch.animate().rotation(180.0F);
                        presenter.sendCommand(1, 3001, 0);
                        showLoading(getResources().getString(R.string.dash_ijk_photograph));
                        hideRecordingControls();
                        recording = false;
                        video_view.release();
                        refreshPending = true;
                        AppConstants.videoMode = !AppConstants.videoMode;

                    } else {
                        img_ijk_switch.animate().rotation(360.0F);
                        presenter.sendCommand(1, 3001, 1);
                        showLoading(getResources().getString(R.string.dash_ijk_videotape));
                        recording = false;
                        video_view.release();
                        refreshPending = true;
                        AppConstants.videoMode = true;
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.note_not_support));
                }
                break;
            case 1:
                if (!busy) {
                    showLoading(getResources().getString(R.string.main_loading));
                    // Hi switches only while blackViewOff is false. The camera reply's "camera"
                    // value then picks the preview camera.
                    if (!blackViewOff) {
                        commandClient.switchHiCamera(new CamCmdCallback<String>() {
                            @Override
                            protected void onSuccess(String response) {
                                if (response.contains("Success")) {
                                    String cameraId;
                                    Map<String, String> parsedMap = new TreeMap<>();
                                    UrlParser.parseVarMap(response, parsedMap);
                                    // "1" marks the rear camera. cameraId must be decimal text
                                    // because parseInt reads it below.
                                    AppConstants.rearCamera = parsedMap.get("camera").equals("1");
                                    cameraId = parsedMap.get("camera");

                                    commandClient.setHiPreviewCamera(Integer.parseInt(cameraId), new CamCmdCallback<String>() {
                                        @Override
                                        protected void onSuccess(String response) {
                                            // A successful switch sets the URL on the view again.
                                            if (fileBrowseUrl != null) {
                                                video_view.setUrl(fileBrowseUrl);
                                            }
                                            LoadingDialogUtil.dismiss();
                                        }

                                        @Override
                                        protected void onFailure(Throwable throwable) {
                                            LoadingDialogUtil.dismiss();
                                        }
                                    });
                                } else {
                                    LoadingDialogUtil.dismiss();
                                    ToastUtils.show("切换失败!");
                                }
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                LoadingDialogUtil.dismiss();
                            }
                        });
                    } else {
                        LoadingDialogUtil.dismiss();
                        ToastUtils.show(getResources().getString(R.string.live_no_rear));
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.live_urgent_now));
                }
                break;
        }
    }

    /** Handles incoming JSON notifications from the Nova/Hi sockets. */
    @Subscribe(code = 9002)
    public void rxBusEvent(String respond) {
        // Handles RxBus code 9002 notifications. Nova forwards only command "3020", with its
        // status used as the handler code.
        Logger.debug("kaka Socket", respond);
        switch (AppConstants.deviceType) {
            case 2:
                CamListCmdBean listCmdBean = JsonUtils.fromJson(respond, CamListCmdBean.class);
                if ("3020".equals(listCmdBean.getCmd())) {
                    // The status becomes the message code, so a status of 1 to 9 runs the matching
                    // handler case.
                    messageHandler.sendEmptyMessage(listCmdBean.getStatus());
                }
                break;
            case 1:
                Gson gson = new Gson();
                // Hi messages are parsed with Gson, and the event id picks an intermediate code.
                HiSocketMessage hiMsg = gson.fromJson(respond, HiSocketMessage.class);
                Logger.debug("kaka Socket eventid", hiMsg.getEventid());
                String eventid = hiMsg.getEventid();
                int code = -1;
                // An unlisted event id leaves code at -1, and no message is sent.
                switch (eventid) {
                    case "AHDMNG_PLUG_CHANGE":
                        code = 4;
                        break;
                    case "STATEMNG_STOP":
                        code = 1;
                        break;
                    case "STATEMNG_EMR_BEGIN":
                        code = 2;
                        break;
                    case "STATEMNG_START":
                        code = 0;
                        break;
                    case "MD_MOTIONSTATE_CHANGE":
                        code = 5;
                        break;
                    case "STATEMNG_EMR_END":
                        code = 3;
                        break;
                }

                // Intermediate codes become handler codes 3 to 7. For example,
                // "STATEMNG_EMR_BEGIN" gives 2, then handler code 5, which sets busy and shows the
                // loading dialog.
                switch (code) {
                    case 0: // STATEMNG_START
                        messageHandler.sendEmptyMessage(3);
                        break;
                    case 1: // STATEMNG_STOP
                        messageHandler.sendEmptyMessage(4);
                        break;
                    case 2: // STATEMNG_EMR_BEGIN
                        messageHandler.sendEmptyMessage(5);
                        break;
                    case 3: // STATEMNG_EMR_END
                        messageHandler.sendEmptyMessage(6);
                        break;
                    case 4: // AHDMNG_PLUG_CHANGE
                        messageHandler.sendEmptyMessage(7);
                        break;
                    case 5: // MD_MOTIONSTATE_CHANGE
                        // Motion changes carry arg1 as the message object, which the handler
                        // compares with "1".
                        Message message = new Message();
                        message.what = 9;
                        message.obj = hiMsg.getArg1();
                        messageHandler.sendMessage(message);
                        break;
                }
                break;
        }
    }
}
