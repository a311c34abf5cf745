/*
 * Builds the pager's adapter and page listener from one PageConfig in a single call. The adapter
 * reads the config's data list by reference, so getCount follows its current size, but the
 * indicator's dot count is set only once, in this call. Each page view is both the adapter's key
 * and the page itself.
 */
package cn.com.library.widgets.viewpager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.calverel.common.widget.pager.bean.PageConfig;
import app.calverel.common.widget.pager.listener.PageItemBinder;

import cn.com.library.widgets.viewpager.indicator.NormalIndicator;

import java.util.List;

/**
 * A ViewPager whose pages are inflated from one layout and filled by a PageItemBinder, one page a
 * data item of the PageConfig; it keeps the config's indicator and open view in step with the page.
 */
public class GlideViewPager extends ViewPager {

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageListener(PageConfig<?> config, int itemLayoutId, PageItemBinder binder) {
        // The adapter keeps this list reference, so each page binds the item at its position at
        // the moment the page is created.
        List<?> data = config.getData();
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so identity is the
                // whole test.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Inflated with attachToRoot false so the page gets the container's layout params
                // without being attached, then added by hand before it is returned, as ViewPager
                // needs.
                View page = LayoutInflater.from(container.getContext()).inflate(itemLayoutId, container, false);
                binder.bindView(page, data.get(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        NormalIndicator indicator = config.getIndicator();
        if (indicator != null) {
            // The dot count is fixed here, from the list's size at this moment.
            indicator.setCount(data.size());
        }
        OnPageChangeListener listener = new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.select(position);
                }
                if (config.getOpenView() != null) {
                    // With 3 items the open view shows only at position 2; with an empty list size
                    // - 1 is -1, so it stays hidden.
                    config.getOpenView().setVisibility(position == data.size() - 1 ? VISIBLE : GONE);
                }
            }
        };
        addOnPageChangeListener(listener);
        // Called by hand for the item already current, so the dots and the open view are right
        // before any swipe.
        listener.onPageSelected(getCurrentItem());
    }
}
