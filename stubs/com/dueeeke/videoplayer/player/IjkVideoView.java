// Stand-in for DKVideoPlayer 2.x's IjkVideoView (com.dueeeke.videoplayer, a fork with setVideoEdit), which no
// registry serves under this package. It renders and decodes nothing (player config and screen scale are
// taken and left unused). It keeps what the code reads: the URL, the play state, a playback clock
// (getCurrentPosition runs on SystemClock.uptimeMillis while playing) and the listeners; it reports the play states a player goes through, posted on the main looper:
// start() gives preparing 1, prepared 2, playing 3 (or resumes a pause), pause() 4, the end of a known
// duration 5, stopPlayback()/release() 0. Duration and video size come from the source's metadata
// (MediaMetadataRetriever); they stay 0 where none is found, as for live streams. It never reports an
// error (-1) or the fork's 117. The controller's edit button reports the position as "mm:ss" to setVideoEdit.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IjkVideoView extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    public interface OnVideoEditListener {
        void onEdit(String seek);
    }

    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable completion = this::complete;
    private StandardVideoController controller;
    private OnVideoEditListener editListener;
    private String url;
    private int playState = STATE_IDLE;
    private long duration;
    private int[] videoSize = {0, 0};
    private long position;
    private long playingSince;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPlayerConfig(PlayerConfig playerConfig) {
    }

    public void setVideoController(StandardVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        addView(controller);
    }

    public void setVideoEdit(OnVideoEditListener listener) {
        editListener = listener;
    }

    /** Called by the controller's edit button. */
    public void sendEditMark() {
        long seconds = getCurrentPosition() / 1000;
        if (editListener != null) {
            editListener.onEdit(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void removeOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setScreenScale(int screenScale) {
    }

    public void start() {
        if (playState == STATE_PAUSED) {
            play();
        } else if (url != null && (playState == STATE_IDLE || playState == STATE_PLAYBACK_COMPLETED)) {
            position = 0;
            playState = STATE_PREPARING;
            handler.post(this::prepare);
        }
    }

    private void prepare() {
        setPlayState(STATE_PREPARING);
        if (playState != STATE_PREPARING) return;
        readMetadata();
        setPlayState(STATE_PREPARED);
        if (playState == STATE_PREPARED) play();
    }

    private void readMetadata() {
        duration = 0;
        videoSize = new int[]{0, 0};
        try (MediaMetadataRetriever retriever = new MediaMetadataRetriever()) {
            retriever.setDataSource(url.startsWith("file://") ? url.substring(7) : url);
            duration = number(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
            videoSize = new int[]{(int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    (int) number(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)};
        } catch (Exception e) {
            // no readable source: duration and size stay 0
        }
    }

    private static long number(MediaMetadataRetriever retriever, int key) {
        String value = retriever.extractMetadata(key);
        return value == null ? 0 : Long.parseLong(value);
    }

    private void play() {
        playingSince = SystemClock.uptimeMillis();
        setPlayState(STATE_PLAYING);
        if (playState == STATE_PLAYING && duration > 0) {
            handler.postDelayed(completion, Math.max(0, duration - position));
        }
    }

    private void complete() {
        position = duration;
        setPlayState(STATE_PLAYBACK_COMPLETED);
    }

    public void pause() {
        if (playState != STATE_PLAYING) return;
        position = getCurrentPosition();
        handler.removeCallbacks(completion);
        setPlayState(STATE_PAUSED);
    }

    public void stopPlayback() {
        handler.removeCallbacksAndMessages(null);
        position = 0;
        if (playState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    public void release() {
        stopPlayback();
    }

    /** Plays the same URL again from the start. */
    public void refresh() {
        stopPlayback();
        start();
    }

    public long getDuration() {
        return duration;
    }

    public long getCurrentPosition() {
        if (playState != STATE_PLAYING) return position;
        long now = position + SystemClock.uptimeMillis() - playingSince;
        return duration > 0 ? Math.min(now, duration) : now;
    }

    public int[] getVideoSize() {
        return videoSize;
    }

    private void setPlayState(int state) {
        playState = state;
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(state);
        }
    }
}
