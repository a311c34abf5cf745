/*
 * Binds VideoShareActivity's thumbnail list, progress icon, video view, tip text and layouts from
 * its layout root. It also routes clicks on the complete and back buttons through debounced
 * listeners to onViewClicked. Only the two clickable views are kept in this class; unbind nulls
 * the activity's fields, detaches those listeners and fails if it is called twice.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.video.ZVideoView;
import cn.com.jalnenor.calverel.orbitcam.R;

public class VideoShareActivity_ViewBinding implements Unbinder {

    private VideoShareActivity target;

    private View completeView;

    private View backView;

    public VideoShareActivity_ViewBinding(final VideoShareActivity target, View source) {
        this.target = target;

        // One local is reused for both clickable views because neither is stored in an activity
        // field, so each lookup description names only the handler.
        View view;
        target.mVideoThumbRecyclerView = Utils.findRequiredViewAsType(source, R.id.video_frames_recyclerView, "field 'mVideoThumbRecyclerView'", RecyclerView.class);
        target.mRedProgressIcon = Utils.findRequiredViewAsType(source, R.id.positionIcon, "field 'mRedProgressIcon'", ImageView.class);
        target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video_loader, "field 'mVideoView'", ZVideoView.class);
        target.mVideoShootTipTv = Utils.findRequiredViewAsType(source, R.id.video_shoot_tip, "field 'mVideoShootTipTv'", TextView.class);
        target.mLinearVideo = Utils.findRequiredViewAsType(source, R.id.layout_surface_view, "field 'mLinearVideo'", RelativeLayout.class);
        target.mSeekBarLayout = Utils.findRequiredViewAsType(source, R.id.seekBarLayout, "field 'mSeekBarLayout'", LinearLayout.class);
        // The view is copied into a field right away because view is reassigned below, and unbind
        // needs both references to detach the listeners.
        view = Utils.findRequiredView(source, R.id.ijk_complete, "method 'onViewClicked'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        final VideoShareActivity target = this.target;
        // A null target means unbind already ran; throwing here keeps completeView, which is
        // already null by then, from being dereferenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVideoThumbRecyclerView = null;
        target.mRedProgressIcon = null;
        target.mVideoView = null;
        target.mVideoShootTipTv = null;
        target.mLinearVideo = null;
        target.mSeekBarLayout = null;

        // Detaching each listener before nulling the reference means later taps on these views no
        // longer reach the activity.
        completeView.setOnClickListener(null);
        completeView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
