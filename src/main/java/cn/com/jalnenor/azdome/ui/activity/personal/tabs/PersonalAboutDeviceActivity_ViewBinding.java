/*
 * Connects the about-device screen's layout to its activity. The constructor finds the back view,
 * stores it in the activity's field and sends its clicks to onViewClicked. unbind undoes both, so
 * the activity no longer holds the view.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class PersonalAboutDeviceActivity_ViewBinding implements Unbinder {
    private PersonalAboutDeviceActivity target;

    private View ijkBackView;

    public PersonalAboutDeviceActivity_ViewBinding(final PersonalAboutDeviceActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        // Kept here so unbind can still detach the listener after the activity's own field has
        // been cleared.
        ijkBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonalAboutDeviceActivity target = this.target;
        // A second unbind call fails here, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ijk_back = null;

        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
    }
}
