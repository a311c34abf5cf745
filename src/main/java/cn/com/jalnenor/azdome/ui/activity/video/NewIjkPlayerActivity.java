/*
 * Plays one video, either streamed from a connected camera (deviceType 0) or read from a local
 * file (deviceType 1), and offers delete, download, share and clip actions around the player.
 * parseIntent, called from initData, fills the URLs and paths from the intent and picks which map
 * view is visible; initView reads deviceType and fileName, so it needs parseIntent to have run,
 * then builds the download dialog, calls setupPlayer and wires the clipper. playerStateListener
 * shows and hides wait dialogs, drives the track map for local files and rebuilds the player after
 * state 117. The download flags are shared with onPause and onRestart, so a download interrupted
 * by leaving the screen is cancelled and then reported as failed on return.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import app.cam.api.CameraApi;
import app.calverel.track.TrackMapDrawer;
import core.module.app.main.map.MapboxHelper;
import app.util.FileNameUtil;
import app.util.NetworkUtils;
import app.video.clip.VideoClipper;
import core.module.base.download.DownloadListener;
import core.module.base.download.Downloader;
import core.common.base.net.ApiClient;
import core.common.base.net.RxSchedulers;
import calverel.core.base.util.FileUtils;
import core.common.base.util.Logger;
import app.calverel.common.util.ThreadUtils;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.azdome.ui.widgets.dialog.CommonDialog;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.library.base.activity.BaseCompatActivity;
import cn.com.library.rxbus.RxBus;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.barlibrary.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.mapbox.mapboxsdk.Mapbox;
import com.mapbox.mapboxsdk.maps.MapView;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.reactivex.Observable;

import share.kit.core.SystemShare;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Layout views are bound through ButterKnife annotations; mContext and mImmersionBar are not
 * declared here and come from BaseCompatActivity.
 */
public class NewIjkPlayerActivity extends BaseCompatActivity {
    /**
     * The only player view: setupPlayer replaces its player config and controller, and
     * releasePlayer, onDestroy and the state-117 branch tear it down.
     */
    @BindView(R.id.video_view)
    IjkVideoView videoView;

    /**
     * 百度地图mapview
     */
    @BindView(R.id.bdmap_view)
    com.baidu.mapapi.map.MapView mMapView;
    /**
     * mapbox地图mapview
     */
    @BindView(R.id.mapbox_view)
    MapView mBoxMapView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    @BindView(R.id.ijk_share)
    RelativeLayout ijk_share;
    @BindView(R.id.video_del)
    RelativeLayout mVideoDel;
    @BindView(R.id.video_down)
    RelativeLayout video_down;
    @BindView(R.id.ijk_path_name)
    TextView tvPathName;

    /**
     * initData gives this text the mask color when the downloaded copy already exists, so the
     * download entry looks disabled.
     */
    @BindView(R.id.video_down_textimage)
    TextImageView videoViewdown;

    private String fileUrl, fileName;    //视频url
    /**
     * localDir + localName is the download target, and whether that path exists decides local
     * playback, the greyed download icon and the "file exists" toast.
     */
    private String localName, localFile, localDir;    //本地视频url
    /**
     * Static, so it is shared by every instance and overwritten by each parseIntent; it is
     * separate from AppConstants.deviceType, which picks the camera API used for deleting.
     */
    public static int deviceType;        //设备类型
    /**
     * Created along with the activity, so the delayed download-dialog dismissals run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    /**
     * Returned with localFile in the delete result so the caller can locate the removed entry.
     */
    private int filePos;                        //文件位置
    /**
     * Both map helpers are created lazily on play state 3 and set back to null on state -1, so the
     * next state 3 builds a fresh one.
     */
    private TrackMapDrawer baiduMapHelper;
    private MapboxHelper mapboxHelper;

