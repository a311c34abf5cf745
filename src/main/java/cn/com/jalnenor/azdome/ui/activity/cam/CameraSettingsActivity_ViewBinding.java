/*
 * Connects CameraSettingsActivity to its layout. The constructor looks up the toolbar and title
 * views, stores them in the activity's fields, and routes clicks on ijk_back through a debouncing
 * listener to the activity's onClick. unbind reverses all of this and may be called only once; a
 * second call throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class CameraSettingsActivity_ViewBinding implements Unbinder {
    private CameraSettingsActivity target;
    private View ijkBackView;

    public CameraSettingsActivity_ViewBinding(CameraSettingsActivity target, View source) {
        this.target = target;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_camera_settings, "field 'tvTitle'", TextView.class);
        ijkBackView = Utils.findRequiredView(source, R.id.ijk_back, "method 'onClick'");
        ijkBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CameraSettingsActivity target = this.target;
        // target is set to null right after this check, so the check is what rejects a second
        // unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.toolbar = null;
        target.tvTitle = null;
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
    }
}
