/*
 * Binds PersonalLogActivity's toolbar, pager, header and two tab views, and routes taps on both
 * tabs to onViewClicked through debounced listeners. unbind clears the fields and the listeners,
 * and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;

public class PersonalLogActivity_ViewBinding implements Unbinder {
  private PersonalLogActivity target;

  private View loginView;

  private View registeredView;

  public PersonalLogActivity_ViewBinding(final PersonalLogActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when an id is missing or the view has another class; for example,
    // personal_viewpager must be a BanViewPager.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.personal_viewpager, "field 'mViewPager'", BanViewPager.class);
    target.relative_center = Utils.findRequiredViewAsType(source, R.id.relative_center, "field 'relative_center'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.personal_login, "field 'mlogin' and method 'onViewClicked'");
    target.mlogin = Utils.castView(view, R.id.personal_login, "field 'mlogin'", TextView.class);
    loginView = view;
    // Both tabs share onViewClicked, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_registered, "field 'mReg' and method 'onViewClicked'");
    target.mReg = Utils.castView(view, R.id.personal_registered, "field 'mReg'", TextView.class);
    registeredView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalLogActivity target = this.target;
    // A repeated unbind throws here; the first call clears five fields and detaches both tab
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mViewPager = null;
    target.relative_center = null;
    target.mlogin = null;
    target.mReg = null;

    loginView.setOnClickListener(null);
    loginView = null;
    registeredView.setOnClickListener(null);
    registeredView = null;
  }
}
