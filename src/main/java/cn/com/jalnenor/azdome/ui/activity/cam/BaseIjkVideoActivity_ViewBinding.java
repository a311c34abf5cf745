/*
 * Looks up each view of the live layout by id and stores it in the matching package-private field
 * of the activity. A missing view or one of the wrong type throws at once. The constructor has to
 * run before any code reads those fields, such as initData reading frameLayout's height. unbind
 * then nulls the same fields, and only once: a second call throws.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dueeeke.videoplayer.player.IjkVideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

import pl.droidsonroids.gif.GifImageView;

/**
 * Binds the live view's views of activity_ijk_video to the fields of BaseIjkVideoActivity; the live
 * view's own binding adds its click routes.
 */
public class BaseIjkVideoActivity_ViewBinding implements Unbinder {
    /**
     * Null once unbind has run, which marks the bindings as cleared.
     */
    private BaseIjkVideoActivity target;

    public BaseIjkVideoActivity_ViewBinding(BaseIjkVideoActivity target, View source) {
        this.target = target;
        // Each lookup throws when the id is absent or the view has another type, and the quoted
        // field name goes into that message.
        target.video_view = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
        target.ijk_img_capture = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture, "field 'ijk_img_capture'", RelativeLayout.class);
        // Field names need not match ids: captureRL_horizontal comes from ijk_img_capture_h,
        // frameLayout from layout, gifImageView from img_ijk_capture and tv_rec from t_rec.
        target.captureRL_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_img_capture_h, "field 'captureRL_horizontal'", RelativeLayout.class);
        target.ijk_img_sd = Utils.findRequiredViewAsType(source, R.id.ijk_img_sd, "field 'ijk_img_sd'", RelativeLayout.class);
        target.ijk_record = Utils.findRequiredViewAsType(source, R.id.ijk_record, "field 'ijk_record'", ImageView.class);
        target.ijk_horizontal = Utils.findRequiredViewAsType(source, R.id.ijk_horizontal, "field 'ijk_horizontal'", ImageView.class);
        target.img_ijk_switch = Utils.findRequiredViewAsType(source, R.id.img_ijk_switch, "field 'img_ijk_switch'", ImageView.class);
        target.img_ijk_mode = Utils.findRequiredViewAsType(source, R.id.img_ijk_mode, "field 'img_ijk_mode'", ImageView.class);
        target.ijk_snap_img_start = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_start, "field 'ijk_snap_img_start'", ImageView.class);
        target.ijk_snap_img_stop = Utils.findRequiredViewAsType(source, R.id.ijk_snap_img_stop, "field 'ijk_snap_img_stop'", ImageView.class);
        target.frameLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'frameLayout'", FrameLayout.class);
        target.gifImageView = Utils.findRequiredViewAsType(source, R.id.img_ijk_capture, "field 'gifImageView'", GifImageView.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
        target.tv_rec = Utils.findRequiredViewAsType(source, R.id.t_rec, "field 'tv_rec'", TextView.class);
        // These three stay plain Views, and the base activity only changes their visibility.
        target.app_bar = Utils.findRequiredView(source, R.id.app_bar, "field 'app_bar'");
        target.ijk_view = Utils.findRequiredView(source, R.id.ijk_view, "field 'ijk_view'");
        target.ijk_view_top = Utils.findRequiredView(source, R.id.ijk_view_top, "field 'ijk_view_top'");
    }

    @Override
    public void unbind() {
        BaseIjkVideoActivity target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so this binding no longer holds the activity.
        this.target = null;

        // After this, every bound field of the activity is null, so code that reads them, such as
        // video_view.release() in onDestroy, has to run before unbind.
        target.video_view = null;
        target.ijk_img_capture = null;
        target.captureRL_horizontal = null;
        target.ijk_img_sd = null;
        target.ijk_record = null;
        target.ijk_horizontal = null;
        target.img_ijk_switch = null;
        target.img_ijk_mode = null;
        target.ijk_snap_img_start = null;
        target.ijk_snap_img_stop = null;
        target.frameLayout = null;
        target.gifImageView = null;
        target.progress = null;
        target.tv_rec = null;
        target.app_bar = null;
        target.ijk_view = null;
        target.ijk_view_top = null;
    }
}
