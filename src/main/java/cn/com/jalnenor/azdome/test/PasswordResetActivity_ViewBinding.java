/*
 * Binds PasswordResetActivity's two password fields and commit button, and routes commit clicks to
 * onClick. unbind clears the fields and the listener and can run only once; a second call throws.
 */
package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class PasswordResetActivity_ViewBinding implements Unbinder {

    private PasswordResetActivity target;

    /**
     * The commit button, the only view given a listener, kept so unbind can detach it.
     */
    private View clickView;


    public PasswordResetActivity_ViewBinding(final PasswordResetActivity target, View source) {
        this.target = target;

        target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password1, "field 'mPasswordView1'", EditText.class);
        target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_password_reset_password2, "field 'mPasswordView2'", EditText.class);
        View code = Utils.findRequiredView(source, R.id.btn_password_reset_commit, "field 'mCommitView' and method 'onClick'");
        target.mCommitView = Utils.castView(code,R.id.btn_password_reset_commit,"field 'mCommitView'",Button.class);
        this.clickView = code;
        // The debouncing listener ignores repeat taps until the current click is handled, limiting
        // a double tap to one reset request.
        code.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

    }

    @Override
    public void unbind() {
        PasswordResetActivity t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so a repeated unbind fails the null check.
        target = null;

        t.mPasswordView1 = null;
        t.mPasswordView2 = null;
        t.mCommitView = null;

        clickView.setOnClickListener(null);
        clickView = null;

    }
}
