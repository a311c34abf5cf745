/*
 * Binding for CustomErrorActivity: it assigns the activity's copy_text field from the copy_button
 * view and clears it again on unbind.
 */
package cn.com.jalnenor.azdome.error;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class CustomErrorActivity_ViewBinding implements Unbinder {
    private CustomErrorActivity target;

    public CustomErrorActivity_ViewBinding(CustomErrorActivity target, View source) {
        this.target = target;

        // Throws if copy_button is absent or is not a Button, so a layout mismatch fails at bind
        // time.
        target.copy_text = Utils.findRequiredViewAsType(source, R.id.copy_button, "field 'copy_text'", Button.class);
    }

    @Override
    public void unbind() {
        CustomErrorActivity target = this.target;
        // Unbinding twice is an error; clearing target first makes a second call reach this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.copy_text = null;
    }
}
