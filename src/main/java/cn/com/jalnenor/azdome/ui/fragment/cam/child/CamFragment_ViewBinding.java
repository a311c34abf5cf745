/*
 * Binds CamFragment's status label, toolbar and link text by view id, and sends clicks on both
 * text views to onViewClicked. unbind undoes all of this, and a second unbind throws
 * IllegalStateException.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

public class CamFragment_ViewBinding implements Unbinder {
  private CamFragment target;

  /**
   * Kept so unbind can remove the click listeners after the target's fields have been set to null.
   */
  private View isOnlineView;
  private View camLinkView;

  public CamFragment_ViewBinding(final CamFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method in the exception thrown if the view is
    // missing.
    view = Utils.findRequiredView(source, R.id.isonline, "field 'isOnline' and method 'onViewClicked'");
    target.isOnline = Utils.castView(view, R.id.isonline, "field 'isOnline'", TextView.class);
    isOnlineView = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs, so a rapid
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    view = Utils.findRequiredView(source, R.id.cam_link, "field 'cam_link' and method 'onViewClicked'");
    target.cam_link = Utils.castView(view, R.id.cam_link, "field 'cam_link'", TextView.class);
    camLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });

  }

  @Override
  public void unbind() {
    CamFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.isOnline = null;
    target.toolbar=null;
    target.cam_link=null;

    // Removing the listeners stops the views from calling into the released fragment.
    isOnlineView.setOnClickListener(null);
    isOnlineView = null;
    camLinkView.setOnClickListener(null);
    camLinkView = null;
  }
}
