package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.calverel.orbitcam.R;

import java.util.Arrays;

/** Settings page that hides the LDC, OSD, monitor and reduction items. */
public class HiFullSettingsFragment extends BaseHiSettingsFragment {
    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        // resolutionIndex and timeLapseIndex index straight into the string arrays and must be
        // within them. The reduction text is set even though its row is hidden.
        hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt)).get(AppConstants.CameraSettings.resolutionIndex));
        mLdc.setVisibility(View.GONE);
        mOsd.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppConstants.CameraSettings.timeLapseIndex));
    }
}