    private VideoClipper videoEditor;
    /**
     * Clip range picked with two taps: both null means the next tap sets the start; they are reset
     * after a clip completes, fails, or the dialog is cancelled.
     */
    private String editStartTime = null, editEndTime = null;
    /**
     * Only set for deviceType 1 from the bundle; it stays 0 otherwise, which sends sharing to the
     * system share sheet.
     */
    private int videoDuration;
    /**
     * Lets setupPlayer run again on state 117 without adding playerStateListener a second time.
     */
    private boolean firstPlay = true;
    private boolean ijkPlayerEnabled = true;
    private CommonDialog downloadDialog;
    /**
     * Set to false when onPause cancels a download; onRestart then shows the failure toast and
     * sets it back to true, so the toast appears once.
     */
    private boolean downloadInProgress = true;
    /**
     * True only from the start of downloadVideo until onError or onComplete fires.
     */
    private boolean downloadRunning = false;
    /**
     * Player position at the first clip tap, compared at the second tap to put the range in order.
     */
    private int seekStartPosition = 0;

    @Override
    public int getLayoutId() {
        // The Mapbox instance must exist before a layout containing a Mapbox MapView is inflated,
        // so it is created here, where the layout id is requested.
        Mapbox.getInstance(this, getString(R.string.access_token));
        return R.layout.activity_new_ijkplayer;
    }

    @Override
    protected void initData() {
        super.initData();
        // Paired with the unregister in onDestroy.
        RxBus.getDefault().register(this);
        parseIntent();
        // Marks the download entry as already done when the target file exists.
        if (FileUtils.exists(localDir + localName)) {
            videoViewdown.setTextColor(getResources().getColor(R.color.mask_color));
        }
    }

