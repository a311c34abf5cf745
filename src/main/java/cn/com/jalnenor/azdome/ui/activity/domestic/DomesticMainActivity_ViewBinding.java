/*
 * Binds the home screen: the constructor looks up six views by id, stores them in the activity's
 * fields, and hooks five clickable views to onViewClicked. Each clickable view is also kept here
 * so unbind can remove its listener. unbind may run once; it clears every field and listener the
 * constructor set.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class DomesticMainActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses the null to detect a second call.
   */
  private DomesticMainActivity target;

  private View wifiView;

  private View devicePicView;

  private View updateView;

  private View localAlbumView;

  private View aboutView;

  public DomesticMainActivity_ViewBinding(final DomesticMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view has another
    // type, naming the field in the message.
    target.unConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_disconnect, "field 'unConnection'", ConstraintLayout.class);
    target.onConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_connect, "field 'onConnection'", ConstraintLayout.class);
    target.mCalveRelWiFi = Utils.findRequiredViewAsType(source, R.id.tv_domestic_device, "field 'mCalveRelWiFi'", TextView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_domestic_device, "field 'ivDevice'", ImageView.class);
    target.tvDomesticAdd = Utils.findRequiredViewAsType(source, R.id.tv_domestic_add, "field 'tvDomesticAdd'", TextView.class);
    target.ivWifiFlag = Utils.findRequiredViewAsType(source, R.id.iv_wifi_flag, "field 'ivWifiFlag'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cv_domestic_wifi, "method 'onViewClicked'");
    wifiView = view;
    // DebouncingOnClickListener drops rapid repeat clicks and passes the view on, so onViewClicked
    // can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_device_pic, "method 'onViewClicked'");
    devicePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_local_album, "method 'onViewClicked'");
    localAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    DomesticMainActivity target = this.target;
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unConnection = null;
    target.onConnection = null;
    target.mCalveRelWiFi = null;
    target.ivDevice = null;
    target.tvDomesticAdd = null;
    target.ivWifiFlag = null;

    // Removing the listeners drops each view's reference back to the activity through the
    // anonymous click handlers.
    wifiView.setOnClickListener(null);
    wifiView = null;
    devicePicView.setOnClickListener(null);
    devicePicView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    localAlbumView.setOnClickListener(null);
    localAlbumView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
