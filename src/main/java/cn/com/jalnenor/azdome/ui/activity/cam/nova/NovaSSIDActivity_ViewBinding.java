/*
 * Binds NovaSSIDActivity's eleven view fields to views found by id under the given root, and
 * clears them again on unbind. No click listeners are attached here; the activity sets its own in
 * initView.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.nova;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

/**
 * Holds the bound activity only until unbind, which also marks the binding as used.
 */
public class NovaSSIDActivity_ViewBinding implements Unbinder {
    private NovaSSIDActivity target;

    /**
     * Each lookup fails at once if the id is missing or the view has another type. The quoted
     * field name appears in that error. Every field is therefore non-null once construction
     * finishes.
     */
    public NovaSSIDActivity_ViewBinding(NovaSSIDActivity target, View source) {
        this.target = target;

        target.settingTitle = Utils.findRequiredViewAsType(source, R.id.setting_title, "field 'settingTitle'", TextView.class);
        target.ssid_relat = Utils.findRequiredViewAsType(source, R.id.ssid_relat, "field 'ssid_relat'", RelativeLayout.class);
        target.ssid_pass_relat = Utils.findRequiredViewAsType(source, R.id.ssid_pass_relat, "field 'ssid_pass_relat'", RelativeLayout.class);
        target.ssid_edit = Utils.findRequiredViewAsType(source, R.id.ssid_edit, "field 'ssid_edit'", EditText.class);
        target.ssid_edit_text = Utils.findRequiredViewAsType(source, R.id.ssid_edit_text, "field 'ssid_edit_text'", TextView.class);
        target.ssid_edit_pass = Utils.findRequiredViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
        target.ssid_text_pass = Utils.findRequiredViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
        target.ssid_back = Utils.findRequiredViewAsType(source, R.id.ssid_back, "field 'ssid_back'", RelativeLayout.class);
        target.ssid_settings = Utils.findRequiredViewAsType(source, R.id.ssid_settings, "field 'ssid_settings'", RelativeLayout.class);
        target.ssid_edit_renew = Utils.findRequiredViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
        target.ssid_text_renew = Utils.findRequiredViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
    }

    /**
     * Can run only once: target is nulled before the fields, so a second call finds it null and
     * throws.
     */
    @Override
    public void unbind() {
        NovaSSIDActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every field assigned in the constructor, so the activity keeps no views after
        // unbinding.
        target.settingTitle = null;
        target.ssid_relat = null;
        target.ssid_pass_relat = null;
        target.ssid_edit = null;
        target.ssid_edit_text = null;
        target.ssid_edit_pass = null;
        target.ssid_text_pass = null;
        target.ssid_back = null;
        target.ssid_settings = null;
        target.ssid_edit_renew = null;
        target.ssid_text_renew = null;
    }
}
