/*
 * Binds the back and language rows of PersonalSettingActivity and routes their taps to
 * onViewClicked through ButterKnife's debounced listeners. unbind drops both fields and detaches
 * both listeners, and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class PersonalSettingActivity_ViewBinding implements Unbinder {
  private PersonalSettingActivity target;

  /**
   * Both clickable views are kept here so unbind can clear the listeners the constructor sets.
   */
  private View ijkBackView;

  private View settingsLanguageView;

  public PersonalSettingActivity_ViewBinding(PersonalSettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws if ijk_back is missing from the layout or is not a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settings_language, "field 'settings_language' and method 'onViewClicked'");
    target.settings_language = Utils.castView(view, R.id.settings_language, "field 'settings_language'", RelativeLayout.class);
    settingsLanguageView = view;
    // Debounced so that a fast double tap opens the language screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalSettingActivity target = this.target;
    // target is cleared before the fields, so a repeated call fails at the check above instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ijk_back = null;
    target.settings_language = null;

    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
    settingsLanguageView.setOnClickListener(null);
    settingsLanguageView = null;
  }
}
