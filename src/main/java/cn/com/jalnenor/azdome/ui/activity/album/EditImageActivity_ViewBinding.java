/*
 * Ties EditImageActivity to its inflated layout in ButterKnife style. The constructor looks up
 * each view by id, stores the ones the activity uses in its package-visible fields, and sends
 * clicks on seven views to the activity's single onViewClicked. unbind reverses all of this: it
 * nulls the activity's fields and removes every click listener, and it may run only once per
 * binding.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.calverel.orbitcam.R;

import com.github.chrisbanes.photoview.PhotoView;

public class EditImageActivity_ViewBinding implements Unbinder {
  private EditImageActivity target;

  /**
   * Each clickable view is kept here, apart from the activity's fields, so unbind can remove its
   * listener; title, filter and crop have no activity field at all.
   */
  private View viewEditCancel;

  private View viewEditSave;

  private View viewEditClose;

  private View viewEditComplete;

  private View viewEditTitle;

  private View viewEditFilter;

  private View viewEditCrop;

  /**
   * source is the root view to search. Every lookup is required, so a layout missing any of these
   * ids fails here with an exception naming the field or method from the description string, not
   * later with a null.
   */
  public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts the view, so a view of the wrong type also fails
    // here.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.pv_pic, "field 'imageView'", PhotoView.class);
    target.pbPicBrowse = Utils.findRequiredViewAsType(source, R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
    target.mFilterListView = Utils.findRequiredViewAsType(source, R.id.filter_listView, "field 'mFilterListView'", RecyclerView.class);
    target.mEditTool = Utils.findRequiredViewAsType(source, R.id.edit_tool, "field 'mEditTool'", LinearLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, and the
    // same reference receives the listener.
    view = Utils.findRequiredView(source, R.id.edit_cancel, "field 'mEditCancel' and method 'onViewClicked'");
    target.mEditCancel = Utils.castView(view, R.id.edit_cancel, "field 'mEditCancel'", RelativeLayout.class);
    viewEditCancel = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap on save does not start
    // two save threads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_save, "field 'mEditSave' and method 'onViewClicked'");
    target.mEditSave = Utils.castView(view, R.id.edit_save, "field 'mEditSave'", RelativeLayout.class);
    viewEditSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_close, "field 'mEditClose' and method 'onViewClicked'");
    target.mEditClose = Utils.castView(view, R.id.edit_close, "field 'mEditClose'", RelativeLayout.class);
    viewEditClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_complete, "field 'mEditComplete' and method 'onViewClicked'");
    target.mEditComplete = Utils.castView(view, R.id.edit_complete, "field 'mEditComplete'", RelativeLayout.class);
    viewEditComplete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Title, filter and crop get only a listener, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.edit_title, "method 'onViewClicked'");
    viewEditTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_filter, "method 'onViewClicked'");
    viewEditFilter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_crop, "method 'onViewClicked'");
    viewEditCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * target is cleared before anything else, so a second call finds it null and throws. The
   * activity's fields are nulled so it stops holding views, and each listener is detached because
   * every one of them captures target.
   */
  @Override
  public void unbind() {
    EditImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.pbPicBrowse = null;
    target.mFilterListView = null;
    target.mEditTool = null;
    target.mEditCancel = null;
    target.mEditSave = null;
    target.mEditClose = null;
    target.mEditComplete = null;

    viewEditCancel.setOnClickListener(null);
    viewEditCancel = null;
    viewEditSave.setOnClickListener(null);
    viewEditSave = null;
    viewEditClose.setOnClickListener(null);
    viewEditClose = null;
    viewEditComplete.setOnClickListener(null);
    viewEditComplete = null;
    viewEditTitle.setOnClickListener(null);
    viewEditTitle = null;
    viewEditFilter.setOnClickListener(null);
    viewEditFilter = null;
    viewEditCrop.setOnClickListener(null);
    viewEditCrop = null;
  }
}
