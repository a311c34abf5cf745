/*
 * Binds the language screen's layout to its activity. The constructor fills the recycler and
 * back-view fields and sends back-view clicks to onViewClicked through a debouncing listener.
 * unbind clears both fields and the listener.
 */
package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class PersonalSettingLanguageActivity_ViewBinding implements Unbinder {
    private PersonalSettingLanguageActivity target;

    private View ijkBackView;

    public PersonalSettingLanguageActivity_ViewBinding(final PersonalSettingLanguageActivity target, View source) {
        this.target = target;

        View view;
        // Required lookup: a missing language_recycler view or one of another type makes binding
        // fail at once rather than leaving the field null.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.language_recycler, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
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
        PersonalSettingLanguageActivity target = this.target;
        // Throws if unbind was already called, since target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.ijk_back = null;

        ijkBackView.setOnClickListener(null);
        ijkBackView = null;
    }
}
