/*
 * Looks up GuideActivity's pager, indicator, start button and skip layout by id under the source
 * view and stores them in its fields. unbind nulls all four and may run only once. Each lookup
 * throws if the id is missing or the view is not of the expected type, so the layout must contain
 * all four views.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;
import cn.com.library.widgets.viewpager.indicator.NormalIndicator;
import cn.com.library.widgets.viewpager.view.GlideViewPager;

/**
 * 引导页
*/

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  public GuideActivity_ViewBinding(GuideActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.splase_viewpager, "field 'viewPager'", GlideViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.splase_bottom_layout, "field 'linearLayout'", NormalIndicator.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.splase_start_btn, "field 'button'", Button.class);
    target.ll_skip = Utils.findRequiredViewAsType(source, R.id.ll_skip, "field 'll_skip'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GuideActivity target = this.target;
    // target is cleared on the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.linearLayout = null;
    target.button = null;
    target.ll_skip = null;
  }
}
