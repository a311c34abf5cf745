/*
 * Binds the pager, page counter, and download and delete buttons of a CameraImageBrowseActivity
 * through ButterKnife. Clicks on both buttons go to onViewClicked, which tells them apart by view
 * id. The two button views are kept so unbind can take their listeners off again, and unbind then
 * nulls every bound field.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.tabs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;

public class CameraImageBrowseActivity_ViewBinding implements Unbinder {
    private CameraImageBrowseActivity target;

    /**
     * Held only so unbind can remove the click listeners set in the constructor.
     */
    private View downView;
    private View delView;

    public CameraImageBrowseActivity_ViewBinding(CameraImageBrowseActivity target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
        target.mHint = Utils.findRequiredViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
        // findRequiredView throws if the id is missing, and castView throws if the view is not a
        // TextView. The message names the field and method being bound.
        View downView = Utils.findRequiredView(source, R.id.image_down, "field 'mDown' and method 'onViewClicked'");
        target.mDown = Utils.castView(downView, R.id.image_down, "field 'mDown'", TextView.class);
        this.downView = downView;
        downView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        View delView = Utils.findRequiredView(source, R.id.image_del, "field 'mDel' and method 'onViewClicked'");
        target.mDel = Utils.castView(delView, R.id.image_del, "field 'mDel'", TextView.class);
        this.delView = delView;
        delView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        CameraImageBrowseActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mViewPager = null;
        target.mHint = null;
        target.mDown = null;
        target.mDel = null;

        // Removing the listeners drops the views' references to the anonymous listener classes,
        // which capture target.
        downView.setOnClickListener(null);
        downView = null;
        delView.setOnClickListener(null);
        delView = null;
    }
}
