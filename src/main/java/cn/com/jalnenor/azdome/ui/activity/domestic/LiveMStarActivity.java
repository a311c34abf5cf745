/*
 * Runs the live preview screen for a Wi‑Fi dash camera. It plays the stream URL passed in the
 * intent in an IjkVideoView, and it drives the camera with get/set commands through CamCmdSender:
 * reading menu values, recording status and the active lens, and setting recording, capture,
 * clock, resolution, microphone and lens. Each resume queues a switch to portrait and shows a
 * loading dialog, then chains queryCameraMenu, queryVideoStatus and then either syncDeviceTime or
 * toggleRecording, and starts playback. Menu results are turned into screen updates through
 * numbered MessageHandler messages. The flags for recording, microphone, orientation and control
 * visibility are written by command callbacks and read by click handlers.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import app.base.camera.ui.popup.ListPopup;
import app.base.camera.ui.popup.callback.PopupCallback;
import app.base.cam.ui.picker.listener.ItemSelectListener;
import app.base.common.util.SlideAnimator;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.SnackBar;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import core.common.base.util.Logger;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Acts as the player's state listener, so stream progress drives the loading dialog, the progress
 * image and the recording indicator.
 */
public class LiveMStarActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {

    /**
     * Video container; tapping it toggles the overlay controls, and its height is swapped between
     * the captured portrait height and MATCH_PARENT.
     */
    FrameLayout frameLayout;
    /**
     * Single command channel, created in initView; every camera query and setting goes through it.
     */
    private CamCmdSender commandClient;
    /**
     * Created in initView before any message is sent; delayed posts such as the 4000 ms auto-hide
     * and the 500 ms icon refresh all run through it.
     */
    Handler messageHandler;
    /**
     * Display labels for the resolution picker; which array is used depends on
     * AppConstants.cameraModel.
     */
    private String[] resolutionList;
    /**
     * Position in resolutionList of the camera's current resolution; it stays 0 until a menu reply
     * matches an entry.
     */
    private int resolutionIndex;
    /**
     * Mirrors the camera's addMIC menu value; toggleMic flips it only after the camera answers OK.
     */
    private boolean micEnabled = false;
    /**
     * True while the full-screen landscape layout is active; back and the orientation buttons read
     * it to decide the next layout.
     */
    private boolean isLandscape = false;
    /**
     * Flipped by toggleControls; a tap on frameLayout reads it to choose between "show" and
     * "hide".
     */
    private boolean controlsShown = false;
    /**
     * Set from the MJPEG status reply; while true, resolution changes are refused and, on
     * BL980WiFi/BL990WiFi, so are photo captures.
     */
    boolean isRecording = false;

    /**
     * Stream URL from the "arg_key_file_browse_url" extra; when it is null, playStream and the
     * post-switch refresh do nothing.
     */
    private String fileBrowseUrl;
    /**
     * Layout height captured in initView; 0 means none was captured, and portrait mode then leaves
     * the frame size unchanged.
     */
    private int originalFrameHeight = 0;
    /**
     * Raw VideoRes value from the camera; until a menu reply arrives, "H/D" is shown as is by
     * initPlayer.
     */
    private String resolutionText = "H/D";

    ImageView ivCamId;
    TextImageView tivSnap;
    ImageView ivCapture;
    CardView cvGalley;
    TextImageView tivGalley;
    LinearLayout llShot;
    GifImageView gifImageView;
    TextImageView tivPIP;
    LinearLayout llMicH;
    ConstraintLayout mFunction;
    LinearLayout mLinearHead;
    LinearLayout mLinearBottom;
    LinearLayout mMic_pic;
    Chronometer mTimer;
    TextImageView tivMicV;
    ImageView ivMicH;
    IjkVideoView video_view;
    Chronometer mLiveVideoTimeH;
    TextView mRes;
    TextImageView tvRes;
    TextImageView tivSwitchCam;
    TextImageView tivRecordH;
    TextImageView tivRecordV;
    ImageView mProgress;
    LinearLayout mLive;
    ImageView ijk_img_sd;
    TextImageView ijk_img_sd_no;

