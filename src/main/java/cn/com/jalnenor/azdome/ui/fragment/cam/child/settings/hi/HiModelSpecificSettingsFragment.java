/*
 * Hides the monitor row and fills the time-lapse and resolution labels from resource arrays. The
 * resolution array is picked by whether the model string contains W2-K4.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.calverel.orbitcam.R;

import java.util.Arrays;

/** Settings page whose resolution list depends on the model. */
public class HiModelSpecificSettingsFragment extends BaseHiSettingsFragment {
   @Override
   public void initView(View view, Bundle savedInstanceState) {
      super.initView(view, savedInstanceState);
      hi_monitor_set.setVisibility(View.GONE);
      hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppConstants.CameraSettings.timeLapseIndex));
      // Any other model falls to the _s_zx array, and resolutionIndex must lie within whichever
      // array is chosen.
      if(AppConstants.cameraModel.contains("W2-K4")) {
         hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_k4)).get(AppConstants.CameraSettings.resolutionIndex));
      } else {
         hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx)).get(AppConstants.CameraSettings.resolutionIndex));
      }
   }
}