    /**
     * 初始化状态栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Light status-bar icons in dark mode, dark icons otherwise.
        if (AppConstants.darkMode) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void onDestroy() {
        // Map helper and Baidu map view are released before the player, and the listener is
        // removed first so state changes fired by releasePlayer do not reach playerStateListener.
        super.onDestroy();
        if (baiduMapHelper != null) {
            baiduMapHelper.release();
        }
        mMapView.onDestroy();
        RxBus.getDefault().unregister(this);
        videoView.removeOnVideoViewStateChangeListener(playerStateListener);
        releasePlayer();
    }

    /**
     * 返回键：释放播放器并关闭页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Releases the player right away instead of waiting for onDestroy, which calls
        // releasePlayer again on a player that has already been released.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (videoView != null) {
                releasePlayer();
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // downloadRunning can only be true after downloadVideo, which runs after initView has
        // built downloadDialog, so the dialog is not null here.
        if (downloadRunning && downloadDialog.isShowing()) {
            Downloader.cancel();
            downloadDialog.dismiss();
            downloadInProgress = false;
        }
        // Paired with the start in onResume, so playback continues when the screen returns.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart only runs after the activity was stopped, so the failure toast shows when the
        // user comes back to a download that onPause cancelled.
        if (!downloadInProgress) {
            ToastUtils.showRes(R.string.album_download_failed);
            downloadInProgress = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null) {
            // Also runs on the first resume, after setupPlayer has already called start.
            videoView.start();
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        Bundle bundle = getIntent().getExtras();
        if (null != intent) {
            // A missing extra gives 0, the camera-stream case.
            deviceType = intent.getIntExtra("arg_key_device", 0);
            switch (deviceType) {
                case 0:
                    fileUrl = intent.getStringExtra("arg_key_file_browse_url");
                    fileName = intent.getStringExtra("arg_key_file_browse_file");
                    localFile = intent.getStringExtra("arg_key_file_browse_local_file");
                    localName = intent.getStringExtra("arg_key_file_browse_name");
                    filePos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);

                    if (fileUrl.toUpperCase().contains("EMER")) {
                    }
                    // Downloads go under the app's external Downloads directory, in a fixed
                    // subfolder followed by fileName; a fileName of "Movie" ends in ".../Movie/".
                    localDir = ThreadUtils.getApp().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/Lingdu/" + fileName + "/";
                    tvPathName.setText(FileNameUtil.getFileName(fileUrl));
                    // Both maps are hidden for camera streams; a track is only drawn for local
                    // files, matching the deviceType check in play state 3.
                    mMapView.setVisibility(View.GONE);
                    mBoxMapView.setVisibility(View.GONE);
                    break;
                case 1:
                    if (bundle != null) {
                        fileUrl = bundle.getString("arg_key_file_browse_local");//得到播放地址
                        fileName = intent.getStringExtra("arg_key_file_browse_file");//得到文件名
                        videoDuration = bundle.getInt("arg_key_file_browse_videotime", 0);
                    }

                    video_down.setVisibility(View.GONE);
                    ijk_share.setVisibility(View.VISIBLE);
                    tvPathName.setText(FileNameUtil.getFileName(fileUrl));//文件名称
                    // The same channel test in play state 3 decides whether MapboxHelper or
                    // TrackMapDrawer draws the track, so the visible view always matches the
                    // helper that uses it.
                    if(CalveRelApplication.getChannel(this).equals("KaCam")){

                        mMapView.setVisibility(View.GONE);
                        mBoxMapView.setVisibility(View.VISIBLE);

                    }else {
                        mMapView.setVisibility(View.VISIBLE);
                        mBoxMapView.setVisibility(View.GONE);

                    }

                    // Checks connectivity and DNS resolution on a new thread and emits a string
                    // only when the check fails, so the toast, shown on the main thread, appears
                    // only when offline.
                    Observable.create(emitter -> {
                        if (com.blankj.utilcode.util.NetworkUtils.isConnected() && com.blankj.utilcode.util.NetworkUtils.isAvailableByDns("www.baidu.com")) {
                            //网络畅通
                        } else {
                            //网络不通
                            emitter.onNext(getResources().getString(R.string.no_network));
                        }
                        emitter.onComplete();
                    })
                            .subscribeOn(io.reactivex.schedulers.Schedulers.newThread())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(s -> ToastUtils.show((String) s));
                    break;

            }
        }
    }


    /**
     * IjkPlayer
     * IjkPlayer解码配置
     */
    private void setupPlayer() {
        // This controller is the one attached by the last setVideoController call; setVideoEdit on
        // it is true only for a camera stream that has not been downloaded yet.
        StandardVideoController controller = new StandardVideoController(this);

        // A ".MOV" or ".mov" video plays on IjkPlayer until state 117 clears ijkPlayerEnabled.
        // Every other video plays on ExoMediaPlayer.
        if (ijkPlayerEnabled && (fileUrl.contains(".MOV") || fileUrl.contains(".mov"))) {
            videoView.setPlayerConfig(new PlayerConfig.Builder()
                    .autoRotate()//启动重力感应自动进入/退出全屏
                    .setCustomMediaPlayer(new IjkPlayer(this))
                    .build());
        } else {
            videoView.setPlayerConfig(new PlayerConfig.Builder()
                    .autoRotate()//启动重力感应自动进入/退出全屏
                    .setCustomMediaPlayer(new ExoMediaPlayer(this))
                    .build());
        }
        //设置控制器，如需定制，可继承BaseVideoController
        videoView.setVideoController(new StandardVideoController(this));
        // firstPlay flips to false here, so later calls skip adding the listener.
        if (firstPlay) {
            videoView.addOnVideoViewStateChangeListener(playerStateListener);
            firstPlay = !firstPlay;
        }
        Logger.debug("ltnq videourl", fileUrl);

        switch (deviceType) {
            case 0:
                // A downloaded copy takes priority over streaming from the camera.
                if (FileUtils.exists(localDir + localName)) {
                    videoView.setUrl("file://" + localDir + localName); //设置文件播放
                    videoView.start();
                    controller.setVideoEdit(false);
                } else {
                    videoView.setUrl(fileUrl); //设置视频地址
                    videoView.start();//开始播放，不调用则不自动播放
                    controller.setVideoEdit(true);
                }
                break;
            case 1:
                videoView.setVideoController(controller);
                videoView.setUrl("file://" + fileUrl); //设置文件播放
                videoView.start();
                controller.setVideoEdit(false);
                break;
        }

        videoView.setVideoController(controller);
        videoView.setScreenScale(3);
    }

