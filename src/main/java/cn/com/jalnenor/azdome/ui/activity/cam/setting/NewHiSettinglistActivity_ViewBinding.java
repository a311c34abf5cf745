/*
 * Binds three views from an inflated layout to fields of a NewHiSettinglistActivity through
 * ButterKnife's Unbinder contract, and clears them again. The constructor looks up each view by id
 * and casts it, and unbind nulls the same fields.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class NewHiSettinglistActivity_ViewBinding implements Unbinder {
    private NewHiSettinglistActivity target;

    public NewHiSettinglistActivity_ViewBinding(NewHiSettinglistActivity target, View source) {
        this.target = target;

        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        NewHiSettinglistActivity target = this.target;
        // Nulling target first means a second unbind finds null here and throws, so each binding
        // can be undone only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}
