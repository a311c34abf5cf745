// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves under this
// package: a RecyclerView that shows its header views above the adapter's items and its footer view
// below them (joined with a ConcatAdapter), with a divider under each item.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class XRecyclerView extends RecyclerView {

    private final ViewsAdapter headers = new ViewsAdapter();
    private final ViewsAdapter footers = new ViewsAdapter();

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** This stand-in has no pull-to-refresh header; the app only ever turns it off. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void addHeaderView(View view) {
        headers.views.add(view);
        headers.notifyDataSetChanged();
    }

    /** The footer always stays under the items; the call-back is for load-more, which the app never turns on. */
    public void setFootView(View view, CustomFooterViewCallBack callBack) {
        footers.views.clear();
        footers.views.add(view);
        footers.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(new ConcatAdapter(headers, adapter, footers));
    }

    /** Shows each of its views as one item. */
    private static class ViewsAdapter extends Adapter<ViewHolder> {
        final List<View> views = new ArrayList<>();

        @Override
        public int getItemViewType(int position) {
            return position;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(views.get(viewType)) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return views.size();
        }
    }

    /** Draws the divider under each of the adapter's items (not under the header or footer views). */
    public class DividerItemDecoration extends ItemDecoration {
        private final Drawable divider;

        public DividerItemDecoration(Drawable divider) {
            this.divider = divider;
        }

        private boolean isItem(View child) {
            int position = getChildAdapterPosition(child);
            return position >= headers.getItemCount() && position < getAdapter().getItemCount() - footers.getItemCount();
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            if (isItem(view)) {
                outRect.bottom = Math.max(1, divider.getIntrinsicHeight());
            }
        }

        @Override
        public void onDraw(Canvas canvas, RecyclerView parent, State state) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isItem(child)) {
                    int top = child.getBottom() + Math.round(child.getTranslationY());
                    divider.setBounds(getPaddingLeft(), top, getWidth() - getPaddingRight(), top + Math.max(1, divider.getIntrinsicHeight()));
                    divider.draw(canvas);
                }
            }
        }
    }
}
