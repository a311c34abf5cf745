/*
 * Ties LocalImageBrowseActivity to its layout: it fills the pager and title fields and sends
 * clicks on the delete, back and share views to the activity's onViewClicked. unbind undoes both,
 * and only once.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.jalnenor.azdome.ui.widgets.view.BanViewPager;
import cn.com.jalnenor.calverel.orbitcam.R;

public class LocalImageBrowseActivity_ViewBinding implements Unbinder {
  private LocalImageBrowseActivity target;

  /**
   * These three click targets have no activity fields and are kept only so unbind can detach their
   * listeners.
   */
  private View viewLocalFileDel;

  private View viewIjkBack;

  private View viewLocalFileShare;

  public LocalImageBrowseActivity_ViewBinding(final LocalImageBrowseActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw straight away if the layout lacks the id or the view has another
    // type.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
    target.mLocalName = Utils.findRequiredViewAsType(source, R.id.local_file_name, "field 'mLocalName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.local_file_del, "method 'onViewClicked'");
    viewLocalFileDel = view;
    // The debouncing listener ignores rapid repeats, so a quick second tap on delete does not open
    // a second dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    viewIjkBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.local_file_share, "method 'onViewClicked'");
    viewLocalFileShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * target is cleared first, so a second call throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    LocalImageBrowseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mLocalName = null;

    viewLocalFileDel.setOnClickListener(null);
    viewLocalFileDel = null;
    viewIjkBack.setOnClickListener(null);
    viewIjkBack = null;
    viewLocalFileShare.setOnClickListener(null);
    viewLocalFileShare = null;
  }
}
