/*
 * Binds LoginActivity's views from a root view and routes clicks of the commit button and forget
 * link to onViewClicked, which switches on the view id. The clickable views are kept so that
 * unbind can remove their listeners. unbind nulls the activity's fields and works only once; a
 * second call throws.
 */
package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class LoginActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind; a null value marks the bindings as cleared.
     */
    private LoginActivity target;

    /**
     * Commit button, kept so unbind can detach its listener.
     */
    private View clickView;
    private View clickView_forget;


    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        // The description string is what findRequiredView reports if the id is absent from the
        // layout.
        View commit = Utils.findRequiredView(source, R.id.btn_login_commit, "field 'mCommit' and method 'onViewClicked'");
        target.mCommit = Utils.castView(commit, R.id.btn_login_commit, "field 'mCommit'", Button.class);
        clickView = commit;
        // The debouncing listener drops further clicks until the current one has been handled, so
        // a double tap sends one login request.
        commit.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        View forget = Utils.findRequiredView(source, R.id.tv_login_forget, "field 'tv_login_forget' and method 'onViewClicked'");
        target.tv_login_forget = Utils.castView(forget, R.id.tv_login_forget, "field 'tv_login_forget'", TextView.class);
        clickView_forget = forget;
        forget.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });


        // The phone and password fields only need assigning, since they take no click listener
        // here.
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'mPhoneView'", ClearEditText.class);
        target.mPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'mPassword'", ClearEditText.class);
        
    }

    @Override
    public void unbind() {
        LoginActivity t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields so that any later unbind hits the check above
        // and throws.
        target = null;

        t.mCommit = null;
        t.tv_login_forget = null;
        t.mPhoneView = null;
        t.mPassword = null;

        clickView.setOnClickListener(null);
        clickView = null;
        clickView_forget.setOnClickListener(null);
        clickView_forget = null;
    }
}
