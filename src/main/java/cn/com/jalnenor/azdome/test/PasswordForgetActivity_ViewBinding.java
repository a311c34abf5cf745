/*
 * Binds PasswordForgetActivity's views and routes clicks on the countdown view and the commit
 * button to onClick, which tells them apart by id. The two clickable views are kept so that unbind
 * can remove their listeners. unbind nulls the activity's fields and can run only once; a second
 * call throws.
 */
package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class PasswordForgetActivity_ViewBinding implements Unbinder {

    /**
     * Null after unbind, which is how a repeated unbind is detected.
     */
    private PasswordForgetActivity target;

    /**
     * Holds the countdown view, not a button.
     */
    private View clickView;
    /**
     * Holds the commit button.
     */
    private View clickView_count;


    public PasswordForgetActivity_ViewBinding(final PasswordForgetActivity target, View source) {
        this.target = target;
        
        target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_phone, "field 'mPhoneView'", EditText.class);
        target.mCodeView = Utils.findRequiredViewAsType(source, R.id.et_password_forget_code, "field 'mCodeView'", EditText.class);
        // The countdown view gets both a field and a click listener. Its performClick calls this
        // listener first and only then starts counting, which the cancel logic in onClick relies
        // on.
        View code = Utils.findRequiredView(source, R.id.cv_password_forget_countdown, "field 'mCountdownView' and method 'onClick'");
        target.mCountdownView = Utils.castView(code,R.id.cv_password_forget_countdown,"field 'mCountdownView'",CountdownView.class);
        this.clickView = code;
        // The debounced listener drops repeat clicks until the current one is handled, so a quick
        // double tap sends one code request.
        code.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        View view = Utils.findRequiredView(source, R.id.btn_password_forget_commit, "field 'mCommitView' and method 'onClick'");
        target.mCommitView = Utils.castView(view, R.id.btn_password_forget_commit, "field 'mCommitView'", Button.class);
        this.clickView_count = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PasswordForgetActivity t = target;
        if (t == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a later unbind fails the null check.
        target = null;

        t.mPhoneView = null;
        t.mCodeView = null;
        t.mCountdownView = null;
        t.mCommitView = null;

        clickView.setOnClickListener(null);
        clickView = null;

        clickView_count.setOnClickListener(null);
        clickView_count =null;
    }
}
