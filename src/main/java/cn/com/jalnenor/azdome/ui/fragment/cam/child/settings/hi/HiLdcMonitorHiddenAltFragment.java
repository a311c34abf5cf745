package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

/**
 * Shows the base Hi settings page with its LDC, monitor and reduction rows hidden once the base
 * initView has bound them.
 */
public class HiLdcMonitorHiddenAltFragment extends BaseHiSettingsFragment {
   @Override
   public void initView(View view, Bundle savedInstanceState) {
      super.initView(view, savedInstanceState);

      mLdc.setVisibility(View.GONE);
      hi_monitor_set.setVisibility(View.GONE);
      hi_reduction_set.setVisibility(View.GONE);
   }
}
