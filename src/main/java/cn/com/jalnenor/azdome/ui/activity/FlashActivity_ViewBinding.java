/*
 * Binds FlashActivity's splash ImageView into flash_img and clears it on unbind. A missing view
 * makes the constructor throw, and a second unbind throws IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

/**
 * Flash界面
*/

public class FlashActivity_ViewBinding implements Unbinder {
  private FlashActivity target;

  public FlashActivity_ViewBinding(FlashActivity target, View source) {
    this.target = target;

    target.flash_img = Utils.findRequiredViewAsType(source, R.id.flash_img, "field 'flash_img'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flash_img = null;
  }
}
