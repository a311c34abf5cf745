package app.calverel.common.widget.pager.bean;

import android.view.View;

import cn.com.library.widgets.viewpager.indicator.NormalIndicator;

import java.util.List;

/**
 * What a GlideViewPager shows: one page a data item, the indicator that marks the current page,
 * and the view that appears on the last page only (the "open" button of a guide).
 */
public class PageConfig<T> {

    private final List<T> data;
    private final NormalIndicator indicator;
    private final View openView;

    private PageConfig(Builder<T> builder) {
        data = builder.data;
        indicator = builder.indicator;
        openView = builder.openView;
    }

    public List<T> getData() {
        return data;
    }

    public NormalIndicator getIndicator() {
        return indicator;
    }

    public View getOpenView() {
        return openView;
    }

    public static class Builder<T> {

        private List<T> data;
        private NormalIndicator indicator;
        private View openView;

        public Builder<T> setData(List<T> data) {
            this.data = data;
            return this;
        }

        public Builder<T> setIndicator(NormalIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public Builder<T> setOpenView(View openView) {
            this.openView = openView;
            return this;
        }

        public PageConfig<T> build() {
            return new PageConfig<>(this);
        }
    }
}
