package cn.com.jalnenor.azdome.ui.activity.cam;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;

import app.ui.camera2.CameraPresenter;
import app.ui.camera2.CameraView;
import base.mvp.BasePresenter;
import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.model.bean.hi.HiViewModel;
import cn.com.jalnenor.azdome.ui.widgets.dialog.CommonDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseMVPCompatActivity;
import cn.com.library.rxbus.RxBus;
import common.lib.cam.api.command.CamCmdSender;
import core.common.base.widget.dialog.LoadingDialogUtil;
import hicam.presenter.HiSettingPresenter;
import pl.droidsonroids.gif.GifImageView;

/**
 * Base of a camera's live view (activity_ijk_video): plays the stream the intent names
 * (arg_key_file_browse_url), keeps the camera's live state, and offers the view helpers and the hooks the
 * live view fills in. It is registered on the RxBus, so the live view's @Subscribe methods get the
 * camera's push messages (9002); the presenter (stateManager) reads the camera's audio state into the
 * view model.
 */
public abstract class BaseIjkVideoActivity extends BaseMVPCompatActivity<CameraPresenter>
        implements CameraView, OnVideoViewStateChangeListener {

    IjkVideoView video_view;
    RelativeLayout ijk_img_capture;
    RelativeLayout captureRL_horizontal;
    RelativeLayout ijk_img_sd;
    ImageView ijk_record;
    ImageView ijk_horizontal;
    ImageView img_ijk_switch;
    ImageView img_ijk_mode;
    ImageView ijk_snap_img_start;
    ImageView ijk_snap_img_stop;
    FrameLayout frameLayout;
    GifImageView gifImageView;
    ProgressBar progress;
    TextView tv_rec;
    View app_bar;
    View ijk_view;
    View ijk_view_top;

    protected final CamCmdSender camApi = new CamCmdSender();
    protected CameraPresenter stateManager;
    protected HiViewModel viewModel;
    protected CommonDialog loadingDialog;

    protected boolean isRecording;
    protected boolean isEmergencyRecording;
    protected boolean rearCameraOff;
    /** True: the camera records no sound, so the next audio tap turns it on. */
    protected boolean audioOff;
    protected boolean isParking;
    protected boolean canCapture = true;
    protected boolean isPortrait = true;
    /** Allows one refresh of the stream after a play error. */
    protected boolean needRefresh = true;
    protected String previewCameraId;
    protected String streamUrl;
    /** The picture's upright height, restored when fullscreen ends. */
    protected int playerHeight;
    /** Counts the replies of the settings reads that openSettings starts. */
    protected int settingsResponseCount;
    protected long captureDelay = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ijk_video;
    }

    @Override
    public BasePresenter createPresenter() {
        return stateManager = HiSettingPresenter.create();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        streamUrl = getIntent().getStringExtra("arg_key_file_browse_url");
        loadingDialog = new CommonDialog.Builder(this).setStyle(2).setCancelable(true).build();
        playerHeight = frameLayout.getLayoutParams().height;
        video_view.addOnVideoViewStateChangeListener(this);
        initHandler();
        onInitData(savedInstanceState);
    }

    @Override
    protected void registerRxBus() {
        RxBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopPreview();
    }

    @Override
    protected void onDestroy() {
        RxBus.getDefault().unregister(this);
        dismissLoading();
        video_view.release();
        super.onDestroy();
    }

    // ---- hooks the live view fills in ----

    protected void initHandler() {
    }

    protected void onInitData(Bundle savedInstanceState) {
    }

    protected void startMessageService() {
    }

    protected void exitPreview() {
    }

    protected void toggleFullscreen() {
    }

    protected void takeSnapshot() {
    }

    protected void openGallery() {
    }

    protected void selectCamera() {
    }

    protected void toggleAudio() {
    }

    protected void toggleRecording() {
    }

    /** Each opening reads the settings anew. */
    public void openSettings() {
        settingsResponseCount = 0;
    }

    /** The camera's record state: "1" recording, anything else stopped. */
    public abstract void onStateChanged(String state);

    // ---- CameraView: the presenter's reports ----

    @Override
    public void showToast(String state) {
        onStateChanged(state);
    }

    @Override
    public void showProgress() {
    }

    @Override
    public void hideProgress() {
    }

    @Override
    public void showEmpty() {
    }

    // ---- player ----

    /** Plays streamUrl anew; the spinner shows until the picture plays (showPlaying). */
    protected void startPreview() {
        progress.setVisibility(View.VISIBLE);
        ijk_horizontal.setVisibility(View.GONE);
        IjkPlayer player = new IjkPlayer(this);
        player.setVideoConfiguration(AppConstants.deviceType);
        video_view.setPlayerConfig(new PlayerConfig.Builder().usingSurfaceView().setCustomMediaPlayer(player).build());
        video_view.setUrl(streamUrl);
        video_view.start();
        video_view.setScreenScale(3);
    }

    protected void stopPreview() {
        video_view.stopPlayback();
        video_view.release();
    }

    protected void showPlaying() {
        progress.setVisibility(View.GONE);
        ijk_horizontal.setVisibility(View.VISIBLE);
    }

    /** Listens to the camera's state: its push messages come through MessageService. */
    protected void startStateListener() {
        startMessageService();
    }

    // ---- views ----

    protected void showRecording() {
        ijk_snap_img_start.setVisibility(View.GONE);
        ijk_snap_img_stop.setVisibility(View.VISIBLE);
        ijk_img_capture.setVisibility(View.VISIBLE);
        gifImageView.setVisibility(View.VISIBLE);
        tv_rec.setVisibility(View.VISIBLE);
    }

    protected void showRecordStopped() {
        ijk_snap_img_start.setVisibility(View.VISIBLE);
        ijk_snap_img_stop.setVisibility(View.GONE);
        ijk_img_capture.setVisibility(View.GONE);
        gifImageView.setVisibility(View.GONE);
        tv_rec.setVisibility(View.GONE);
    }

    /** The bars above and below the picture; hidden in fullscreen. */
    protected void setBarsVisibility(int visibility) {
        app_bar.setVisibility(visibility);
        ijk_view.setVisibility(visibility);
        ijk_view_top.setVisibility(visibility);
    }

    /** A notice that stays until LoadingDialogUtil.dismiss() (the end of an emergency recording). */
    protected void showNoticeDialog(String text) {
        LoadingDialogUtil.show(this, text, false);
    }

    protected void dismissLoading() {
        loadingDialog.dismiss();
    }
}
