/*
 * Attaches `CameraPhotosActivity`'s view fields to views found under a layout root, and routes
 * clicks on `img_back` and `re_select` to its `onViewClicked`. `unbind` reverses this by nulling
 * the fields and detaching both listeners.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.flyco.tablayout.CommonTabLayout;

public class CameraPhotosActivity_ViewBinding implements Unbinder {
    private CameraPhotosActivity target;

    private View imgBackView;
    private View reSelectView;

    /**
     * Every lookup is required, so a layout missing any of these ids throws at construction,
     * naming the field in the message.
     */
    public CameraPhotosActivity_ViewBinding(CameraPhotosActivity target, View source) {
        this.target = target;

        target.tlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'tlTabs'", CommonTabLayout.class);
        target.vpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'vpFragment'", BanViewPager.class);

        View view = Utils.findRequiredView(source, R.id.img_back, "field 'img_back' and method 'onViewClicked'");
        target.img_back = Utils.castView(view,R.id.img_back, "field 'img_back'", RelativeLayout.class);
        // The view is kept so `unbind` can remove its listener after the activity's field is
        // cleared.
        imgBackView = view;
        // The debouncing listener drops a click that arrives before the next main-thread frame, so
        // a double tap does not toggle selection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        target.txt_select = Utils.findRequiredViewAsType(source, R.id.txt_select, "field 'txt_select'", TextView.class);
        target.line_display = Utils.findRequiredViewAsType(source, R.id.line_display, "field 'line_display'",LinearLayout.class);
        target.text_digital = Utils.findRequiredViewAsType(source, R.id.text_digital, "field 'text_digital'", TextView.class);

        View view2 = Utils.findRequiredView(source, R.id.re_select, "field 're_select' and method 'onViewClicked'");
        target.re_select = Utils.castView(view2,R.id.re_select, "field 're_select'", RelativeLayout.class);
        reSelectView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'",TextView.class);
    }

    @Override
    public void unbind() {
        CameraPhotosActivity target = this.target;
        // A second call throws, because the first call already set `target` to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the fields and listeners means the views no longer reach the activity once it
        // is done.
        this.target = null;

        target.tlTabs = null;
        target.vpFragment = null;
        target.img_back = null;
        target.txt_select = null;
        target.line_display = null;
        target.text_digital = null;
        target.re_select = null;
        target.base_text = null;

        imgBackView.setOnClickListener(null);
        imgBackView = null;
        reSelectView.setOnClickListener(null);
        reSelectView = null;
    }
}
