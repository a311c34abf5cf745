/*
 * Wires a RegisterActivity to its layout. The constructor looks up six views under the given
 * source view, stores them in the activity's fields and routes clicks on the countdown and commit
 * views to the activity's onClick. It keeps those two clickable views itself so that unbind can
 * detach their listeners after nulling every bound field. unbind may run only once per binding.
 */
package cn.com.jalnenor.azdome.test;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view. The commit view below is held
   * for the same reason.
   */
  private View viewRegisterCountdown;

  private View viewRegisterCommit;

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneView = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'mPhoneView'", EditText.class);
    // Looked up as a plain View first, so the same reference serves both the typed field and the
    // click listener. A missing id makes the lookup throw with the quoted description.
    view = Utils.findRequiredView(source, R.id.cv_register_countdown, "field 'mCountdownView' and method 'onClick'");
    target.mCountdownView = Utils.castView(view, R.id.cv_register_countdown, "field 'mCountdownView'", CountdownView.class);
    viewRegisterCountdown = view;
    // The debouncing listener drops repeated taps in quick succession before they reach
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRegister = Utils.findRequiredViewAsType(source, R.id.et_register_code, "field 'mRegister'", EditText.class);
    target.mPasswordView1 = Utils.findRequiredViewAsType(source, R.id.et_register_password1, "field 'mPasswordView1'", EditText.class);
    target.mPasswordView2 = Utils.findRequiredViewAsType(source, R.id.et_register_password2, "field 'mPasswordView2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register_commit, "field 'mCommitView' and method 'onClick'");
    target.mCommitView = Utils.castView(view, R.id.btn_register_commit, "field 'mCommitView'", Button.class);
    viewRegisterCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneView = null;
    target.mCountdownView = null;
    target.mRegister = null;
    target.mPasswordView1 = null;
    target.mPasswordView2 = null;
    target.mCommitView = null;

    viewRegisterCountdown.setOnClickListener(null);
    viewRegisterCountdown = null;
    viewRegisterCommit.setOnClickListener(null);
    viewRegisterCommit = null;
  }
}
