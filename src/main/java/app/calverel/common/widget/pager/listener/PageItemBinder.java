package app.calverel.common.widget.pager.listener;

import android.view.View;

/**
 * Fills the view of one page of a GlideViewPager with that page's data item.
 */
public interface PageItemBinder {

    void bindView(View view, Object obj);
}
