/*
 * Attaches one debounced click listener to each of the four settings rows of
 * MstarSettingsFragment, all calling its onViewClicked, and removes them in unbind. No fragment
 * fields are set, so the views are kept here only to detach their listeners later. unbind throws
 * if it is called a second time.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child.settings.mstar;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class MstarSettingsFragment_ViewBinding implements Unbinder {
  private MstarSettingsFragment target;

  private View viewResolution;

  private View viewExposure;

  private View viewSsid;

  private View viewFormat;

  public MstarSettingsFragment_ViewBinding(final MstarSettingsFragment target, View source) {
    this.target = target;

    View view;
    // The description names only the method, so a missing row id makes findRequiredView fail with
    // a message pointing at onViewClicked.
    view = Utils.findRequiredView(source, R.id.mstar_resolution_set, "method 'onViewClicked'");
    viewResolution = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mstar_exposure_set, "method 'onViewClicked'");
    viewExposure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mstar_ssid_set, "method 'onViewClicked'");
    viewSsid = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mstar_format_set, "method 'onViewClicked'");
    viewFormat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling target marks the binding as cleared before the four listeners are detached, and each
    // stored view is dropped after its listener is removed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewResolution.setOnClickListener(null);
    viewResolution = null;
    viewExposure.setOnClickListener(null);
    viewExposure = null;
    viewSsid.setOnClickListener(null);
    viewSsid = null;
    viewFormat.setOnClickListener(null);
    viewFormat = null;
  }
}
