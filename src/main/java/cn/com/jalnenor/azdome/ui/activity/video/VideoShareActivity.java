/*
 * Reads the video's length, then sets up two bars counted in whole seconds, a strip of frames and
 * a looping player. The bars set startMs and endMs. playPosition reads them every 100 ms to keep
 * playback within the chosen part and to place the red mark, and the confirm button passes them to
 * the clipper. The clipper reports back through the ClipListener methods: onComplete shares the
 * new file and onError shows its message. onDestroy stops the polling and the playback.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DurationFormatter;
import app.util.NetworkUtils;
import app.video.clip.VideoClipper;
import app.video.thumbs.ThumbnailAdapter;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;
import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.base.activity.BaseCompatActivity;

import share.kit.core.SystemShare;

import java.io.File;

/**
 * Shares a part of a local video (NewIjkPlayerActivity, extra arg_key_file_browse_url: its path).
 * It shows ten frames of the video, plays it with a red mark on the frames at the play position, and
 * lets the user pick the part with two bars (start and end, in either order). Confirm clips that
 * part into the album's VideoShare folder, re-encoded smaller, and opens the system share sheet.
 */
public class VideoShareActivity extends BaseCompatActivity implements SeekBar.OnSeekBarChangeListener,
        VideoClipper.ClipListener {

    RecyclerView mVideoThumbRecyclerView;
    ImageView mRedProgressIcon;
    ZVideoView mVideoView;
    TextView mVideoShootTipTv;
    RelativeLayout mLinearVideo;
    LinearLayout mSeekBarLayout;

    private SeekBar startBar, endBar;
    /**
     * Length in milliseconds from the file's metadata. It stays 0 if the metadata cannot be read.
     */
    private long duration;
    /**
     * The chosen part in milliseconds, with startMs no greater than endMs and both whole seconds.
     */
    private int startMs, endMs;
    private VideoClipper clipper;
    private final Handler handler = new Handler();

    /** Moves the red mark with the play position and plays the picked part over and over. */
    private final Runnable playPosition = new Runnable() {
        @Override
        public void run() {
            int position = mVideoView.getCurrentPosition();
            // Any position outside the part, including one at or past its end, jumps back to the
            // start, which makes the part loop. Example: with a part of 5000 to 12000 ms, position
            // 12040 seeks to 5000.
            if (position >= endMs || position < startMs) {
                mVideoView.seekTo(startMs);
                position = startMs;
            }
            // The mark sits framePadding from the left plus the share of usableWidth that the
            // position is of the length. Example: with usableWidth 1000, position 30000 of 60000
            // gives framePadding plus 500.
            mRedProgressIcon.setTranslationX(VideoClipper.framePadding + VideoClipper.usableWidth * position / (float) duration);
            // Re-posting itself keeps this running until onDestroy removes it.
            handler.postDelayed(this, 100);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        String path = getIntent().getStringExtra("arg_key_file_browse_url");
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            // The duration key gives milliseconds as text. On any failure the stack trace is
            // printed and duration keeps its value.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        startBar = findViewById(R.id.video_share_start);
        endBar = findViewById(R.id.video_share_end);
        // Bars count whole seconds, so a 65500 ms video gives bars of 0 to 65 and a part ending at
        // most at 65000 ms.
        startBar.setMax((int) (duration / 1000));
        endBar.setMax((int) (duration / 1000));
        // The end bar starts at the far right, so the first part is the whole video.
        endBar.setProgress(endBar.getMax());
        startBar.setOnSeekBarChangeListener(this);
        endBar.setOnSeekBarChangeListener(this);
        // Called once directly so that startMs, endMs and the label match the bars' starting
        // positions before any change event.
        onProgressChanged(startBar, 0, false);

        ThumbnailAdapter adapter = new ThumbnailAdapter(this);
        mVideoThumbRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mVideoThumbRecyclerView.setAdapter(adapter);
        clipper = new VideoClipper.ClipBuilder(this).setUri(Uri.fromFile(new File(path))).build();
        clipper.setListener(this);
        // Ten frames spread from 0 to the full length, each added to the strip as it arrives.
        clipper.extractFrames(10, 0, duration, (frame, interval) -> adapter.addThumb(frame));

        mVideoView.setVideoPath(path);
        mVideoView.start();
        handler.post(playPosition);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Either bar may pass the other, and the smaller value is the start. Example: start bar at
        // 40 and end bar at 10 give startMs 10000 and endMs 40000.
        startMs = Math.min(startBar.getProgress(), endBar.getProgress()) * 1000;
        endMs = Math.max(startBar.getProgress(), endBar.getProgress()) * 1000;
        mVideoShootTipTv.setText(getString(R.string.video_ijk_edittitle_starttime, DurationFormatter.formatHms(startMs / 1000))
                + "  " + getString(R.string.video_ijk_edittitle_endtime, DurationFormatter.formatHms(endMs / 1000)));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing either bar restarts playback at the part's start.
        mVideoView.seekTo(startMs);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_complete:
                mVideoView.pause();
                // Output goes under the app's external downloads folder; mkdirs changes nothing if
                // the folder already exists.
                File folder = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Lingdu/VideoShare");
                folder.mkdirs();
                clipper.trimVideo(true, folder.getPath() + "/", startMs, endMs);
                break;
            case R.id.ijk_back:
                finish();
                break;
        }
    }

    @Override
    public void onComplete(String outputPath) {
        // The file is shared through the Uri from NetworkUtils.getUriForFile, not as a raw path.
        new SystemShare.Builder(this)
                .setType("video/*")
                .setUri(NetworkUtils.getUriForFile(this, new File(outputPath)))
                .setTitle(getString(R.string.settings_video_settings))
                .build()
                .share();
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onError(String message) {
        ToastUtils.show(message);
    }

    @Override
    protected void onDestroy() {
        // The callback is removed first, so playPosition cannot touch the player after playback is
        // stopped.
        handler.removeCallbacks(playPosition);
        mVideoView.stopPlayback();
        super.onDestroy();
    }
}
