package cn.com.jalnenor.azdome.ui.widgets.view;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list scroll listener that reports which way the list scrolls (down: towards its end) and when it
 * reaches its top or its bottom. Subclasses override the hooks they need.
 */
public class ScrollDirectionListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (dy > 0) {
            onScrollDown();
        } else if (dy < 0) {
            onScrollUp();
        }
        if (!recyclerView.canScrollVertically(-1)) {
            onScrolledToTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onScrolledToBottom();
        }
    }

    public void onScrollDown() {
    }

    public void onScrollUp() {
    }

    public void onScrolledToTop() {
    }

    public void onScrolledToBottom() {
    }
}
