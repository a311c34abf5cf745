/*
 * Wires IjkVideoActivity to its inflated layout. The constructor looks up each view by id and
 * stores it in the activity's matching field. It then puts one debounced click listener on each of
 * the ten ids in CLICKS, and every listener forwards to the activity's onViewClicked. unbind
 * undoes both steps and may run only once, because a second call throws. The clickable views are
 * kept in clickViews so unbind can still reach them after the fields are nulled.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;
import java.util.List;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds IjkVideoActivity's fields to activity_ijk_video and routes the taps its @OnClick names to
 * onViewClicked.
 */
public class IjkVideoActivity_ViewBinding implements Unbinder {
    /**
     * Ids whose taps go to onViewClicked. Several of them, such as ijk_back, ijk_horizontal and
     * ijk_img_capture, are also bound as fields above, so they are looked up a second time in the
     * loop.
     */
    private static final int[] CLICKS = {R.id.ijk_back, R.id.ijk_horizontal, R.id.ijk_img_capture, R.id.img_ijk_mode,
            R.id.ijk_img_capture_h, R.id.ijk_gallery, R.id.ijk_snap_shot, R.id.rl_mode, R.id.ijk_settings, R.id.ijk_rel_record};

    /**
     * Set by the constructor and nulled by unbind. Null here marks the binding as already cleared.
     */
    private IjkVideoActivity target;
    /**
     * Holds every view that was given a click listener, so unbind can remove the listeners without
     * looking the ids up again.
     */
    private final List<View> clickViews = new ArrayList<>();

    public IjkVideoActivity_ViewBinding(final IjkVideoActivity target, View source) {
        this.target = target;
        // Each required lookup throws, naming the field, if the id is missing from the layout or
        // the view has another type. The layout must therefore hold every one of these views.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
        target.vlc_video = Utils.findRequiredViewAsType(source, R.id.vlc_video, "field 'vlc_video'", SurfaceView.class);
        target.ijk_img_capture = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
        // Field and id names differ in several bindings: captureRL_horizontal is
        // ijk_img_capture_h, ic_snapshot_img is capture_ready, frameLayout is layout, tv_rec is
        // t_rec and gifImageView is img_ijk_capture.
        target.captureRL_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
        target.ijk_rel_record = Utils.findRequiredViewAsType(source, R.id.ijk_rel_record, "field 'ijk_rel_record'", RelativeLayout.class);
        target.ic_snapshot_img = Utils.findRequiredViewAsType(source, R.id.capture_ready, "field 'ic_snapshot_img'", ImageView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.app_bar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'app_bar'", AppBarLayout.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'frameLayout'", FrameLayout.class);
        target.tv_rec = Utils.findRequiredViewAsType(source, R.id.t_rec, "field 'tv_rec'", TextView.class);
        target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
        target.img_ijk_mode = Utils.findRequiredViewAsType(source, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
        target.ijk_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
        target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
        target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
        target.ijk_settings = Utils.findRequiredViewAsType(source, R.id.ijk_settings, "field 'ijk_settings'", RelativeLayout.class);
        target.rl_mode = Utils.findRequiredViewAsType(source, R.id.rl_mode, "field 'rl_mode'", RelativeLayout.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.ijk_gallery = Utils.findRequiredViewAsType(source, R.id.ijk_gallery, "field 'ijk_gallery'", RelativeLayout.class);
        target.ijk_control = Utils.findRequiredViewAsType(source, R.id.ijk_control, "field 'ijk_control'", LinearLayout.class);
        target.ijk_snap_shot = Utils.findRequiredViewAsType(source, R.id.ijk_snap_shot, "field 'ijk_snap_shot'", RelativeLayout.class);
        target.mTimer = Utils.findRequiredViewAsType(source, R.id.mTimer, "field 'mTimer'", Chronometer.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.img_ijk_capture, "field 'gifImageView'", GifImageView.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
        // These two are bound as plain View, so no type is checked.
        target.ijk_view = Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
        target.ijk_view_top = Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
        // The description names the method rather than a field, so a missing click id is reported
        // as a missing target for onViewClicked.
        for (int id : CLICKS) {
            View view = Utils.findRequiredView(source, id, "method 'onViewClicked'");
            // DebouncingOnClickListener ignores further taps until the main thread has run its
            // posted reset. A quick double tap on any bound view therefore reaches onViewClicked
            // once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    // The tapped view is passed on, so onViewClicked tells the buttons apart by
                    // its id.
                    target.onViewClicked(clicked);
                }
            });
            clickViews.add(view);
        }
    }

    @Override
    public void unbind() {
        IjkVideoActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the binding holds no reference to the activity after this call.
        this.target = null;

        // Every bound field is nulled, so the activity must not use these views after unbind.
        target.video_view = null;
        target.vlc_video = null;
        target.ijk_img_capture = null;
        target.captureRL_horizontal = null;
        target.ijk_rel_record = null;
        target.ic_snapshot_img = null;
        target.progress = null;
        target.app_bar = null;
        target.frameLayout = null;
        target.tv_rec = null;
        target.img_ijk_switch = null;
        target.img_ijk_mode = null;
        target.ijk_horizontal = null;
        target.ijk_record = null;
        target.ijk_snap_img_start = null;
        target.ijk_snap_img_stop = null;
        target.ijk_settings = null;
        target.rl_mode = null;
        target.ijk_back = null;
        target.ijk_gallery = null;
        target.ijk_control = null;
        target.ijk_snap_shot = null;
        target.mTimer = null;
        target.gifImageView = null;
        target.ijk_img_sd = null;
        target.ijk_view = null;
        target.ijk_view_top = null;

        // Listeners are removed through the kept list, because the fields above are already null.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        // Emptied so the binding keeps no view references afterwards.
        clickViews.clear();
    }
}
