/*
 * Binds the list, back button and title views of a NovaSettinglistActivity to its fields through
 * ButterKnife and nulls them in unbind. The list field rv_recycler is filled from the view with id
 * rv, so the layout needs that id rather than one named after the field.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.setting;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class NovaSettinglistActivity_ViewBinding implements Unbinder {
    private NovaSettinglistActivity target;

    public NovaSettinglistActivity_ViewBinding(NovaSettinglistActivity target, View source) {
        this.target = target;

        target.rv_recycler = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv_recycler'", RecyclerView.class);
        target.ijk_back = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        target.hi_setting_text = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'hi_setting_text'", TextView.class);
    }

    @Override
    public void unbind() {
        NovaSettinglistActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_recycler = null;
        target.ijk_back = null;
        target.hi_setting_text = null;
    }
}
