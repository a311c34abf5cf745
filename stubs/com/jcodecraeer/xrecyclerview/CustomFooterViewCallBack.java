// Stand-in for XRecyclerView (com.jcodecraeer.xrecyclerview), which no registry serves under this
// package: what a custom footer view is told while more items load. The app turns no load-more on,
// so XRecyclerView never calls it.
package com.jcodecraeer.xrecyclerview;

import android.view.View;

public interface CustomFooterViewCallBack {

    void onLoadingMore(View yourFooterView);

    void onSetNoMore(View yourFooterView, boolean noMore);
}
