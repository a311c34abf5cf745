/*
 * Drives a live camera screen. It plays a stream from the URL passed in the launching intent. It
 * sends numbered commands through CamCmdSender to start and stop recording, take photos, toggle
 * the microphone, switch between video and photo mode, change resolution and pick a pip option. On
 * setup it chains five queries with Observable.concat, so settings items, then the resolution
 * list, then the current status load in that order, because each later step reads what an earlier
 * one stored. Camera notifications arrive as JSON through RxBus, become handler messages, and
 * update isRecording, the two chronometers and the loop countdown. State is shared through static
 * AppConstants flags, the CalveRelApplication.novaSettings list, ResolutionHolder and a
 * PreferenceStore that maps command numbers to their last status strings.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import core.common.app.cam.data.json.JsonUtils;
import app.util.MediaTimeUtil;
import app.util.NovaSettingUtil;
import app.base.camera.ui.popup.ListPopup;
import app.base.camera.ui.popup.callback.PopupCallback;
import core.common.base.net.RxSchedulers;
import core.common.base.util.Logger;
import app.calverel.common.util.PreferenceStore;
import app.base.common.util.SlideAnimator;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.global.ResolutionHolder;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamListCmdBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamResolutionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersion58Bean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CamVersionBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.CalveRelResolutionListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamPhotoBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSDBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingItemBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamSettingListBean;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.getbean.NovaCamGetBean;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.service.WiFiMonitorService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.jalnenor.ui.xpopup.core.BasePopupView;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;
import cn.com.library.rxbus.Subscribe;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.L;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;


import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 实时相机界面（Nova协议）
 */
public class LiveNovaActivity extends BaseCompatActivity implements OnVideoViewStateChangeListener {
    /**
     * Preference store that holds each command's last status as a string under its command number,
     * such as key "2003" for the loop setting. The status loops write it, and getLoopTimeSeconds
     * and onPipProfileClicked read it.
     */
    PreferenceStore settings;

    /**
     * Formatted value of the 3017 query, set by loadCurrentTime; it is static, so it outlives this
     * screen.
     */
    public static String currentTime;
    // 相机命令客户端
    private CamCmdSender cmdClient = new CamCmdSender();
    // 播放器首次加载标志
    private boolean firstLoad = true;
    // 是否正在录制
    private boolean isRecording = false;

    //视频链接
    private String fileBrowseUrl;