    /**
     * Static nested handler holding only a weak reference, so queued or delayed messages do not
     * keep a finished activity alive; each message is dropped once the activity has been
     * collected.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<LiveMStarActivity> activityRef;

        MessageHandler(LiveMStarActivity mStarActivity) {
            activityRef = new WeakReference<>(mStarActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activityRef.get() == null) {
                return;
            }
            switch (msg.what) {
                // Drops the last two characters before display, so the text must have at least two
                // characters. For example, "1080P30" is shown as "1080P" on both resolution
                // labels.
                case 1:
                    String resTxt = activityRef.get().resolutionText;
                    String resolution = resTxt.substring(0, resTxt.length() - 2);
                    activityRef.get().mRes.setText(resolution);
                    activityRef.get().tvRes.setText(resolution);
                    break;
                case 2:
                    activityRef.get().enableControls();
                    break;
                case 3:
                    activityRef.get().showNoStorageState();
                    break;
                case 4:
                    activityRef.get().toggleControls("show");
                    break;
                case 5:
                    activityRef.get().toggleControls("hide");
                    break;
                // The same code serves onResume and the back key in landscape, so both paths go
                // through setOrientation("Portrait").
                case 6:
                    activityRef.get().setOrientation("Portrait");
                    break;
                // Sets text colour and both mic icons from micEnabled, so the flag must be updated
                // before this message is sent.
                case 7:
                    activityRef.get().tivMicV.setTextColor(activityRef.get().getResources().getColor(R.color.black));
                    activityRef.get().tivMicV.setDrawableTop(activityRef.get().tivMicV,
                            activityRef.get().micEnabled ? R.mipmap.domestic_live_mic_on_r : R.mipmap.domestic_live_mic_off_r);
                    activityRef.get().ivMicH.setImageResource(activityRef.get().micEnabled ?
                            R.mipmap.domestic_live_mic_on_w : R.mipmap.domestic_live_mic_off_w);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.domestic_main_red).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTimer.setVisibility(View.INVISIBLE);
        tivMicV.setTextColor(getResources().getColor(R.color.mask_color));
        tivSwitchCam.setTextColor(getResources().getColor(R.color.mask_color));
        if (AppConstants.cameraModel.equals("Z300")) {
            tivPIP.setTextColor(getResources().getColor(R.color.mask_color));
        }
        RxBus.getInstance().register(this);
        video_view.setKeepScreenOn(true);
        // Must run before any orientation change, because landscape overwrites this height with
        // MATCH_PARENT and portrait restores from the value read here.
        originalFrameHeight = frameLayout.getLayoutParams().height;
        commandClient = new CamCmdSender();
        // Picks the resolution label set by model. LAMAX_S9D also shows the landscape mic control
        // and uses labels that the picker later maps to the other list's values by index.
        if ("BL980WiFi".equals(AppConstants.cameraModel) || "BL990WiFi".equals(AppConstants.cameraModel)
                || "S6".equals(AppConstants.cameraModel) || AppConstants.cameraModel.equals("DT380")) {
            resolutionList = getResources().getStringArray(R.array.m_star_resolution_lists);
        } else if ("LAMAX_S9D".equals(AppConstants.cameraModel)) {
            //show mic
            llMicH.setVisibility(View.VISIBLE);
            resolutionList = getResources().getStringArray(R.array.star_resolution_list);
        } else {
            resolutionList = getResources().getStringArray(R.array.m_star_resolution_list);
        }
        messageHandler = new MessageHandler(this);
        // An empty message has what 0, which handleMessage passes to its default branch.
        messageHandler.sendMessageDelayed(Message.obtain(), 60000);
        fileBrowseUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        initPlayer();
    }

    /**
     * Shows the progress image and configures a SurfaceView-based IjkPlayer tuned by
     * AppConstants.deviceType. Playback itself starts later in playStream; the progress image is
     * hidden when the player reports state 3.
     */
    protected void initPlayer() {
        showProgress();
        IjkPlayer ijkPlayer = new IjkPlayer(this);
        ijkPlayer.setVideoConfiguration(AppConstants.deviceType);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(ijkPlayer)
                .build());
        video_view.addOnVideoViewStateChangeListener(this);
        mRes.setText(resolutionText);
    }

    @Override
    protected void onDestroy() {
        // Clearing the queue before teardown stops delayed posts, such as the auto-hide or icon
        // refresh, from touching views after destroy.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        RxBus.getInstance().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        TipDialog.dismiss();
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case -1:
                video_view.refresh();
                break;
            case 1:
                WaitDialog.show(this, getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.dismiss();
                break;
            case 3:
                hideProgress();
                TipDialog.dismiss();
                messageHandler.postDelayed(this::updateCameraIcon, 500);
                if (isRecording) {
                    showStopVideoState();
                    try {
                        GifDrawable gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches taps by view ID. Settings, record and mic return early when isActionBlocked()
     * reports true. Several actions show a loading dialog first and leave it to the command
     * callback to dismiss.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_live_snap:
            case R.id.ll_live_shot_h:
                capturePhoto();
                break;
            case R.id.cv_live_s_camera:
                WaitDialog.show(this, R.string.main_loading);
                switchCamera();
                break;
            case R.id.cv_live_galley:
                WaitDialog.show(this, R.string.main_loading);
                openPhotoGallery();
                break;
            case R.id.ijk_settings:
                // The check comes before WaitDialog.show, so a blocked tap never leaves a dialog
                // open.
                if (isActionBlocked()) return;
                WaitDialog.show(this, R.string.main_loading);
                openCameraSettings();
                break;
            case R.id.live_vertical_screen:
            case R.id.live_horizontal_screen:
                // Both orientation buttons share one toggle driven by isLandscape.
                setOrientation(isLandscape ? "Portrait" : "Landscape");
                break;
            case R.id.frameLayout:
                toggleControls(controlsShown ? "hide" : "show");
                break;
            case R.id.ijk_back:
            case R.id.live_back:
                handleBack();
                break;
            case R.id.tv_live_record_h:
            case R.id.cv_live_record:
                if (isActionBlocked()) return;
                WaitDialog.show(this, R.string.main_loading);
                // true marks this as a user tap; with false, toggleRecording instead syncs the
                // camera clock after every success.
                toggleRecording(true);
                break;
            case R.id.ll_live_mic_h:
            case R.id.cv_live_mic_v:
                if (isActionBlocked()) return;
                toggleMic();
                break;
            case R.id.cv_live_resolution:
                showResolutionPicker(false);
                break;
            case R.id.tv_live_resolution_h:
                showResolutionPicker(true);
                break;
            case R.id.cv_live_s_mode:
                showToast(R.string.note_not_support);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        messageHandler.sendEmptyMessage(6);
        WaitDialog.show(this, R.string.main_loading);
        queryCameraMenu();
        playStream();
    }

    @Override
    protected void onStop() {
        super.onStop();
        tvRes.release();
    }

    @Override
    protected void onStart() {
        // Started on every onStart; it is stopped only on an explicit exit from handleBack or the
        // connection-error dialog.
        super.onStart();
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * Parses the newline-separated key=value reply for the resolution and mic values. It always
     * continues to queryVideoStatus, on success and on error, so the chain never stalls here.
     */
    private void queryCameraMenu() {
        commandClient.query("get", "Camera.Menu.*", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String resultInfo) {
                for (String line : resultInfo.split("\\n")) {
                    if (line.contains("Camera.Menu.VideoRes=")) {
                        String currentRes = line.replace("Camera.Menu.VideoRes=", "");
                        resolutionText = currentRes;
                        // The first list entry contained in the reply wins. For example, with
                        // labels ["720P","1080P"] and reply "1080P30", the index becomes 1; with
                        // no match, the previous index stays.
                        for (int i = 0; i < resolutionList.length; i++) {
                            if (resolutionText.contains(resolutionList[i])) {
                                resolutionIndex = i;
                                break;
                            }
                        }
                        // UI updates go through the handler instead of touching views here;
                        // message 1 performs the two-character trim.
                        messageHandler.sendEmptyMessage(1);
                    }
                    if (line.contains("Camera.Menu.addMIC=")) {
                        String micStatus = line.replace("Camera.Menu.addMIC=", "");
                        // An empty value leaves micEnabled untouched; any value containing "ON"
                        // counts as enabled.
                        if (!micStatus.isEmpty()) {
                            micEnabled = micStatus.contains("ON");
                            messageHandler.sendEmptyMessage(7);
                        }
                    }
                }
                // Called after the loop, so the status query starts only once every menu line has
                // been read.
                queryVideoStatus();
            }

            @Override
            protected void onError(Throwable throwable) {
                queryVideoStatus();
            }
        });
    }

    /**
     * Reads the preview status. Recording is true only when the reply contains both "Videomode"
     * and "Recording"; then the dialog closes and the clock is synced. Otherwise
     * toggleRecording(false) sends a record command.
     */
    private void queryVideoStatus() {
        commandClient.query("get", "Camera.Preview.MJPEG.status.*", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String resultInfo) {
                Logger.d("yang", "LiveMStarActivity_videoStatus_s:" + resultInfo);
                isRecording = resultInfo.contains("Videomode") && resultInfo.contains("Recording");
                if (resultInfo.contains("Videomode") && resultInfo.contains("Recording")) {
                    TipDialog.dismiss();
                    syncDeviceTime();
                } else {
                    toggleRecording(false);
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
                Logger.e("yang", "initVideoStatus_videoStatus_throwable:" + throwable.getMessage());
                ConfirmDialog confirmDialog = ConfirmDialog.create(LiveMStarActivity.this);
                confirmDialog.showConfirm(confirmDialog, false,
                        getResources().getString(R.string.album_note) + " : " + throwable.getMessage(),
                        getResources().getString(R.string.wifi_connect_error),
                        confirmDialog::dismiss, () -> {
                            stopMonitorService();
                            LiveMStarActivity.this.finish();
                            overridePendingTransition(R.anim.slide_out_from_left, R.anim.slide_in_from_right);
                        });
            }
        });
    }

    /**
     * Sends the record command. After OK, it re-reads the status 500 ms later through
     * ModeCheckCallback, which receives this callback object and the userAction flag. An "SD card
     * error" or "709" reply greys the storage-dependent controls and clears isRecording.
     */
    private void toggleRecording(boolean userAction) {
        commandClient.send("set", "Video", "record", new ModeCheckHost() {
            @Override
            protected void onSuccess(String resultInfo) {
                if (resultInfo.contains("OK")) {
                    // Here this is the ModeCheckHost instance, not the activity; ModeCheckCallback
                    // reaches the screen through the host's activity field.
                    messageHandler.postDelayed(() -> commandClient.query("get", "Camera.Preview.MJPEG.status.*", new ModeCheckCallback(this, userAction)), 500);
                } else if (resultInfo.contains("SD card error") || resultInfo.contains("709")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_no_tf);
                    messageHandler.sendEmptyMessage(3);
                    showVideoStartState();
                    isRecording = false;
                } else {
                    TipDialog.dismiss();
                }
                // Runs whatever the reply was, so a non-user call from queryVideoStatus always
                // ends by syncing the clock and refreshing the lens icon.
                if (!userAction) {
                    syncDeviceTime();
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
                syncDeviceTime();
            }
        });
    }

    /** The record command's callback; ModeCheckCallback reaches the screen through it. */
    abstract class ModeCheckHost extends CamCmdCallback<String> {
        final LiveMStarActivity activity = LiveMStarActivity.this;
    }

    /**
     * Sends the capture command unless the model is BL980WiFi or BL990WiFi and recording is
     * active. By De Morgan's law, those two conditions together are the only case that shows the
     * stop-recording toast.
     */
    private void capturePhoto() {
        if (!("BL980WiFi".equals(AppConstants.cameraModel) || "BL990WiFi".equals(AppConstants.cameraModel)) || !isRecording) {
            commandClient.send("set", "Video", "capture", new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String resultInfo) {
                    if (resultInfo.contains("OK")) {
                        showToast(R.string.live_captured);
                    } else if (resultInfo.contains("SD card error")) {
                        showToast(R.string.live_no_tf);
                    } else {
                        showToast(R.string.live_capture_failed);
                    }
                }

                @Override
                protected void onError(Throwable throwable) {
                    showToast(R.string.live_capture_failed);
                    Logger.e(String.valueOf(throwable));
                }
            });
        } else {
            showToast(R.string.live_stop_video);
        }
    }


    /**
     * Skipped whenever the inherited isThrottled(2000) check returns true, so callers cannot count
     * on every message being shown.
     */
    private void showToast(int resId) {
        if (isThrottled(2000)) return;
        SnackBar.ToastBuilder builder = new SnackBar.ToastBuilder(this);
        builder.setMessage(resId);
        builder.setDuration(1000);
        builder.setGravity(Gravity.BOTTOM);
        builder.show();
    }

    /**
     * Resets both record buttons to the start icon and hides the flash GIF; showStopVideoState
     * below is its mirror.
     */
    final void showVideoStartState() {
        gifImageView.setVisibility(View.INVISIBLE);
        tivRecordV.setText(R.string.live_video_start);
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_start_video);
        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_start_video);
    }

    final void showStopVideoState() {
        gifImageView.setVisibility(View.VISIBLE);
        tivRecordV.setText(R.string.live_video_stop);
        tivRecordV.setDrawableTop(tivRecordV, R.mipmap.domestic_live_stop_video);
        tivRecordH.setDrawableLeft(tivRecordH, R.mipmap.domestic_live_stop_video);
    }

    /**
     * Picks the toast for a recording change: true shows the start text, false the stopped text.
     */
    void commentVideo(boolean userAction) {
        if (userAction) {
            showToast(R.string.live_video_start);
        } else {
            showToast(R.string.live_stopped_video);
        }
    }

    /**
     * Sends the phone's clock as year, month, day, hour, minute and second joined by '$', with a
     * four-digit year and two-digit other fields in the default locale. Both outcomes then refresh
     * the lens icon, so this is also where the post-status chain ends.
     */
    private void syncDeviceTime() {
        long currentTimeMillis = System.currentTimeMillis();
        String timeString = new SimpleDateFormat("yyyy$MM$dd$HH$mm$ss", Locale.getDefault()).format(currentTimeMillis);
        commandClient.send("set", "TimeSettings", timeString, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String response) {
                updateCameraIcon();
            }

            @Override
            protected void onError(Throwable e) {
                updateCameraIcon();
            }
        });
    }

    /**
     * On OK, saves the new index and value and refreshes the labels through message 1. Any reply
     * restarts the stream after 1000 ms, because the picker stopped and released playback before
     * sending; an error restarts it at once.
     */
    private void setResolution(int index, String resolution) {
        commandClient.send("set", "Videores", resolution, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String resultInfo) {
                if (resultInfo.contains("OK")) {
                    showToast(R.string.note_settings_done);
                    resolutionIndex = index;
                    resolutionText = resolution;
                    messageHandler.sendEmptyMessage(1);
                } else {
                    showToast(R.string.dash_setting_error);
                }
                messageHandler.postDelayed(() -> playStream(), 1000);
            }

            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
                playStream();
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Does nothing without a URL; otherwise it sets the URL, starts playback and applies scale
     * mode 3.
     */
    private void playStream() {
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    private void stopMonitorService() {
        stopService(new Intent(this, WiFiMonitorService.class));
    }

    /**
     * Queues message 4 first, so the overlay "show" animation runs after the layout switch.
     * Portrait restores the captured frame height and clears full screen; landscape fills the
     * screen and lets the sensor choose between the two landscape rotations.
     */
    private void setOrientation(String orientation) {
        messageHandler.sendEmptyMessage(4);
        switch (orientation) {
            case "Portrait":
                isLandscape = false;
                mFunction.setVisibility(View.VISIBLE);
                mLive.setVisibility(View.VISIBLE);
                mLinearHead.setVisibility(View.GONE);
                mMic_pic.setVisibility(View.GONE);
                mLinearBottom.setVisibility(View.GONE);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // With no captured height, portrait keeps the MATCH_PARENT size left by landscape.
                if (originalFrameHeight != 0) {
                    frameLayout.getLayoutParams().height = originalFrameHeight;
                    frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                break;
            case "Landscape":
                isLandscape = true;
                mLiveVideoTimeH.setVisibility(View.INVISIBLE);
                mFunction.setVisibility(View.GONE);
                mLive.setVisibility(View.GONE);
                mLinearHead.setVisibility(View.VISIBLE);
                mMic_pic.setVisibility(View.VISIBLE);
                mLinearBottom.setVisibility(View.VISIBLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                break;
        }
    }

    /**
     * Reads the active lens and requests the other one. "front" is tested first, so a reply
     * containing both words asks for rear; a reply without OK or either word just closes the
     * dialog.
     */
    private void switchCamera() {
        if (AppConstants.cameraModel.equals("Z300")) {
            TipDialog.dismiss();
            showToast(R.string.note_not_support);
        } else {
            commandClient.query("get", "Camera.Preview.Source.1.Camid", new CamCmdCallback<String>() {
                @Override
                protected void onSuccess(String resultInfo) {
                    if (resultInfo.contains("OK") && resultInfo.contains("front")) {
                        switchCameraSource("rear");
                    } else if (resultInfo.contains("OK") && resultInfo.contains("rear")) {
                        switchCameraSource("front");
                    } else {
                        TipDialog.dismiss();
                    }
                }

                @Override
                protected void onError(Throwable throwable) {
                    TipDialog.dismiss();
                    showToast(R.string.dash_hi_setting_response);
                }
            });
        }
    }

    private void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the front or rear badge and PIP icon according to whether the reply contains "front";
     * any reply without it counts as rear. On error, the badge is hidden.
     */
    private void updateCameraIcon() {
        commandClient.query("get", "Camera.Preview.Source.1.Camid", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String resultInfo) {
                ivCamId.setVisibility(View.VISIBLE);
                ivCamId.setImageResource(resultInfo.contains("front") ? R.mipmap.ic_hifile_f : R.mipmap.ic_hifile_r);
                tivPIP.setDrawableTop(tivPIP, resultInfo.contains("front") ?
                        R.mipmap.domestic_live_camera_f : R.mipmap.domestic_live_camera_r);
            }

            @Override
            protected void onError(Throwable throwable) {
                ivCamId.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Undoes showNoStorageState: it restores the SD icon, removes the capture tint, recolours the
     * labels and makes capture and gallery clickable again.
     */
    private void enableControls() {
        ijk_img_sd.setVisibility(View.VISIBLE);
        ijk_img_sd_no.setVisibility(View.GONE);
        ivCapture.setImageTintList(null);
        tivSnap.setTextColor(getResources().getColor(R.color.white));
        tivGalley.setTextColor(getResources().getColor(R.color.black));
        tivRecordV.setTextColor(getResources().getColor(R.color.black));
        cvGalley.setClickable(true);
        tivSnap.setClickable(true);
        llShot.setClickable(true);
    }

    /**
     * A rear request answered without OK is treated as no rear lens and greys the PIP label. Any
     * OK refreshes the player when a URL exists, so the new lens appears in the stream.
     */
    private void switchCameraSource(String camera) {
        commandClient.send("setcamid", "Camera.Preview.Source.1.Camid", camera, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String resultInfo) {
                if (camera.equals("rear") && !resultInfo.contains("OK")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_no_rear);
                    tivPIP.setTextColor(getResources().getColor(R.color.mask_color));
                } else if (resultInfo.contains("OK")) {
                    if (fileBrowseUrl != null) {
                        video_view.refresh();
                    }
                    tivPIP.setTextColor(getResources().getColor(R.color.black));
                } else {
                    TipDialog.dismiss();
                    tivPIP.setTextColor(getResources().getColor(R.color.black));
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
                showToast(R.string.dash_hi_setting_response);
            }
        });
    }

    /**
     * Sends the opposite of the cached state and flips micEnabled only on OK. A reply without OK
     * changes nothing and shows no toast.
     */
    private void toggleMic() {
        String commandValue = micEnabled ? "OFF" : "ON";
        commandClient.send("set", "addMIC", commandValue, new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String resultInfo) {
                if (resultInfo.contains("OK")) {
                    micEnabled = !micEnabled;
                    messageHandler.sendEmptyMessage(7);
                    showToast(R.string.note_settings_done);
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                showToast(R.string.dash_setting_error);
            }
        });
    }

    /**
     * Greys capture, gallery and record labels and blocks capture and gallery taps; enableControls
     * reverses each change.
     */
    private void showNoStorageState() {
        ijk_img_sd.setVisibility(View.GONE);
        ijk_img_sd_no.setVisibility(View.VISIBLE);
        ivCapture.setImageTintList(ColorStateList.valueOf(getResources().getColor(R.color.mask_color)));
        tivSnap.setTextColor(getResources().getColor(R.color.mask_color));
        tivGalley.setTextColor(getResources().getColor(R.color.mask_color));
        tivRecordV.setTextColor(getResources().getColor(R.color.mask_color));
        cvGalley.setClickable(false);
        tivSnap.setClickable(false);
        llShot.setClickable(false);
    }

    /**
     * Refused while recording. Otherwise it opens a fixed-size list with the current index
     * selected; in landscape, the label's arrow is shown and is hidden again on dismiss.
     */
    private void showResolutionPicker(boolean isHorizontal) {
        if (isRecording) {
            showToast(R.string.live_stop_video);
        } else {
            if (isHorizontal) {
                tvRes.setArrowVisible(getApplicationContext(), tvRes, true);
            }
            ListPopup.Builder resolutionPicker = new ListPopup.Builder(this);
            resolutionPicker.setDismissListener(new PopupCallback() {
                @Override
                public void onDismiss() {
                    tvRes.setArrowVisible(getApplicationContext(), tvRes, false);
                }

                @Override
                public void onCancel() {
                }
            });
            resolutionPicker.setWidth(600);
            resolutionPicker.setHeight(580);
            resolutionPicker.setItems(resolutionList, resolutionIndex, R.color.ic_connection_cam, new ItemSelectListener() {
                @Override
                public void onItemSelected(int index, String item) {
                    // Playback is released before the command, and setResolution restarts it
                    // whatever the result.
                    video_view.stopPlayback();
                    video_view.release();
                    WaitDialog.show(LiveMStarActivity.this, R.string.main_loading);
                    // For LAMAX_S9D, the sent value is taken from m_star_resolution_list at the
                    // same index as the chosen label, so that list needs at least as many entries
                    // as star_resolution_list.
                    if ("LAMAX_S9D".equals(AppConstants.cameraModel)) {
                        List<String> resolutionValues = Arrays.asList(getResources().getStringArray(R.array.m_star_resolution_list));
                        item = resolutionValues.get(index);
                    }
                    setResolution(index, item);
                }
            }).show();

        }
    }

    /**
     * In landscape, back only returns to portrait; in portrait it stops the monitor service and
     * finishes.
     */
    private void handleBack() {
        if (isLandscape) {
            messageHandler.sendEmptyMessage(6);
        } else {
            stopMonitorService();
            finish();
        }
    }

    /**
     * Opens settings only when the status reply lacks "Recording"; if the status query fails,
     * settings open anyway. Either way this screen finishes.
     */
    private void openCameraSettings() {
        commandClient.query("get", "Camera.Preview.MJPEG.status.*", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String resultInfo) {
                TipDialog.dismiss();
                if (resultInfo.contains("Recording")) {
                    showToast(R.string.live_stop_video);
                } else {
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                TipDialog.dismiss();
                startActivity(CameraSettingsActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });
    }

    /**
     * Same gate as the settings path, except the dialog is closed only on the refusal path before
     * this screen finishes.
     */
    private void openPhotoGallery() {
        commandClient.query("get", "Camera.Preview.MJPEG.status.*", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String resultInfo) {
                if (resultInfo.contains("Recording")) {
                    TipDialog.dismiss();
                    showToast(R.string.live_stop_video);
                } else {
                    startActivity(MstarCameraPhotosActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            }

            @Override
            protected void onError(Throwable throwable) {
                startActivity(MstarCameraPhotosActivity.class);
                finish();
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
            }
        });
    }

    /**
     * "show" calls the slide-out and fade-out animations for the current layout and schedules
     * "hide" through message 5 after 4000 ms unless isThrottled(4000) returns true. "hide" runs
     * the matching slide-in and fade-in calls.
     */
    private void toggleControls(String action) {
        switch (action) {
            case "show":
                controlsShown = true;
                if (isLandscape) {
                    SlideAnimator.getInstance().slideOutRight(mMic_pic, 300);
                    SlideAnimator.getInstance().slideOutDown(mLinearHead, 300);
                    SlideAnimator.getInstance().fadeOut(mLinearBottom, 300);
                } else {
                    SlideAnimator.getInstance().fadeOut(mLive, 300);
                }
                if (isThrottled(4000)) return;
                // The delayed message goes through the handler, so onDestroy's queue clear cancels
                // it.
                messageHandler.sendEmptyMessageDelayed(5, 4000);
                break;
            case "hide":
                controlsShown = false;
                if (isLandscape) {
                    SlideAnimator.getInstance().slideInRight(mMic_pic, 300);
                    SlideAnimator.getInstance().slideInDown(mLinearHead, 300);
                    SlideAnimator.getInstance().fadeIn(mLinearBottom, 300);
                } else {
                    SlideAnimator.getInstance().fadeIn(mLive, 300);
                }
                break;
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }
}
