package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

/**
 * Keeps the base Hi settings page but hides the same three rows, LDC, monitor and reduction, after
 * the base initView has bound them.
 */
public class HiLdcMonitorHiddenFragment extends BaseHiSettingsFragment {
   @Override
   public void initView(View view, Bundle savedInstanceState) {
      super.initView(view, savedInstanceState);

      //ldc 默认隐藏
      mLdc.setVisibility(View.GONE);
      //监控模式
      hi_monitor_set.setVisibility(View.GONE);
      hi_reduction_set.setVisibility(View.GONE);
   }
}
