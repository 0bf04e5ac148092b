// Stands in for the LRecyclerView library (com.github.jdsjlzx, JitPack only): load-more callback.
package com.github.jdsjlzx.interfaces;

public interface OnLoadMoreListener {
    void onLoadMore();
}
