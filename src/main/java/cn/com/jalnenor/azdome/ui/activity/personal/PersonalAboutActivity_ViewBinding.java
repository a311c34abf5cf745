/*
 * Connects PersonalAboutActivity's fields to the views in its layout and sends taps on eight rows
 * to the activity's onViewClicked through ButterKnife's debouncing listener. Each clickable view
 * is also kept in a private field here, so unbind can remove its listener. The about_email,
 * about_protocol and about_user rows get listeners but no activity field. The constructor looks up
 * every id as required, so the layout must contain them all, and unbind undoes both steps, once
 * only.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class PersonalAboutActivity_ViewBinding implements Unbinder {
  private PersonalAboutActivity target;

  /**
   * Clickable views are held here as well as on the target, so their listeners can be detached in
   * unbind, including on views the activity has no field for.
   */
  private View ijkBackView;

  private View aboutDeviceView;

  private View aboutClearView;

  private View aboutPrivacyPolicyView;

  private View aboutUpgradeView;

  private View aboutEmailView;

  private View aboutProtocolView;

  private View aboutUserView;

  public PersonalAboutActivity_ViewBinding(PersonalAboutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView throws if the view is not a
    // RelativeLayout. The description string names the field and the method for that error
    // message.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    // The debouncing listener ignores a second tap that arrives before its posted reset runs, so a
    // quick double tap does not open two screens or two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_device, "field 'about_device' and method 'onViewClicked'");
    target.about_device = Utils.castView(view, R.id.about_device, "field 'about_device'", RelativeLayout.class);
    aboutDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Plain text views are bound by type only and get no listener.
    target.p_version = Utils.findRequiredViewAsType(source, R.id.progress_version, "field 'p_version'", TextView.class);
    target.p_cam_version = Utils.findRequiredViewAsType(source, R.id.progress_cam_version, "field 'p_cam_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_clear, "field 'about_clear' and method 'onViewClicked'");
    target.about_clear = Utils.castView(view, R.id.about_clear, "field 'about_clear'", RelativeLayout.class);
    aboutClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.about_clear_size = Utils.findRequiredViewAsType(source, R.id.about_clear_size, "field 'about_clear_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_privacy_policy, "field 'about_privacy_policy' and method 'onViewClicked'");
    target.about_privacy_policy = Utils.castView(view, R.id.about_privacy_policy, "field 'about_privacy_policy'", RelativeLayout.class);
    aboutPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_upgrade, "field 'about_upgrade' and method 'onViewClicked'");
    target.about_upgrade = Utils.castView(view, R.id.about_upgrade, "field 'about_upgrade'", RelativeLayout.class);
    aboutUpgradeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nova_version = Utils.findRequiredViewAsType(source, R.id.nova_version, "field 'nova_version'", LinearLayout.class);
    target.about_central = Utils.findRequiredViewAsType(source, R.id.about_central, "field 'about_central'", LinearLayout.class);
    // Bound for clicks only: nothing is stored on the activity, just the view reference kept here
    // for unbind.
    view = Utils.findRequiredView(source, R.id.about_email, "method 'onViewClicked'");
    aboutEmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_protocol, "method 'onViewClicked'");
    aboutProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_user, "method 'onViewClicked'");
    aboutUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalAboutActivity target = this.target;
    // A second call throws, because target is nulled before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.about_device = null;
    target.p_version = null;
    target.p_cam_version = null;
    target.about_clear = null;
    target.about_clear_size = null;
    target.about_privacy_policy = null;
    target.about_upgrade = null;
    target.nova_version = null;
    target.about_central = null;

    // Each listener is removed before its reference is dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    aboutDeviceView.setOnClickListener(null);
    aboutDeviceView = null;
    aboutClearView.setOnClickListener(null);
    aboutClearView = null;
    aboutPrivacyPolicyView.setOnClickListener(null);
    aboutPrivacyPolicyView = null;
    aboutUpgradeView.setOnClickListener(null);
    aboutUpgradeView = null;
    aboutEmailView.setOnClickListener(null);
    aboutEmailView = null;
    aboutProtocolView.setOnClickListener(null);
    aboutProtocolView = null;
    aboutUserView.setOnClickListener(null);
    aboutUserView = null;
  }
}