    /**
     * 删除确认弹框
     */
    private void showDeleteDialog() {
        // Camera files are deleted remotely through the camera API, and local files are deleted on
        // the device.
        switch (deviceType) {
            case 0:
                AlertDialog.Builder alert = new AlertDialog.Builder(this);
                alert.setMessage(getResources().getString(R.string.album_del_undone));
                alert.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> {
                    // Playback stops before the request is sent, so the stream stays closed even
                    // if the delete then fails.
                    videoView.pause();
                    videoView.stopPlayback();

                    // Each module type deletes through a different camera API. A deviceType other
                    // than 1, 2 or 3 sends nothing, even though playback has already stopped.
                    switch (AppConstants.deviceType) {
                        // Every success branch sends localFile and filePos back with the same
                        // result code and finishes; every failure only shows a toast, which leaves
                        // the activity open with playback stopped.
                        case 1:
                            ApiClient.create("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                                    .deleteFile(localFile)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(s -> {
                                        Logger.info("nq", String.valueOf(s));
                                        ToastUtils.show(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("mLocal", localFile);
                                        intent.putExtra("index", filePos);
                                        this.setResult(-8, intent);
                                        finish();
                                    }, e -> {
                                        Logger.info("nq", String.valueOf(e));
                                        ToastUtils.show(getResources().getString(R.string.album_del_failed));
                                    });
                            break;
                        case 2:
                            ApiClient.create("http://192.168.1.254", CameraApi.class)
                                    .sendCmdWithString(1, 4003, localFile)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(bean -> {
                                        Logger.info("ltnq", String.valueOf(bean));
                                        ToastUtils.show(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("mLocal", localFile);
                                        intent.putExtra("index", filePos);
                                        this.setResult(-8, intent);
                                        finish();
                                    }, e -> {
                                        Logger.info("ltnq", String.valueOf(e));
                                        ToastUtils.show(getResources().getString(R.string.album_del_failed));
                                    });

                            break;

                        case 3:
                            ApiClient.create("http://192.72.1.1/cgi-bin/", CameraApi.class)
                                    .getConfigProperty("del", localFile)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(s -> {
                                        Logger.info("nq", String.valueOf(s));
                                        videoView.pause();
                                        videoView.stopPlayback();
                                        ToastUtils.show(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("mLocal", localFile);
                                        intent.putExtra("index", filePos);
                                        this.setResult(-8, intent);
                                        finish();
                                    }, e -> {
                                        Logger.info("nq", String.valueOf(e));
                                        ToastUtils.show(getResources().getString(R.string.album_del_failed));
                                    });

                            break;
                    }
                });
                alert.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                alert.create().show();
                break;
            case 1:
                AlertDialog.Builder oldal = new AlertDialog.Builder(this);
                oldal.setMessage(getResources().getString(R.string.album_del_confirm));
                oldal.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> {
                    // The file is removed through FileUtils, then an RxBus event is posted before
                    // finishing; no activity result is set on this path.
                    FileUtils.delete(this, FileUtils.fromPath(fileUrl));
                    RxBus.getDefault().post(10008, 6);
                    finish();
                });
                oldal.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                oldal.create().show();
                break;
        }
    }

