/*
 * Wires a NewIjkPlayerActivity to the views in its inflated layout and undoes that wiring later.
 * The constructor looks up each required view by id, casts it and stores it in the activity's
 * fields. It also gives four of those views (delete, back, download, share) a debounced click
 * listener that forwards to the activity's single onViewClicked handler. Those four views are kept
 * here as well, so unbind can clear the activity fields, detach the listeners and drop the
 * references, and unbind may run only once per binding.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.TextImageView;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.baidu.mapapi.map.MapView;
import com.dueeeke.videoplayer.player.IjkVideoView;

public class NewIjkPlayerActivity_ViewBinding implements Unbinder {

    /**
     * The activity being bound; unbind sets it to null and treats that null as the sign that
     * bindings are already cleared.
     */
    private NewIjkPlayerActivity target;

    /**
     * The clickable views are held here so unbind can still remove their listeners after the
     * activity's fields have been nulled.
     */
    private View videoDelView;

    private View ijkBackView;

    private View videoDownView;

    private View ijkShareView;

    /**
     * source is the root view searched for each id; a missing id makes the lookup throw with the
     * quoted description, so the layout must contain every id used here.
     */
    public NewIjkPlayerActivity_ViewBinding(final NewIjkPlayerActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
        target.tvPathName = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'tvPathName'", TextView.class);
        // A view that is both a field and a click target is fetched untyped first and cast
        // afterwards, so an error message can name both the field and the handler.
        View videoDelView = Utils.findRequiredView(source, R.id.video_del, "field 'mVideoDel' and method 'onViewClicked'");
        target.mVideoDel = Utils.castView(videoDelView, R.id.video_del, "field 'mVideoDel'", RelativeLayout.class);
        this.videoDelView = videoDelView;
        // A debounced listener drops a second click that arrives before the first has been
        // handled, so one tap cannot run the handler twice; all four views share onViewClicked,
        // which must tell them apart by v's id.
        videoDelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View ijkBackView = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(ijkBackView, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        this.ijkBackView = ijkBackView;
        ijkBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View videoDownView = Utils.findRequiredView(source, R.id.video_down, "field 'video_down' and method 'onViewClicked'");
        target.video_down = Utils.castView(videoDownView, R.id.video_down, "field 'video_down'", RelativeLayout.class);
        this.videoDownView = videoDownView;
        videoDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.videoViewdown = Utils.findRequiredViewAsType(source, R.id.video_down_textimage, "field 'videoViewdown'", TextImageView.class);
        View ijkShareView = Utils.findRequiredView(source, R.id.ijk_share, "field 'ijk_share' and method 'onViewClicked'");
        target.ijk_share = Utils.castView(ijkShareView, R.id.ijk_share, "field 'ijk_share'", RelativeLayout.class);
        this.ijkShareView = ijkShareView;
        ijkShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bdmap_view, "field 'mMapView'", MapView.class);
        // The class is fully qualified because the Baidu MapView import already owns the simple
        // name; the layout must contain both map widgets.
        target.mBoxMapView = Utils.findRequiredViewAsType(source, R.id.mapbox_view, "field 'mBoxMapView'", com.mapbox.mapboxsdk.maps.MapView.class);
    }

    @Override
    public void unbind() {
        final NewIjkPlayerActivity target = this.target;
        // A second call to unbind fails here instead of dereferencing fields that are already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.videoView = null;
        target.tvPathName = null;
        target.mVideoDel = null;
        target.ijk_back = null;
        target.video_down = null;
        target.videoViewdown = null;
        target.ijk_share = null;
        target.mMapView = null;
        target.mBoxMapView = null;

        // Listeners are removed before the references are dropped, so the views no longer hold
        // callbacks that reach the activity.
        videoDelView.setOnClickListener(null);
        videoDelView = null;
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
        videoDownView.setOnClickListener(null);
        videoDownView = null;
        ijkShareView.setOnClickListener(null);
        ijkShareView = null;
    }
}
