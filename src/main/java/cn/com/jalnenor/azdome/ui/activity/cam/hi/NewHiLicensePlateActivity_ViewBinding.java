/*
 * Binds four views of NewHiLicensePlateActivity by id and hands taps on two of them to its
 * onViewClicked. unbind clears the listeners and fields, and may run only once.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

/**
 * Binds the plate screen's views and routes the confirm and back buttons to onViewClicked.
 */
public class NewHiLicensePlateActivity_ViewBinding implements Unbinder {
  private NewHiLicensePlateActivity target;

  public NewHiLicensePlateActivity_ViewBinding(final NewHiLicensePlateActivity target, View source) {
    this.target = target;
    // One debounced listener is shared by both buttons; onViewClicked tells them apart by the
    // tapped view's id.
    DebouncingOnClickListener click = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // The confirm field is the view with id ijk_settings, and back is ijk_back.
    target.mComplete = Utils.findRequiredViewAsType(source, R.id.ijk_settings, "field 'mComplete'", RelativeLayout.class);
    target.mComplete.setOnClickListener(click);
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
    target.mBack.setOnClickListener(click);
    target.input_edit = Utils.findRequiredViewAsType(source, R.id.input_edit, "field 'input_edit'", EditText.class);
    target.edit_text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'edit_text'", TextView.class);
  }

  @Override
  public void unbind() {
    NewHiLicensePlateActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    // Listeners are removed before the fields are nulled, while the views can still be reached
    // through those fields.
    target.mComplete.setOnClickListener(null);
    target.mBack.setOnClickListener(null);
    target.mComplete = null;
    target.mBack = null;
    target.input_edit = null;
    target.edit_text = null;
  }
}
