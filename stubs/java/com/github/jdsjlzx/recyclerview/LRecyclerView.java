// Stands in for the LRecyclerView library (com.github.jdsjlzx, JitPack only): a RecyclerView that
// asks its listener for the next page when scrolled to the end and shows a loading / no-more
// footer. Pull-to-refresh is only a flag here (the app refreshes through SwipeRefreshLayout).
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.view.LoadingFooter;

public class LRecyclerView extends RecyclerView {
    private boolean loadMoreEnabled = true;
    private boolean pullRefreshEnabled = true;
    private boolean noMore;
    private boolean loadingData;
    private OnLoadMoreListener loadMoreListener;
    private LRecyclerViewAdapter wrapAdapter;
    private final LoadingFooter footView;

    public LRecyclerView(Context context) {
        this(context, null);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        footView = new LoadingFooter(context);
        footView.setOnClickListener(v -> {
            if (footView.getState() == LoadingFooter.State.NetWorkError) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        wrapAdapter = adapter instanceof LRecyclerViewAdapter ? (LRecyclerViewAdapter) adapter : null;
        super.setAdapter(adapter);
        attachFooter();
    }

    private void attachFooter() {
        if (wrapAdapter != null) wrapAdapter.setFooterView(loadMoreEnabled ? footView : null);
    }

    public View getFootView() {
        return footView;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        if (!enabled) footView.setState(LoadingFooter.State.Normal);
        attachFooter();
    }

    public boolean isLoadMoreEnabled() {
        return loadMoreEnabled;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** true: the last page is in, the footer says so and no further page is asked for. */
    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        footView.setState(noMore ? LoadingFooter.State.NoMore : LoadingFooter.State.Normal);
    }

    /** The page asked for has arrived (pageSize rows). */
    public void refreshComplete(int pageSize) {
        loadingData = false;
        if (!noMore) footView.setState(LoadingFooter.State.Normal);
        if (wrapAdapter != null) wrapAdapter.notifyDataSetChanged();
    }

    /** The page could not be loaded: the footer offers a retry. */
    public void setOnNetWorkError() {
        loadingData = false;
        footView.setState(LoadingFooter.State.NetWorkError);
    }

    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        footView.setLoadingHint(loading);
        footView.setNoMoreHint(noMore);
        footView.setNoNetWorkHint(noNetWork);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && isAtEnd()) startLoadMore();
    }

    private boolean isAtEnd() {
        LayoutManager lm = getLayoutManager();
        if (lm == null || lm.getItemCount() == 0) return false;
        int last;
        if (lm instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int[] into = ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null);
            last = 0;
            for (int p : into) last = Math.max(last, p);
        } else {
            return false;
        }
        return last >= lm.getItemCount() - 1;
    }

    private void startLoadMore() {
        if (!loadMoreEnabled || noMore || loadingData || loadMoreListener == null) return;
        loadingData = true;
        footView.setState(LoadingFooter.State.Loading);
        loadMoreListener.onLoadMore();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            final GridLayoutManager.SpanSizeLookup old = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wrapAdapter != null && (wrapAdapter.isHeader(position) || wrapAdapter.isFooter(position) || wrapAdapter.isUserFooter(position))) {
                        return grid.getSpanCount();
                    }
                    return old.getSpanSize(wrapAdapter != null ? position - wrapAdapter.getHeaderViewsCount() : position);
                }
            });
        }
    }
}