    private void initVideoEditor() {
        // The clipper reads from fileUrl, and each listener callback restarts playback except
        // onCancel, which only stops the running FFmpeg task.
        videoEditor = new VideoClipper.ClipBuilder(
                this)
                .setPath(fileUrl)
                .build();
        videoEditor.setListener(new VideoClipper.ClipListener() {
            @Override
            public void onComplete(String outPutPath) {
                ToastUtils.show(outPutPath);
                editStartTime = null;
                editEndTime = null;
                videoView.start();
            }

            @Override
            public void onCancel() {
                RxFFmpegInvoke.getInstance().exit();
            }

            @Override
            public void onError(String message) {
                ToastUtils.show(message);
                editStartTime = null;
                editEndTime = null;
                TipDialog.dismiss();
                videoView.start();
            }
        });

        // Called once per clip tap, and the tapped time is prefixed with "00:", so a seek of
        // "01:25" becomes "00:01:25"; after both ends are set, further taps do nothing until the
        // range is reset.
        videoView.setVideoEdit(seek -> {
            // Clipping is only offered on API 23 and later; older versions get a toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Logger.debug("ltnq seek", seek);
                if (null == editStartTime) {
                    editStartTime = "00:" + seek;
                    seekStartPosition = (int) videoView.getCurrentPosition();
                } else if (null == editEndTime) {
                    editEndTime = "00:" + seek;
                    // Positions decide the order: with a first tap at 40000 and a second at 10000,
                    // the dialog receives (editEndTime, editStartTime), so the earlier time is
                    // always passed as the start.
                    if (seekStartPosition < (int) videoView.getCurrentPosition()) {
                        showEditDialog(editStartTime, editEndTime);
                    } else {
                        showEditDialog(editEndTime, editStartTime);
                    }
                }
            } else {
                ToastUtils.showRes(R.string.note_not_support);
            }
        });
    }

    private void showEditDialog(String start, String end) {
        LDDialog.Builder dialog = new LDDialog.Builder(this);
        dialog.setTitle(getResources().getString(R.string.video_ijk_edittitle));
        dialog.setMessage(String.format(getResources().getString(R.string.video_ijk_edittitle_starttime), start) + "\n"
                + String.format(getResources().getString(R.string.video_ijk_edittitle_endtime), end));
        dialog.setWidthRatio(0.8f);
        dialog.setPositiveButton(getResources().getString(R.string.cam_album_confirm), d -> {
            videoView.pause();
            com.kongzue.dialog.v3.WaitDialog.show(this, getResources().getString(R.string.main_loading));
            // The output folder under FileUtils.rootDir is "/Movie/" when fileName contains
            // "Movie", otherwise "/Ro/"; playback is paused and a wait dialog shown first, and the
            // clip listener resumes playback afterwards.
            videoEditor.clip(fileName.contains("Movie") ?
                            FileUtils.rootDir + "/Movie/" :
                            FileUtils.rootDir + "/Ro/",
                    start, end);
            d.dismiss();
        });
        dialog.setNegativeButton(getResources().getString(R.string.album_cancel), d -> {
            // Clearing both times means the next tap starts a new range.
            editStartTime = null;
            editEndTime = null;
            d.dismiss();
        });
        dialog.show();
    }

    private OnVideoViewStateChangeListener playerStateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void onPlayStateChanged(int playState) {
            Logger.debug("ltnq playState", String.valueOf(playState));
            // 播放器状态码；117 时禁用 IjkPlayer 并重新初始化播放器
            switch (playState) {
                case 1:
                    com.kongzue.dialog.v3.WaitDialog.show(NewIjkPlayerActivity.this, getResources().getString(R.string.main_loading));
                    break;
                case 3:
                    // Only local files draw a track: the first state 3 creates the helper bound to
                    // the map view and player, and later ones resume the existing helper.
                    if (deviceType == 1) {
                        if (CalveRelApplication.getChannel(NewIjkPlayerActivity.this).equals("KaCam")) {
                            if (mapboxHelper == null) {
                                mapboxHelper = new MapboxHelper(fileUrl);
                                mapboxHelper.init(NewIjkPlayerActivity.this,mBoxMapView,videoView);
                            } else
                                mapboxHelper.resume();

                        }else {
                            if (baiduMapHelper == null) {
                                baiduMapHelper = new TrackMapDrawer(fileUrl);
                                baiduMapHelper.init(NewIjkPlayerActivity.this,mMapView,videoView);
                            } else
                                baiduMapHelper.resume();
                        }
                    }
                    break;
                case 2:
                    TipDialog.dismiss();
                    break;
                case -1:
                    // Both helpers are released and set to null, so the next state 3 builds new
                    // ones against the current player.
                    if (baiduMapHelper != null) {
                        baiduMapHelper.release();
                        baiduMapHelper = null;
                    }

                    if (mapboxHelper != null) {
                        mapboxHelper.release();
                        mapboxHelper = null;
                    }
                    break;
                // The old player is released before setupPlayer rebuilds it. Because
                // ijkPlayerEnabled is now false, the rebuild picks ExoMediaPlayer.
                case 117:
                    ijkPlayerEnabled = false;
                    videoView.release();
                    // firstPlay is already false here, so setupPlayer does not register this
                    // listener again.
                    setupPlayer();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 释放
     */
    private void releasePlayer() {
        // Null-guarded and called from both onKeyDown and onDestroy, so it may run twice on one
        // player.
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.release();
        }
    }

    /**
     * Registers the downloaded file as a MediaStore video and copies its bytes in; on API 29 and
     * later the row stays pending until the copy finishes, so the gallery never shows a partial
     * file.
     */
    private void saveVideoToGallery(File file, String name) {
        ContentValues contentValues = new ContentValues();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The relative path only exists from API 29; older versions get the default location
            // of EXTERNAL_CONTENT_URI.
            contentValues.put(MediaStore.Video.Media.RELATIVE_PATH, "Movies/Lingdu");
        }
        contentValues.put(MediaStore.Video.Media.TITLE, name);
        contentValues.put(MediaStore.Video.Media.DISPLAY_NAME, name);
        contentValues.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, so 5500 ms is stored as 5 in
        // DATE_ADDED.
        contentValues.put(MediaStore.Video.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        contentValues.put(MediaStore.Video.Media.DATE_TAKEN, System.currentTimeMillis());
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 1);
            uri = mContext.getContentResolver().insert(MediaStore.Video.Media.getContentUri("external_primary"), contentValues);
        } else {
            uri = mContext.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues);
        }
        // If the insert fails nothing is copied, and the dismissal already scheduled in onComplete
        // still closes the dialog.
        if (uri == null) {
            return;
        }
        boolean copied = true;
        // try-with-resources closes the input stream, output stream and descriptor in reverse
        // order; any failure, including a null descriptor, marks the copy as failed.
        try (ParcelFileDescriptor descriptor = mContext.getContentResolver().openFileDescriptor(uri, "w");
             FileOutputStream outputStream = new FileOutputStream(descriptor.getFileDescriptor());
             FileInputStream inputStream = new FileInputStream(file)) {
            byte[] bytes = new byte[8 * 1024];
            int len;
            // Copies in 8 KiB chunks until read returns -1 at the end of the file.
            while ((len = inputStream.read(bytes)) > 0) {
                outputStream.write(bytes, 0, len);
            }
        } catch (Exception e) {
            copied = false;
            e.printStackTrace();
        }
        // A failed copy deletes the inserted row so no empty entry is left; a successful one on
        // API 29 and later clears IS_PENDING to publish the file.
        if (!copied) {
            mContext.getContentResolver().delete(uri, null, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            contentValues.clear();
            contentValues.put(MediaStore.Video.Media.IS_PENDING, 0);
            mContext.getContentResolver().update(uri, contentValues, null, null);
        }
        // A second delayed dismissal; onComplete has already posted one.
        handler.postDelayed(() -> downloadDialog.dismiss(), 2000);
    }

    @OnClick({R.id.ijk_back, R.id.ijk_share, R.id.video_del, R.id.video_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.ijk_share:
                videoView.pause();
                String extension = fileUrl.substring(fileUrl.length() - 3).toUpperCase();
                // On API 23 and up, videos with videoDuration of 15 or more open
                // VideoShareActivity. All other cases use the system share sheet with a content
                // Uri from NetworkUtils.getUriForFile.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && videoDuration >= 15) {
                    Intent intent = new Intent();
                    intent.putExtra("arg_key_file_browse_url", fileUrl);
                    startActivity(VideoShareActivity.class, intent);
                } else {
                    SystemShare.Builder shareBuilder = new SystemShare.Builder(this);
                    shareBuilder.setType("video/*");
                    shareBuilder.setUri(NetworkUtils.getUriForFile(mContext, new File(fileUrl)));
                    shareBuilder.setTitle(getResources().getString(R.string.settings_video_settings));
                    shareBuilder.setUseSystem(true);
                    shareBuilder.build().share();
                }
                break;
            case R.id.video_del:
                showDeleteDialog();
                break;
            case R.id.video_down:
                downloadVideo();
                break;
        }
    }

    /**
     * Does nothing but toast when the target file exists; otherwise it downloads into localDir
     * under localName, the same path setupPlayer and initData check.
     */
    private void downloadVideo() {
        if (!FileUtils.exists(localDir + localName)) {
            downloadInProgress = true;
            downloadRunning = true;
            // The target path is stored under this key only while the download runs; both onError
            // and onComplete remove it.
            CalveRelApplication.appHelper.put("arg_key_calverel_setting_video_down", localDir + localName);
            downloadDialog.updateProgress(0, R.string.main_loading, true);
            Downloader.download(fileUrl, localDir, localName, new DownloadListener() {
                @Override
                public void onProgress(int progress, long total, long done) {
                    downloadDialog.updateProgress(progress, R.string.Downloading, true);
                }

                // Clears the running flag and closes the dialog without a message; onPause's
                // cancel is reported separately through downloadInProgress and onRestart.
                @Override
                public void onError(Throwable e) {
                    downloadRunning = false;
                    CalveRelApplication.appHelper.remove("arg_key_calverel_setting_video_down");
                    downloadDialog.dismiss();
                }

                @Override
                public void onComplete(File file) {
                    // Shows 100 with the saved message, schedules a dismissal after 2 s, then
                    // copies the file into the gallery.
                    downloadRunning = false;
                    CalveRelApplication.appHelper.remove("arg_key_calverel_setting_video_down");
                    downloadDialog.updateProgress(100, R.string.album_download_saved, true);
                    handler.postDelayed(() -> {
                        downloadDialog.dismiss();
                    }, 2000);
                    saveVideoToGallery(file, file.getName());
                }
            });
        } else {
            ToastUtils.show(getResources().getString(R.string.album_file_exist));
        }
    }


    @Override
    @SuppressLint("CheckResult")
    protected void initView(Bundle view) {

        //保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The screen is kept on through both the window flag and the player view.
        videoView.setKeepScreenOn(true);


        // Both branches hide delete, so a "Ro" file from the camera never offers delete, whatever
        // deviceType is.
        if (deviceType == 0) {
            if (fileName.equals("Ro")) {
                int type = AppConstants.deviceType;
                if (type != 3 && type != 2) {
                    mVideoDel.setVisibility(View.GONE);
                } else {
                    mVideoDel.setVisibility(View.GONE);
                }
            }
        }

        // The download dialog must exist before downloadVideo or onPause uses it, so it is built
        // here along with the player.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setStyle(0);
        builder.setCancelable(true);
        downloadDialog = builder.build();
        downloadDialog.setListener(new PlayerDialogListener(this));
        setupPlayer();
        initVideoEditor();
    }
}
