/*
 * Fills the model-specific rows of the Hi settings page after the base class has bound its views,
 * choosing by the camera model string. GS63E-Xblitz models show the resolution from the stored
 * list, ask the camera for its split time and hide OSD. M06P-ZX hides the monitor row, and any
 * other model takes its resolution label from a resource array. Every model then shows the
 * time-lapse label.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import common.lib.cam.api.command.CamCmdCallback;
import common.lib.cam.api.command.CamCmdSender;
import app.util.UrlParser;
import core.common.base.util.ToastUtils;

import cn.com.jalnenor.azdome.constant.AppConstants;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.calverel.orbitcam.R;

import com.kongzue.dialog.v3.TipDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** Settings page with adjustments for the GS63E-Xblitz and M06P-ZX models. */
public class HiGs63SettingsFragment extends BaseHiSettingsFragment {

   @Override
   public void initView(View view, Bundle savedInstanceState) {
      super.initView(view, savedInstanceState);
      // A model string that contains GS63E-Xblitz but does not start with it takes the default
      // branch here, yet it still has OSD hidden below.
      if (AppConstants.cameraModel.startsWith("GS63E-Xblitz")) {
         hi_resolution_get.setText(AppConstants.CameraSettings.resolutionList[AppConstants.CameraSettings.resolutionIndex]);
         final CamCmdSender durationSender = new CamCmdSender();
         // Asynchronous, so the duration text changes only when the reply arrives. A value not
         // found in hi_duration_list_en leaves loopDurationIndex and the text unchanged.
         durationSender.getSetting("REC_SPLIT_TIME", new CamCmdCallback<String>() {
            @Override
            protected void onSuccess(String result) {
               if (openHiSettingPage(result) != null) {
                  List<String> durationList = Arrays.asList(CalveRelApplication.getContext().getResources().getStringArray(R.array.hi_duration_list_en));
                  for (int i = 0; durationList.size() > i; i++) {
                     // For example, a reply whose value equals list entry 2 sets loopDurationIndex to
                     // 2, and the loop stops at the first match.
                     if (durationList.get(i).equals(openHiSettingPage(result))) {
                        AppConstants.CameraSettings.loopDurationIndex = i;
                        hi_duration_get.setText(durationList.get(i));
                        // The tip dialog is dismissed only when a match is found.
                        TipDialog.dismiss();
                        break;
                     }
                  }
               }
            }

            @Override
            protected void onFailure(Throwable error) {
               // On failure the duration label and loopDurationIndex keep their previous values
               // and only a warning is shown.
               ToastUtils.showWarning(R.string.dash_setting_error);
            }
         });
      } else if (AppConstants.cameraModel.startsWith("M06P-ZX")) {
         hi_monitor_set.setVisibility(View.GONE);
      } else {
         // resolutionIndex must lie within hi_resolution_gs63t_default for this branch.
         hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_gs63t_default)).get(AppConstants.CameraSettings.resolutionIndex));
      }
      hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppConstants.CameraSettings.timeLapseIndex));
      if (AppConstants.cameraModel.contains("GS63E-Xblitz")) {
         mOsd.setVisibility(View.GONE);
      }
   }

   // 从应答中解析出 "value" 的值
   private String openHiSettingPage(String result) {
      // Fills a map from the reply through UrlParser and returns its "value" entry. A reply
      // without that entry yields null, so onSuccess then does nothing.
      Map<String, String> varMap = new TreeMap<>();
      UrlParser.parseVarMap(result, varMap);
      return varMap.get("value");
   }
}
