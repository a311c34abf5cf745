/*
 * Binds NovaWifiActivity's six view fields from the root view. Three of them (back, SSID row and
 * password row) also get debounced click listeners that forward to target.onViewClicked. The
 * clickable views are kept in their own fields so unbind can detach those listeners after the
 * activity's fields are nulled.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class NovaWifiActivity_ViewBinding implements Unbinder {
    private NovaWifiActivity target;

    /**
     * Kept apart from the activity's fields because unbind nulls those first and still needs these
     * views to remove the listeners.
     */
    private View ijkBackView;
    private View hiSsidSetView;
    private View hiPasswordSetView;

    public NovaWifiActivity_ViewBinding(final NovaWifiActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView plus castView, rather than one lookup, keeps the plain View for the
        // listener, and the description names both the field and the click method for the failure
        // message.
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        ijkBackView = view;
        // DebouncingOnClickListener ignores extra clicks that arrive before its reset runs on the
        // main thread, so a quick double tap forwards only one click.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
        target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
        hiSsidSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
        target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
        hiPasswordSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.hi_ssid_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_pass_get, "field 'hi_ssid_pass_get'", TextView.class);
    }

    /**
     * Clears the activity's fields, then detaches the three listeners. A second call throws
     * because target is already null.
     */
    @Override
    public void unbind() {
        NovaWifiActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ijk_back = null;
        target.hi_setting_text = null;
        target.hi_ssid_set = null;
        target.hi_ssid_get = null;
        target.hi_password_set = null;
        target.hi_ssid_pass_get = null;

        // Without removing the listeners, the views would keep references to the activity through
        // the anonymous listeners.
        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
        hiSsidSetView.setOnClickListener(null);
        hiSsidSetView = null;
        hiPasswordSetView.setOnClickListener(null);
        hiPasswordSetView = null;
    }
}