    /**
     * Turns camera notification statuses into UI changes on the handler's thread; msg.what is the
     * status posted by rxBusEvent. The activity is held through a WeakReference so queued messages
     * don't keep a finished screen reachable.
     */
    public static class MessageHandler extends Handler {
        WeakReference<LiveNovaActivity> activity;
        MessageHandler(LiveNovaActivity activity) { this.activity = new WeakReference<>(activity); }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The flag is set before the command, so repeated notifications don't send
                    // 2001 again. Recording state is only tracked while AppConstants.videoMode is
                    // true.
                    if (AppConstants.videoMode && !activity.get().isRecording) {
                        activity.get().isRecording = true;
                        activity.get().showRecordingState();
                        activity.get().setRecording(1, false);
                        activity.get().queryRemainingTime();
                    }
                    return;
                // Status 2 clears recording only in video mode; in photo mode the message is
                // ignored.
                case 2:
                    if (!AppConstants.videoMode) return;
                    activity.get().isRecording = false;
                    activity.get().resetRecordState();
                    return;
                case 27:
                    Log.i("LiveNovaActivity", "收到通知: 27, 重新计时");
                    // By the time this runs, rxBusEvent has already restarted the timers from the
                    // old haveTime; this fresh 2016 query corrects them.
                    activity.get().queryRemainingTime();
                    return;
                // Both 29 and 8 show the album note dialog, whose confirm button finishes the
                // screen.
                case 29:
                case 8:
                    activity.get().showAlbumNote();
                    return;
                // Unlike status 2, these two clear recording whatever videoMode is.
                case -7:
                case -11:
                    Log.i("LiveNovaActivity", String.format("收到通知: %d, 停止录像状态", msg.what));
                    activity.get().isRecording = false;
                    activity.get().resetRecordState();
                    return;
            }
        }
    }
    // 消息处理对象
    private MessageHandler handler;


    /**
     * Both progress methods check visibility first, so repeated calls change nothing.
     */
    protected void hideProgress() {
        if (mProgress.getVisibility() == View.VISIBLE) {
            mProgress.setVisibility(View.GONE);
        }
    }

    protected void showProgress() {
        if (mProgress.getVisibility() != View.VISIBLE) {
            mProgress.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True while the portrait layout is active; only toggleFullScreen changes it.
     */
    private boolean isPortrait = true;

    /**
     * Runs on a tap on the video frame. Portrait slides only the mLive panel, while landscape
     * slides the side, top and bottom bars in their own directions, each over 300 ms.
     * controlsShown records which way the next tap goes.
     */
    private void toggleControlsVisibility() {
        if (isPortrait) {   // 竖屏 固定布局
            if (controlsShown) {
                SlideAnimator.getInstance().hideToBottom(mLive, 300);
                controlsShown = !controlsShown;
            } else {
                SlideAnimator.getInstance().showFromBottom(mLive, 300);
                controlsShown = true;
            }
        } else {    // 横屏 进出场方式不同
            if (controlsShown) {
                SlideAnimator.getInstance().hideToSide(mMic_pic, 300);
                SlideAnimator.getInstance().hideToTop(mLinearHead, 300);
                SlideAnimator.getInstance().hideToBottom(mLinearBottom, 300);
                controlsShown = !controlsShown;
            } else {
                SlideAnimator.getInstance().showFromSide(mMic_pic, 300);
                SlideAnimator.getInstance().showFromTop(mLinearHead, 300);
                SlideAnimator.getInstance().showFromBottom(mLinearBottom, 300);
                controlsShown = true;
            }
        }
    }

    /**
     * controlsShown mirrors whether the overlay is visible. pipEnabled is true when the last 3014
     * reply listed command 3028. resolutionSupported is set when the 3031 item list contains a
     * 2002 item and is never cleared in this class.
     */
    private boolean controlsShown = true;
    private boolean pipEnabled = false;
    private boolean resolutionSupported = false;

    /**
     * Both pip methods keep pipEnabled, the pip card's enabled state and its label color in step.
     * The status loops call disablePip first and enablePip only on finding 3028, so a reply
     * without 3028 leaves pip disabled.
     */
    private void disablePip() {
        Log.d("LiveNovaActivity", "disablePip()");
        pipEnabled = false;
        mPicInPic.setEnabled(false);
        mTvLiveText.setTextColor(getResources().getColor(R.color.mask_color));
    }

    private void enablePip() {
        Log.d("LiveNovaActivity", "enablePip()");
        pipEnabled = true;
        mPicInPic.setEnabled(true);
        mTvLiveText.setTextColor(getResources().getColor(R.color.black));
    }

    /**
     * Puts the record controls in the stopped look, zeroes and stops both chronometers, and
     * cancels the loop countdown. It does not touch isRecording; each caller sets that itself.
     */
    private void resetRecordState() {
        linear_rec.setVisibility(View.GONE);
        tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
        ijk_record.setText(R.string.live_video_start);
        resetTimers();
        disposeSubscription();
    }

    /**
     * With isRecording false, the indicator is still shown in portrait. The last lines set the
     * stop icon, the stop label and the white snapshot text in either case.
     */
    private void showRecordingState() {
        if (isRecording) {
            if (AppConstants.videoMode)
                ijk_record.setText(R.string.live_video_stop);
            linear_rec.setVisibility(View.VISIBLE);
        } else {
            if (isPortrait)
                linear_rec.setVisibility(View.VISIBLE);
        }
        tvSnapshot.setTextColor(getResources().getColor(R.color.white));
        ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
        mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
        ijk_record.setText(R.string.live_video_stop);
    }

    // 已经录制的时长
    private int haveTime = 0;
    // 固定的录制时长
    private int loopTime = 0;
    // 计时控件
    Chronometer mTimer;
    // 计时控件
    Chronometer mLiveVideoTimeH;

    /**
     * Setting the base to now and then stopping leaves both showing zero elapsed time.
     */
    private void resetTimers() {
        mTimer.setBase(SystemClock.elapsedRealtime());
        mTimer.stop();
        mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime());
        mLiveVideoTimeH.stop();
    }

    /**
     * The base is moved back by mTime seconds so the display starts at that elapsed time: for
     * mTime = 75 the base is now minus 75000 ms and the chronometer reads 01:15. Without a card
     * the record state is reset instead.
     */
    private void startTimers(int mTime) {
        if (AppConstants.sdCardReady) {
            mTimer.setBase(SystemClock.elapsedRealtime() + -1000 * mTime);
            mTimer.start();
            mLiveVideoTimeH.setBase(SystemClock.elapsedRealtime() + -1000 * mTime);
            mLiveVideoTimeH.start();
        } else {
            resetRecordState();
        }
    }

    private void dismissTip() {
        TipDialog.dismiss();
    }

    /**
     * Stops the two services that startServices launches; only handleBack calls it.
     */
    private void stopServices() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        stopService(intent);
        intent = new Intent(this, NovaMessageService.class);
        stopService(intent);
    }

    /**
     * Switches between portrait and full-screen landscape. When recording, it first re-reads
     * elapsed time with 2016 so the timers and the remaining loop countdown match the camera. For
     * example, loopTime 180 and haveTime 50 restart the countdown at 130 s.
     */
    void toggleFullScreen() {
        if (isRecording) {
            disposeSubscription();
            cmdClient.getValue(1, 2016, new CamCmdCallback<NovaCamSDBean>() {
                @Override
                protected void onSuccess(NovaCamSDBean model) {
                    haveTime = Integer.parseInt(model.getValue());
                    startTimers(haveTime);
                    disposeSubscription();
                    if (loopTime > 0) {
                        startCountdown(Math.abs(loopTime-haveTime));
                    }
                    Logger.debug("ltnq have", String.valueOf(haveTime));
                }

                @Override
                protected void onError(Throwable e) {
                }
            });
        }
        // setControlsVisibility and setControllBottomVisibility read isPortrait as the old
        // orientation, so they must run before the flag flips at the end of each branch.
        if (isPortrait) {
            setControlsVisibility(View.GONE);
            setControllBottomVisibility(View.VISIBLE);
            // Blocks the calling thread for half a second before the window flags and orientation
            // change.
            SystemClock.sleep(500);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            frameLayout.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // resetRecordState also cancels the countdown; the async 2016 reply sent above can
            // start a new one after this.
            resetRecordState();
            if (isRecording) {
                mLiveRecordH.setDrawableLeft(mLiveRecordH,R.mipmap.domestic_live_stop_video);
                startTimers(haveTime);
            } else {
                mLiveRecordH.setDrawableLeft(mLiveRecordH,R.mipmap.domestic_live_start_video);
            }
            isPortrait = !isPortrait;
        } else {
            setControlsVisibility(View.GONE);
            setControllBottomVisibility(View.VISIBLE);
            SystemClock.sleep(500);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // portraitFrameHeight is captured in initViews; 0 means no height was saved, and the
            // frame size is then left as it is.
            if (portraitFrameHeight != 0) {
                frameLayout.getLayoutParams().height = portraitFrameHeight;
                frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            mLive.setVisibility(View.VISIBLE);
            showRecordingState();
            if (isRecording) {
                ijk_record.setDrawableTop(ijk_record,R.mipmap.domestic_live_stop_video);
                ijk_record.setText(R.string.live_video_stop);
                startTimers(haveTime);
            } else {
                ijk_record.setDrawableTop(ijk_record,R.mipmap.domestic_live_start_video);
                ijk_record.setText(R.string.live_video_start);
            }
            isPortrait = true;
        }
    }

    /**
     * Called from portrait, before the flip, it hides the function panel and app bar; called from
     * landscape, it shows them. linear_rec follows the argument only in portrait.
     */
    private void setControlsVisibility(int visibility) {
        mLive.setVisibility(visibility);
        if (isPortrait) {
            mFunction.setVisibility(View.GONE);
            app_bar.setVisibility(View.GONE);

        } else {
            mFunction.setVisibility(View.VISIBLE);
            app_bar.setVisibility(View.VISIBLE);
        }
        if (isPortrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * The landscape bars are shown when this is called from portrait and hidden when it is called
     * from landscape. The argument only affects linear_rec in portrait.
     */
    private void setControllBottomVisibility(int visibility) {
        if (isPortrait) {
            mLinearHead.setVisibility(View.VISIBLE);
            mMic_pic.setVisibility(View.VISIBLE);
            mLinearBottom.setVisibility(View.VISIBLE);
        } else {
            mLinearHead.setVisibility(View.GONE);
            mMic_pic.setVisibility(View.GONE);
            mLinearBottom.setVisibility(View.GONE);
        }

        if (isPortrait) {
            linear_rec.setVisibility(visibility);
        }
    }

    /**
     * Reacts to player state numbers from the video view. 3 hides the spinner and may start the
     * flash GIF, -1 rebuilds the player, 1 shows a wait dialog, 2 dismisses the tip dialog and
     * logs the video size, and 5 refreshes. Other values are ignored.
     */
    @Override
    public void onPlayStateChanged(int playState) {
        Logger.debug("kaka playState", String.valueOf(playState));
        switch (playState) {
            case 3:
                hideProgress();
                // The flash animation is only shown with a card present and videoMode or recording
                // active.
                if (AppConstants.sdCardReady && (AppConstants.videoMode || isRecording)) {
                    // If the GIF resource fails to load, the exception is printed and the image is
                    // left unchanged.
                    GifDrawable gifDrawable = null;
                    try {
                        gifDrawable = new GifDrawable(getResources(), R.drawable.flash);
                        gifImageView.setImageDrawable(gifDrawable);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case -1:
                if (video_view == null) {
                    return;
                }
                video_view.stopPlayback();
                video_view.release();
                // initPlayer adds this listener only on the first load, so rebuilding here does
                // not register it a second time.
                initPlayer();
                break;
            case 1:
                WaitDialog.show(this,getResources().getString(R.string.main_loading));
                break;
            case 2:
                TipDialog.dismiss();
                int[] videoSize = video_view.getVideoSize();
                L.d("视频宽：" + videoSize[0]);
                L.d("视频高：" + videoSize[1]);
                break;
            case 5:
                video_view.refresh();
                break;
        }
    }

    /**
     * Player-level state changes are not used.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Stops the services, then leaves. With a card and no recording running, 2001 is set to 1
     * first, and the screen finishes whether that succeeds or fails. In every other case it
     * finishes at once.
     */
    void handleBack() {
        stopServices();
        if (AppConstants.sdCardReady) {
            Log.d("yiyi", "initBack--->" + isRecording);
            if (!isRecording) {
                exitAfterCommand(1);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Back in landscape returns to portrait instead of leaving; in portrait it runs handleBack.
     * The back key never reaches super.onKeyDown.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isPortrait) {
                toggleFullScreen();
            } else {
                handleBack();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Click dispatcher for the layout's views. Portrait and landscape copies of a control share a
     * case. Gallery, record and settings return early when isFastClick() is true.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cv_live_galley:
                if (isFastClick()) {
                    return;
                }
                openGallery();
                break;
            case R.id.cv_live_mic_v:
            case R.id.ll_live_mic_h:
                toggleMic();
                break;
            case R.id.cv_live_record:
            case R.id.tv_live_record_h:
                if (isFastClick()) {
                    return;
                }
                toggleRecording();
                break;
            case R.id.cv_live_resolution:
                handleResolutionButton();
                break;
            case R.id.cv_live_s_camera:
                onPipProfileClicked();
                break;
            case R.id.cv_live_s_mode:
                switchMode();
                break;
            case R.id.frameLayout:
                toggleControlsVisibility();
                break;
            case R.id.ijk_back:
                handleBack();
                break;
            case R.id.ijk_settings:
                if (isFastClick()) {
                    return;
                }
                onSettingsClicked();
                break;
            case R.id.live_back:
            case R.id.live_horizontal_screen:
            case R.id.live_vertical_screen:
                toggleFullScreen();
                break;
            case R.id.ll_live_shot_h:
            case R.id.tv_live_snap:
                takeSnapshot();
                break;
            case R.id.tv_live_resolution_h:
                handleResolutionClick();
                break;
            default:
                break;
        }
    }

    /**
     * Start and stop are only possible with a card present and videoMode true. The icons switch
     * right away, before the 2001 reply arrives.
     */
    void toggleRecording() {
        // isRecording is not changed here. Only a status-0 reply in setRecording or a notification
        // updates it, so a failed command leaves the flag as it was.
        if (AppConstants.sdCardReady) {
            if (AppConstants.videoMode) {
                if (isRecording) {
                    showLoading(getResources().getString(R.string.main_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_start_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
                    setRecording(0, true);
                    resetTimers();
                    tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                    ijk_record.setText(R.string.live_video_start);
                } else {
                    showLoading(getResources().getString(R.string.main_loading));
                    ijk_record.setDrawableTop(ijk_record, R.mipmap.domestic_live_stop_video);
                    mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_stop_video);
                    setRecording(1, true);
                    tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                    ijk_record.setText(R.string.live_video_stop);
                    // The countdown starts at the full loop length as soon as the start command is
                    // sent.
                    if (loopTime > 0) {
                        startCountdown(loopTime);
                    }
                }
            }
        } else {
            ToastUtils.showText(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * Counts down mTime seconds. interval emits 0, 1, 2 and so on each second, take stops after
     * mTime items, and map turns them into mTime, mTime - 1 down to 1; for mTime = 180 it
     * completes after 180 s. On completion the chronometers restart from zero and a new full-loop
     * countdown begins, so it repeats every loopTime seconds until disposed.
     */
    private void startCountdown(int mTime) {
        Observable.interval(1, TimeUnit.SECONDS)
                .take(mTime)
                .map(integer -> (long) mTime - integer)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each new subscription replaces the stored one, so disposeSubscription
                        // can cancel only the latest countdown.
                        disposable = d;
                    }
                    @Override
                    public void onNext(Long aLong) {
                        Logger.debug("ltnq onNext", String.valueOf(aLong));
                    }
                    @Override
                    public void onError(Throwable e) {
                        // An error only resets the chronometers; no new countdown is scheduled.
                        resetTimers();
                    }
                    @Override
                    public void onComplete() {
                        startTimers(0);
                        if (loopTime > 0) {
                            startCountdown(loopTime);
                        }
                    }
                });
    }

    /**
     * Used by the portrait resolution card; the chosen position goes to applyResolution.
     */
    void handleResolutionButton() {
        // 录制时禁止切换分辨率
        if (!isRecording) {
            showResolutionPicker();
        } else {
            ToastUtils.showText(getResources().getString(R.string.live_stop_video));
        }
    }

    void switchMode() {
        // 录制时禁止切换模式
        if (!isRecording) {
            // Leaving videoMode disables the record and resolution controls and stops the timers.
            // Entering it enables them again. The flag flips last, after the 3001 command is sent.
            if (AppConstants.videoMode) {
                showLoading(getResources().getString(R.string.settings_in_settings));
                setResolutionTextVisible(0);
                resetRecordState();
                isRecording = false;
                // The player is released before the 3001 reply arrives; the success path of
                // setResolutionTextVisible calls playVideo to start it again.
                video_view.release();
                mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_photo);
                ijk_record.setTextColor(getResources().getColor(R.color.mask_color));
                mLiveResolution.setTextColor(getResources().getColor(R.color.mask_color));
                tvSnapshot.setTextColor(getResources().getColor(R.color.white));
                mRecord.setEnabled(false);
                mResolution.setEnabled(false);
                resetTimers();
                AppConstants.videoMode = !AppConstants.videoMode;
            } else {
                showLoading(getResources().getString(R.string.settings_in_settings));
                setResolutionTextVisible(1);
                isRecording = false;
                video_view.release();
                mTvModel.setDrawableTop(mTvModel, R.mipmap.domestic_live_switch_mode);
                ijk_record.setTextColor(getResources().getColor(R.color.black));
                tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
                mRecord.setEnabled(true);
                if (pipEnabled) {
                    if (resolutionSupported) {
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    }
                } else {
                    mResolution.setEnabled(true);
                    mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                }
                AppConstants.videoMode = !AppConstants.videoMode;
            }
        } else {
            ToastUtils.showText(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * While recording, a snapshot uses 2017 and only when snapshotWhileRecording is set. Otherwise
     * a photo is taken with 1001, and only when videoMode is false.
     */
    void takeSnapshot() {
        // Outside these two cases a snapshot tap does nothing and shows no message.
        if (isRecording) {
            if (AppConstants.snapshotWhileRecording) {
                showLoading(getResources().getString(R.string.main_loading));
                cmdClient.sendCommand(1, 2017, new CamCmdCallback<CamListCmdBean>() {
                    @Override
                    protected void onSuccess(CamListCmdBean model) {
                        showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                    }
                });
            }
        } else {
            if (!AppConstants.videoMode) {
                showLoading(getResources().getString(R.string.main_loading));
                cmdClient.takePhoto(1, 1001, new CamCmdCallback<NovaCamPhotoBean>() {
                    @Override
                    protected void onSuccess(NovaCamPhotoBean model) {
                        showTip(getResources().getString(R.string.live_captured), TipDialog.TYPE.SUCCESS);
                    }

                    @Override
                    protected void onError(Throwable e) {
                        showTip(getResources().getString(R.string.live_capture_failed), TipDialog.TYPE.ERROR);
                        Logger.debug("ltnq", String.valueOf(e));
                    }
                });
            }
        }
    }

    // MIC状态
    private boolean micOn = true;
    /**
     * The icons and micOn change at once, and setMicEnabled ignores the reply, so nothing reverts
     * them. ijk_record's selected state mirrors mic off.
     */
    void toggleMic() {
        // 录制时禁止MIC开关
        if (!isRecording) {
            if (micOn) {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                setMicEnabled(0); micOn = !micOn;
                ijk_record.setSelected(true);
            } else {
                ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                setMicEnabled(1);
                micOn = true;
                ijk_record.setSelected(false);
            }
        } else {
            ToastUtils.showText(getResources().getString(R.string.live_stop_video));
        }
    }

    /**
     * Landscape returns to portrait first. videoMode is set to true before 3001 = 2 is sent, and
     * the gallery opens only on success.
     */
    void openGallery() {
        // isDomestic is set before any check, even when the gallery does not open.
        AppConstants.isDomestic = true;
        if (!isPortrait) {
            toggleFullScreen();
        }
        if (AppConstants.sdCardReady) {
            if (!isRecording) {
                AppConstants.videoMode = true;
                showLoading(getResources().getString(R.string.main_loading));
                cmdClient.sendValue(1, 3001, 2, new CamCmdCallback<CamListCmdBean>() {
                    @Override
                    protected void onSuccess(CamListCmdBean model) {
                        TipDialog.dismiss();
                        disposeSubscription();
                        startActivity(CameraPhotosActivity.class);
                        finish();
                        overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                    }
                    @Override
                    protected void onError(Throwable e) {
                        disposeSubscription();
                        showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    }
                });
            } else {
                ToastUtils.showText(getResources().getString(R.string.live_stop_video));
            }
        } else {
            ToastUtils.showText(getResources().getString(R.string.live_no_tf));
        }
    }

    /**
     * With a card, settings open only when not recording; without a card they open at once.
     */
    public void onSettingsClicked() {
        AppConstants.isDomestic = true;
        if (AppConstants.sdCardReady) {
            if (!isRecording) {
                openSettings();
            } else {
                ToastUtils.showText(getResources().getString(R.string.live_stop_video));
            }
        } else {
            openSettings();
        }
    }

    /**
     * In video mode it re-reads 3014, stores every command/status pair and recomputes pip before
     * leaving. In photo mode it first sets 3001 to 1. Either way the settings screen opens and
     * this one finishes, on success or on error.
     */
    private void openSettings() {
        if (AppConstants.videoMode) {
            cmdClient.getCurrentState(1, 3014, new CamCmdCallback<NovaCamGetBean>() {
                @Override
                protected void onSuccess(NovaCamGetBean model) {
                    int index = 0;
                    cmdList = model.getCmd();
                    cmdStatus = model.getStatus();
                    for (int i = 0; i < cmdList.size(); i++) {
                        // Keys are command numbers as strings, so 3028 is stored under "3028";
                        // values are the status text.
                        settings.putString(cmdList.get(i).toString(), cmdStatus.get(i).toString());
                    }
                    disablePip();
                    for (int j = 0; j < cmdList.size(); j++) {
                        if (cmdList.get(j) == 3028) {
                            enablePip();
                            break;
                        }
                    }
                    // Without 3028 the entry is removed from the shared settings, so the settings
                    // screen won't list it. index tracks the position, and break follows remove to
                    // avoid modifying the list while iterating it.
                    if (!pipEnabled) {
                        for (NovaCamSettingBean s : CalveRelApplication.novaSettings) {
                            if (s.getCmd() == 3028) {
                                CalveRelApplication.novaSettings.remove(index);
                                break;
                            }
                            index++;
                        }
                    }
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
                @Override
                protected void onError(Throwable e) {
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        } else {
            showLoading(getResources().getString(R.string.main_loading));
            cmdClient.setValue(1, 3001, 1, new CamCmdCallback<CamListCmdBean>() {
                @Override
                protected void onSuccess(CamListCmdBean model) {
                    disposeSubscription();
                    // videoMode is forced to true whether or not 3001 succeeds, and the screen
                    // moves on in both cases.
                    AppConstants.videoMode = true;
                    showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
                @Override
                protected void onError(Throwable e) {
                    disposeSubscription();
                    AppConstants.videoMode = true;
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                    startActivity(CameraSettingsActivity.class);
                    finish();
                    overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left);
                }
            });
        }
    }

    // 录像重置时长计时器
    private Disposable disposable;

    /**
     * Null and already-disposed subscriptions are skipped, so repeated calls do nothing extra.
     */
    private void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            Logger.debug("disposable.dispose();");
            disposable.dispose();
        }
    }

    /**
     * Offers the 3028 options only when the last status reply listed 3028. The current value, read
     * from the preference with default "0", is mapped to a list position for the highlight. The
     * tapped position is mapped back to an option index before it is sent.
     */
    void onPipProfileClicked() {
        if (pipEnabled) {
            List<NovaCamSettingItemBean> items = NovaSettingUtil.getOptionList(CalveRelApplication.novaSettings, 3028);
            String[] itemNames = new String[items.size()];
            int i = 0;
            for (NovaCamSettingItemBean item : items) {
                // 默认显示名字为ID
                String displayName = item.getId();
                // 检测是否存在 pip_{name} 资源
                String stringRes = String.format("pip_%s", item.getId());
                // getIdentifier returns 0 when no such resource exists, so the raw id stays as the
                // label; an id AB looks up the string pip_AB.
                int resId = getResources().getIdentifier(stringRes, "string", getPackageName());
                Logger.debug("test", "resId = " + resId);
                // 找到就使用相应字符串
                if (resId > 0) {
                    displayName = getResources().getString(resId);
                    Logger.debug("test", "displayName = " + displayName);
                }
                itemNames[i++] = displayName;
            }
            int currentValue = Integer.parseInt(settings.getString(Integer.toString(3028), "0"));
            int currentPosition = NovaSettingUtil.findOptionPosition(CalveRelApplication.novaSettings, 3028, currentValue);
            ListPopup.Builder builder = new ListPopup.Builder(this);
            builder.setAutoDismiss(true);
            builder.setMaxHeight(900);
            // autoDismiss closes the popup on a choice; SettingSaveCallback receives the sent
            // option index.
            builder.asList(itemNames, currentPosition, R.color.ic_connection_cam, (idx, ssid) -> {
                showLoading(getResources().getString(R.string.settings_in_settings));
                int position = NovaSettingUtil.getOptionIndex(CalveRelApplication.novaSettings, 3028, idx);
                cmdClient.setValue(1, 3028, position, new SettingSaveCallback(LiveNovaActivity.this, position));
            }).show();
        } else {
            ToastUtils.showRes(R.string.note_not_support);
        }

    }

    /**
     * Positions in resolutionLabels match ResolutionHolder's list, since loadResolutionList fills
     * both in the same loop, so the chosen position can index either.
     */
    private void showResolutionPicker() {
        // 获取当前分辨率索引
        int selectedPosition = getResolutionIndex();
        ListPopup.Builder builder = new ListPopup.Builder(this);
        builder.setMaxHeight(900);
        builder.asList(resolutionLabels, selectedPosition, R.color.ic_connection_cam, (position, ssid) -> {
            showLoading(getResources().getString(R.string.settings_in_settings));
            applyResolution(position);
        }).show();
    }

    /**
     * Last popup built by toggleResolutionPopup, kept so a second tap can close it.
     */
    private BasePopupView resolutionPopup;
    private void toggleResolutionPopup() {
        // 获取当前分辨率索引
        int selectedPosition = getResolutionIndex();
        // If the stored popup is showing, it is dismissed instead of building a new
        // list. onDismiss resets the arrow.
        if (resolutionPopup != null && resolutionPopup.isShow()) {
            resolutionPopup.dismiss();
            tvRes.setArrowVisible(getApplicationContext(),tvRes,true);
        } else {
            ListPopup.Builder builder = new ListPopup.Builder(this);
            builder.setMaxHeight(900);
            builder.setCallback(new PopupCallback() {
                @Override
                public void onCancel() {

                }
                @Override
                public void onDismiss() {
                   tvRes.setArrowVisible(getApplicationContext(),tvRes,false);
                }
            });
            // show() returns the popup, which is stored so the next tap can dismiss it.
            resolutionPopup = builder.asList(resolutionLabels, selectedPosition, R.color.ic_connection_cam, (position, ssid) -> {
                showLoading(getResources().getString(R.string.settings_in_settings));
                applyResolution(position);
            }).show();
        }
    }

    /**
     * Finds 2002 in cmdList, takes the status at the same position and returns the position of the
     * resolution whose index string equals it. For example, status "2" with indexes "0", "1", "2"
     * gives 2. It returns 0 when no status is loaded, when 2002 is absent or when nothing matches.
     */
    private int getResolutionIndex() {
        if (cmdList == null) return 0;
        for (int j = 0; j < cmdList.size(); j++) {
            if (cmdList.get(j) == 2002) {
                String value = cmdStatus.get(j);
                List<CalveRelResolutionListBean> list = ResolutionHolder.getInstance().getResolutions();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getIndex().equals(value)) {
                        return i;
                    }
                }
                return 0;
            }
        }
        return 0;
    }

    /**
     * With a card, resolution changes need videoMode and no recording. Without a card, only the
     * pip restriction is checked.
     */
    private void handleResolutionClick() {
        if (AppConstants.sdCardReady) {
            if (AppConstants.videoMode) {
                if (!isRecording) {
                    // This toast appears when pip is offered but the 3031 list had no 2002 item.
                    if(pipEnabled && !resolutionSupported){
                        ToastUtils.showRes(R.string.note_not_support);
                    } else {
                        toggleResolutionPopup();
                    }
                } else {
                    ToastUtils.showText(getResources().getString(R.string.live_stop_video));
                }
            } else {
                ToastUtils.showRes(R.string.note_not_support_on_photo);
            }
        } else {
            if(pipEnabled && !resolutionSupported){
                ToastUtils.showRes(R.string.note_not_support);
            } else {
                toggleResolutionPopup();
            }
        }
    }

    /**
     * Pauses the preview with 2015 = 0, then sets 2002 to the chosen resolution's index; the two
     * commands are sent without waiting for each other. On success the cached status, the
     * preference and both labels are updated and the preview resumes. On error the preview only
     * resumes.
     */
    private void applyResolution(int i) {
        setVideoPlayback(0);
        // i is a popup position, valid because the labels and the holder list share their order;
        // the index string must parse as an int.
        String value = ResolutionHolder.getInstance().getResolutions().get(i).getIndex();
        cmdClient.setValue(1, 2002, Integer.parseInt(value), new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean model) {
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                // Keeps cmdStatus in step so getResolutionIndex highlights the new choice next
                // time.
                updatePipValue(2002, value);
                settings.putString(Integer.toString(2002), value);
                setVideoPlayback(1);
                String resolution = resolutionLabels[i];
                mResolutionText.setText(resolution);
                tvRes.setText(resolution);
                // This re-query refreshes the cached command list and whether 3028 is offered
                // after the resolution change.
                cmdClient.getCurrentState(1, 3014, new CamCmdCallback<NovaCamGetBean>() {
                    @Override
                    protected void onSuccess(NovaCamGetBean model) {
                        cmdList = model.getCmd();
                        cmdStatus = model.getStatus();
                        disablePip();
                        for (int i = 0; i < cmdList.size(); i++) {
                            if (cmdList.get(i) == 3028) {
                                enablePip();
                                break;
                            }
                        }
                    }

                    @Override
                    protected void onError(Throwable e) {
                    }
                });
            }

            @Override
            protected void onError(Throwable e) {
                setVideoPlayback(1);
            }
        });
    }

    /**
     * State 0 stops the player on success; any other state shows a wait dialog and starts it.
     * Failures are ignored and leave playback as it was.
     */
    private void setVideoPlayback(int state) {
        cmdClient.setValue(1, 2015, state, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean model) {
                if (state == 0) {
                    video_view.stopPlayback();
                } else {
                    WaitDialog.show(LiveNovaActivity.this,getResources().getString(R.string.main_loading));
                    video_view.start();
                }
            }

            @Override
            protected void onError(Throwable e) {
            }
        });
    }

    /**
     * Writes value into cmdStatus at the first position whose command equals index; nothing
     * changes if that command is absent.
     */
    final void updatePipValue(int index, String value) {
        for (int i = 0; i < cmdList.size(); i++) {
            if (cmdList.get(i) == index) {
                cmdStatus.set(i, value);
                break;
            }
        }
    }

    /**
     * Popup labels, one per entry in ResolutionHolder's list and in the same order.
     */
    private String[] resolutionLabels;

    /**
     * cmdList and cmdStatus are parallel lists from the last 3014 reply: cmdStatus.get(i) is the
     * status of cmdList.get(i). Both are replaced together on each reply and are null until the
     * first one.
     */
    private List<Integer> cmdList;

    private List<String> cmdStatus;

    /**
     * Sets 2001 to state and finishes on either reply, so leaving never depends on success.
     */
    private void exitAfterCommand(int state) {
        cmdClient.setValue(1, 2001, state, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean model) {
                finish();
            }

            @Override
            protected void onError(Throwable e) {
                finish();
            }
        });
    }

    /**
     * concat subscribes to each source only after the previous one completes, so the order is a
     * dependency. loadResolutionList needs novaSettings from loadSettingItems, and
     * loadCurrentStatus needs resolutionLabels and the 2003 item. An error in one of the first
     * three ends the chain; the version and time loaders always complete.
     */
    private void subscribeInitialQueries() {
        List<Observable<Void>> observables = new ArrayList<>();
        // 查询设置Item
        Observable<Void> networkGetCamSettingItem = Observable.create(this::loadSettingItems);
        // 查询分辨率列表
        Observable<Void> networkGetResolutionList = Observable.create(this::loadResolutionList);
        // 查询当前Status
        Observable<Void> networkGetCurrentStatus = Observable.create(this::loadCurrentStatus);
        // 查询相机版本号
        Observable<Void> networkGetCameraVersion = Observable.create(this::loadCameraVersion);
        Observable<Void> networkGetCurrentTime = Observable.create(this::loadCurrentTime);
        observables.add(networkGetCamSettingItem);
        observables.add(networkGetResolutionList);
        observables.add(networkGetCurrentStatus);
        observables.add(networkGetCameraVersion);
        observables.add(networkGetCurrentTime);
        // Loading is subscribed on the io scheduler. Results and errors are only logged, since
        // each loader updates state itself.
        Observable.concat(observables)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(v -> { }, e -> Logger.debug(String.valueOf(e)));
    }

    // 加载相机参数设置
    private void loadSettingItems(ObservableEmitter<Void> e) {
        cmdClient.getSettings(1, 3031, "all", new CamCmdCallback<NovaCamBean>() {
            @Override
            protected void onSuccess(NovaCamBean model) {
                // The whole shared list is replaced, so removals made in openSettings are undone
                // on each load.
                CalveRelApplication.novaSettings = model.getItem();
                for (NovaCamSettingBean novaCamSettingBean : model.getItem()) {
                    if (novaCamSettingBean.getCmd() == 2002) {
                        // Any 2002 item enables the resolution control.
                        resolutionSupported = true;
                        mResolution.setEnabled(true);
                        mLiveResolution.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                e.onComplete();
            }

            @Override
            protected void onError(Throwable e1) {
                Log.e("LiveNovaActivity", "查询设置项: " + e1.getMessage());
                e.onError(e1);
            }
        });
    }

    // 加载相机分辨率列表
    private void loadResolutionList(ObservableEmitter<Void> e) {
        // Rebuilds the shared resolution list from the reply and makes one label per entry. A
        // frame rate of -1 gives the size alone; otherwise the label is the size and rate
        // separated by a space. Sizes starting with FHD use the item name instead, and then each *
        // becomes x. For example, size 1920*1080 at rate 30 gives 1920x1080 30.
        cmdClient.getResolutionList(1, 3030, new CamCmdCallback<CamResolutionBean>() {
            @Override
            protected void onSuccess(CamResolutionBean model) {
                // A synthetic 2002 settings item with the same options, added to novaSettings only
                // if the 3031 list lacks one.
                NovaCamSettingBean bean = new NovaCamSettingBean();
                bean.setName("MOVIE_SIZE");
                bean.setCmd(2002);
                List<NovaCamSettingListBean> menu = new ArrayList<>();
                NovaCamSettingListBean menuBean = new NovaCamSettingListBean();
                List<NovaCamSettingItemBean> option = new ArrayList<>();
                List<CalveRelResolutionListBean> resolutions = ResolutionHolder.getInstance().getResolutions();
                // clear and addAll change the shared holder list in place, so other readers of
                // ResolutionHolder see the new entries.
                resolutions.clear();
                resolutions.addAll(model.getItem());
                resolutionLabels = new String[model.getItem().size()];
                for (int i = 0; i < model.getItem().size(); i++) {
                    CalveRelResolutionListBean selecteditem = resolutions.get(i);
                    if (selecteditem.getFrameRate() == -1) {
                        resolutionLabels[i] = String.format("%s", selecteditem.getSize());
                    } else {
                        resolutionLabels[i] = String.format("%s %s", selecteditem.getSize(), selecteditem.getFrameRate());
                    }
                    if(selecteditem.getSize().startsWith("FHD")){
                        resolutionLabels[i] = selecteditem.getName();
                    }
                    resolutionLabels[i] = resolutionLabels[i].replace("*", "x");
                    NovaCamSettingItemBean itemBean = new NovaCamSettingItemBean();
                    itemBean.setId(selecteditem.getSize() + " " + selecteditem.getFrameRate());
                    // The option index is the item's index string parsed as an int.
                    itemBean.setIndex(Integer.parseInt(model.getItem().get(i).getIndex()));
                    option.add(itemBean);
                }
                menuBean.setOption(option);
                bean.setMenu(menu);
                menu.add(menuBean);
                boolean hasResolution = false;
                // Below API 24 the check is skipped and hasResolution stays false, so the
                // synthetic item is always inserted there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    hasResolution = CalveRelApplication.novaSettings.stream().filter(f -> String.valueOf(f.getCmd()).equals("2002")).findFirst().isPresent();
                }
                Logger.debug("hasResolution:" + hasResolution);
                if (!hasResolution) {
                    // Inserted at position 0 so it comes first in the settings list.
                    CalveRelApplication.novaSettings.add(0, bean);
                }
                e.onComplete();
            }

            @Override
            protected void onError(Throwable e1) {
                Log.e("LiveNovaActivity", "查询分辨率列表: " + e1.getMessage());
                e.onError(e1);
            }
        });
    }

    // 加载当前相机状态
    private void loadCurrentStatus(ObservableEmitter<Void> e) {
        // Applies the full status list. Every pair goes to preferences. Then 2001 sets the
        // recording state, 2002 the resolution labels, 2003 the loop length and the optional
        // auto-start, 2007 the mic icons, 3028 pip and 1002 the mode switch. onStart also runs
        // this alone, outside the concat chain.
        cmdClient.getCurrentState(1, 3014, new CamCmdCallback<NovaCamGetBean>() {
            @Override
            protected void onSuccess(NovaCamGetBean model) {
                cmdList = model.getCmd();
                cmdStatus = model.getStatus();
                disablePip();
                for (int i = 0; i < cmdList.size(); i++) {
                    // Written before the checks below, so getLoopTimeSeconds sees the fresh 2003
                    // value in the same pass.
                    settings.putString(cmdList.get(i).toString(), cmdStatus.get(i).toString());
                    if (cmdList.get(i) == 2001) {
                        if (cmdStatus.get(i).equals("1")) {
                            isRecording = true;
                            showRecordingState();
                            queryRemainingTime();
                        } else {
                            isRecording = false;
                            resetRecordState();
                        }
                    }
                    if (cmdList.get(i) == 2002) {
                        String value = cmdStatus.get(i);
                        List<CalveRelResolutionListBean> list = ResolutionHolder.getInstance().getResolutions();
                        String resolution = "";
                        for (int j = 0; j < list.size(); j++) {
                            // resolutionLabels is null if this runs before loadResolutionList, as
                            // can happen from onStart; the label then stays empty.
                            if (resolutionLabels != null && list.get(j).getIndex().equals(value)) {
                                resolution = resolutionLabels[j];
                                break;
                            }
                        }
                        mResolutionText.setText(resolution);
                        tvRes.setText(resolution);
                    }
                    if (cmdList.get(i) == 2003) {
                        // 查询录像循环设置值，并记录
                        loopTime = getLoopTimeSeconds();
                        Logger.debug("LiveNovaActivity", "mLoopTime: " + loopTime);
                        if (AppConstants.sdCardReady) {
                            // recordingStatus comes from the launching intent. When it is
                            // "noRecording" and a card is present, the screen starts recording
                            // itself once and begins the loop countdown.
                            if ("noRecording".equals(recordingStatus)) {
                                // Cleared first so later status loads, such as the one in onStart,
                                // do not start recording again.
                                recordingStatus = null;
                                // With showResult true, setRecording shows the success tip when
                                // the camera accepts.
                                setRecording(1, true);
                                if (loopTime > 0) {
                                    disposeSubscription();
                                    startCountdown(loopTime);
                                }
                                // isRecording is set here without waiting for the 2001 reply.
                                isRecording = true;
                            }
                        }
                    }
                    if (cmdList.get(i) == 2007) {
                        if (cmdStatus.get(i).equals("1")) {
                            micOn = true;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_on_r);
                            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_on_w));
                        } else {
                            micOn = false;
                            ijk_voice.setDrawableTop(ijk_voice, R.mipmap.domestic_live_mic_off_r);
                            mMicImage.setImageDrawable(getResources().getDrawable(R.mipmap.domestic_live_mic_off_w));
                        }
                    }
                    if(cmdList.get(i) == 3028) {
                        enablePip();
                    }
                    if (cmdList.get(i) == 1002) {
                        mSwitch.setEnabled(true);
                        mTvModel.setTextColor(getResources().getColor(R.color.black));
                    }
                }
                e.onComplete();
            }

            @Override
            protected void onError(Throwable e1) {
                Log.e("LiveNovaActivity", "查询当前状态: " + e1.getMessage());
                e.onError(e1);
            }
        });
    }

    /**
     * The 3017 value is parsed as a long and formatted into currentTime. Errors still complete the
     * source.
     */
    private void loadCurrentTime(ObservableEmitter<Void> e) {
        cmdClient.getValue(1, 3017, new CamCmdCallback<NovaCamSDBean>() {
            @Override
            protected void onSuccess(NovaCamSDBean model) {
                currentTime = MediaTimeUtil.formatFileSize(Long.parseLong(model.getValue()));
                e.onComplete();
            }

            @Override
            protected void onError(Throwable ex) {
                e.onComplete();
            }
        });
    }

    // 取得循环录像时长，单位为秒
    private int getLoopTimeSeconds() {
        // The 2003 preference holds an option index, default 1; the matching option's id is read
        // as a number followed by MIN.
        int itemIndex = Integer.parseInt(settings.getString("2003", "1"));
        NovaCamSettingItemBean itemBean = NovaSettingUtil.getOptionItem(CalveRelApplication.novaSettings, 2003, itemIndex);
        if (itemBean == null) return 0;
        // 去掉包含MIN, 转换为整型
        int second = 0;
        try {
            // For example, id 3MIN gives the substring 3 and a result of 180 seconds. An id
            // without MIN makes indexOf return -1, so substring throws, second stays 0, the result
            // is 0 and no countdown starts.
            second = Integer.parseInt(itemBean.getId().substring(0, itemBean.getId().indexOf("MIN")));
        } catch (RuntimeException ignore) {
        }
        return second * 60;
    }

    /**
     * Reads the version with getVersion and, if that fails, retries with getVersion58 on the same
     * command. The source completes either way, so a version failure never stops the chain.
     */
    private void loadCameraVersion(ObservableEmitter<Void> e) {
        cmdClient.getVersion(1, 3012, new CamCmdCallback<CamVersionBean>() {
            @Override
            protected void onSuccess(CamVersionBean model) {
                AppConstants.CameraSettings.firmwareVersion = model.getString();
                e.onComplete();
            }

            @Override
            protected void onError(Throwable ex) {
                cmdClient.getVersion58(1, 3012, new CamCmdCallback<CamVersion58Bean>() {
                    @Override
                    protected void onSuccess(CamVersion58Bean model) {
                        AppConstants.CameraSettings.firmwareVersion = model.getString();
                        e.onComplete();
                    }

                    @Override
                    protected void onError(Throwable ex) {
                        e.onComplete();
                    }
                });
            }
        });
    }

    /**
     * Sends 3001 with state. On success it restarts playback and makes the resolution text
     * invisible for 0 or visible otherwise; INVISIBLE keeps its layout space.
     */
    private void setResolutionTextVisible(int state) {
        cmdClient.sendValue(1, 3001, state, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean model) {
                showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                playVideo();
                if (state == 0) {
                    mResolutionText.setVisibility(View.INVISIBLE);
                } else {
                    mResolutionText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onError(Throwable e) {
                showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
            }
        });
    }

    /**
     * Sends 2007; both outcomes are ignored.
     */
    private void setMicEnabled(int state) {
        cmdClient.sendValue(1, 2007, state, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean model) {
            }

            @Override
            protected void onError(Throwable e) {
            }
        });
    }

    // 查询录像的剩余时间
    private void queryRemainingTime() {
        // The 2016 value is whole seconds already recorded; startTimers shows it as elapsed time.
        // Errors leave the timers as they are, and the countdown is not touched.
        cmdClient.getValue( 1, 2016, new CamCmdCallback<NovaCamSDBean>() {
            @Override
            protected void onSuccess(NovaCamSDBean model) {
                haveTime = Integer.parseInt(model.getValue());
                startTimers(haveTime);
                Logger.debug("ltnq have", String.valueOf(haveTime));
            }

            @Override
            protected void onError(Throwable e) {

            }
        });
    }

    // 开始或停止录像
    private void setRecording(int state, boolean showResult) {
        // Only status 0 changes isRecording and the controls. -11 shows the card-full note, -13 a
        // warning with dash_hi_setting_fast, and any other status an error tip. showResult false,
        // as the notification handler passes, suppresses only the success tip.
        cmdClient.setValue(1, 2001, state, new CamCmdCallback<CamListCmdBean>() {
            @Override
            protected void onSuccess(CamListCmdBean model) {
                if (model.getStatus() == 0) {
                    if (state == 0) {
                        isRecording = false;
                        resetRecordState();
                    } else if (state == 1) {
                        isRecording = true;
                        showRecordingState();
                        queryRemainingTime();
                    }
                    if (showResult) {
                        showTip(getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
                    }
                } else if (model.getStatus() == -11) {
                    showTip(getResources().getString(R.string.note_tf_card_full), TipDialog.TYPE.WARNING);
                } else if (model.getStatus() == -13) {
                    showTip(getResources().getString(R.string.dash_hi_setting_fast), TipDialog.TYPE.WARNING);
                } else {
                    showTip(getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
                }
            }

            @Override
            protected void onError(Throwable e) {
                // A transport failure only closes any tip dialog and logs.
                Logger.debug(String.valueOf(e));
                dismissTip();
            }
        });
    }

    /**
     * Does nothing until a URL has arrived in the intent.
     */
    private void playVideo() {
        if (fileBrowseUrl != null) {
            video_view.setUrl(fileBrowseUrl);
            video_view.start();
            video_view.setScreenScale(3);
        }
    }

    //弹窗提示信息
    void showTip(String title, TipDialog.TYPE type) {
        TipDialog.show(this, title, type);
    }

    //loading
    private void showLoading(String title) {
        WaitDialog.show(this, title);
    }

    /**
     * Receives RxBus events with code 9002 as JSON, and malformed JSON is dropped. Only cmd 3020
     * is handled: its status becomes a handler message, so that UI change happens later, from the
     * handler's queue.
     */
    @Subscribe(code = 9002)
    public void rxBusEvent(String bean) {
        CamListCmdBean camListCmdBean = null;
        try {
            camListCmdBean = JsonUtils.fromJson(bean, CamListCmdBean.class);
        } catch (Exception e) {
            // Do nothing
        }
        if (camListCmdBean == null) return;

        Logger.debug(String.format("收到%s通知, 状态: %d", camListCmdBean.getCmd(), camListCmdBean.getStatus()));
        if ("3020".equals(camListCmdBean.getCmd())) {
            handler.sendEmptyMessage(camListCmdBean.getStatus());
            // For 27 the timers restart at once from the current haveTime; the queued message then
            // re-queries 2016 and corrects them.
            if (camListCmdBean.getStatus() == 27) {
                resetTimers();
                startTimers(haveTime);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live;
    }

    /**
     * Portrait height of the video frame, saved in initViews and restored when leaving landscape.
     */
    private int portraitFrameHeight = 0;

    AppBarLayout app_bar;
    LinearLayout linear_rec;
    LinearLayout mLinearHead;
    LinearLayout mMic_pic;
    LinearLayout mLinearBottom;
    LinearLayout mHorizontal;
    LinearLayout mVertical;
    CardView mSwitch;
    TextImageView ijk_voice;
    ImageView ijk_img_sd;
    TextImageView ijk_img_sd_no;
    TextImageView ijk_record;
    LinearLayout liveSnapshot;
    CardView mRecord;
    CardView mResolution;
    TextImageView mLiveResolution;
    RelativeLayout mSettings;
    CardView mVoice;
    CardView mPicInPic;
    CardView mGalley;
    IjkVideoView video_view;
    FrameLayout frameLayout;
    ConstraintLayout mFunction;
    ConstraintLayout mRootLive;
    ImageView mMicImage;
    TextView mResolutionText;
    LinearLayout mLive;
    LinearLayout mLiveBack;
    GifImageView gifImageView;
    TextImageView mLiveRecordH;
    TextImageView mTvModel;
    TextImageView tvSnapshot;
    TextImageView tvRes;
    TextImageView mTvLiveText;
    //缓冲动画控件
    ImageView mProgress;

    @Override
    protected void initData() {
        super.initData();
        //初始化rxbus
        RxBus.getInstance().register(this);
        settings = new PreferenceStore(CalveRelApplication.getContext(), true);
        // A stored Domestic value of 1 or 2 sets isDomestic; other values leave it as it is.
        int screenMode = settings.getInt("Domestic", 0);
        if (screenMode == 1 || screenMode == 2) {
            AppConstants.isDomestic = true;
        }
        Intent intent = getIntent();
        // Both extras are read before initPlayer, which uses fileBrowseUrl.
        fileBrowseUrl = intent.getStringExtra("arg_key_file_browse_url");
        recordingStatus = intent.getStringExtra("nova_recording_status");
        initPlayer();
    }

    /**
     * Launch extra checked in loadCurrentStatus; it is cleared once acted on.
     */
    private String recordingStatus;


    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The mode switch stays disabled until a status reply lists 1002.
        mSwitch.setEnabled(false);
        mTvModel.setTextColor(getResources().getColor(R.color.mask_color));
        // Saved before any rotation, for toggleFullScreen to restore.
        portraitFrameHeight = frameLayout.getLayoutParams().height;
        handler = new MessageHandler(this);
        pipEnabled = false;
        disablePip();
        subscribeInitialQueries();
        if (AppConstants.sdCardReady) {
            ijk_img_sd.setVisibility(View.VISIBLE);
            ijk_img_sd_no.setVisibility(View.GONE);
            showRecordingState();
        } else {
            ijk_img_sd.setVisibility(View.GONE);
            ijk_img_sd_no.setVisibility(View.VISIBLE);
            mLiveRecordH.setDrawableLeft(mLiveRecordH, R.mipmap.domestic_live_start_video);
            mSwitch.setEnabled(false);
            mTvModel.setTextColor(getResources().getColor(R.color.mask_color));
            tvSnapshot.setTextColor(getResources().getColor(R.color.mask_color));
            ToastUtils.showText(getResources().getString(R.string.live_no_tf));
        }
        playVideo();
        // 延时执行loop/have的计算
        handler.postDelayed(() -> {
            Logger.debug("LiveNovaActivity", "mLoopTime: " + loopTime + ";mHaveTime-->" + haveTime);
            if (isRecording) {
                if (haveTime == 0)
                    return;
                if (loopTime == 0)
                    return;
                disposeSubscription();
                startCountdown(Math.abs(loopTime-haveTime));
                Logger.debug("ltnq loop-have", String.valueOf(loopTime-haveTime));
            }
        }, 2000);
    }

    /**
     * Builds a fresh IjkPlayer for deviceType on a SurfaceView, points it at fileBrowseUrl and
     * starts it; the spinner stays until play state 3.
     */
    protected void initPlayer() {
        showProgress();
        IjkPlayer player = new IjkPlayer(this);
        player.setVideoConfiguration(AppConstants.deviceType);
        video_view.setPlayerConfig(new PlayerConfig.Builder()
                .usingSurfaceView()
                .setCustomMediaPlayer(player)
                .build());
        video_view.setUrl(fileBrowseUrl);
        video_view.start();
        video_view.setScreenScale(3);
        // firstLoad ensures the state listener is added only once across rebuilds.
        if (firstLoad) {
            video_view.addOnVideoViewStateChangeListener(this);
            firstLoad = !firstLoad;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*==========================生命周期==========================*/
    @Override
    protected void onStart() {
        super.onStart();
        //初始化service
        startServices();
        // The subscribe call runs loadCurrentStatus from here on every start, outside the concat
        // chain; its results and errors are only logged.
        Observable.create(this::loadCurrentStatus).subscribe(v -> { }, e -> Logger.debug(String.valueOf(e)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the stream that onPause released.
        playVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops and releases the player whenever the screen is paused.
        video_view.stopPlayback();
        video_view.release();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销rxbus
        RxBus.getInstance().unregister(this);
        // Releases tvRes and cancels the countdown after unregistering from RxBus.
        tvRes.release();
        disposeSubscription();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).
                statusBarDarkFont(false). //顶部状态栏亮色或暗色
                fitsSystemWindows(true). //顶部状态栏是否加padding
                statusBarColor(R.color.domestic_main_red).
                init();
    }

    /**
     * Runs on every onStart; stopServices stops both services in handleBack.
     */
    private void startServices() {
        Intent intent = new Intent(this, WiFiMonitorService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
        intent = new Intent(this, NovaMessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * Shown for notification statuses 29 and 8; confirming finishes this screen.
     */
    private void showAlbumNote() {
        ConfirmDialog dialog = ConfirmDialog.create(this);
        dialog.showConfirm(dialog, false, R.string.album_note, R.string.note_rear_camera,
                this::finish);
    }

}
