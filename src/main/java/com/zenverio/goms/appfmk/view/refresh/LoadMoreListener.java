/*
 * Fires onLoadMore once when a downward scroll reaches the list's end, then ignores further
 * scrolls until the page reports back. The loading flag is the lock, and hasMore stops all
 * requests after the last page.
 */
package com.zenverio.goms.appfmk.view.refresh;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 上拉加载更多：列表向上滑到底时调用 onLoadMore，一次只发一个请求；页面在这一页加载结束后
 * 用 setHasMore（及同义的方法）告知是否还有下一页。
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    /**
     * Set in onScrolled and cleared only through setHasMore.
     */
    private boolean loading;
    private boolean hasMore = true;

    public abstract void onLoadMore();

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // dy <= 0 skips upward scrolls and the layout passes that report no movement.
        if (dy <= 0 || loading || !hasMore) {
            return;
        }
        // At the bottom once the list cannot scroll further down.
        if (!recyclerView.canScrollVertically(1)) {
            loading = true;
            onLoadMore();
        }
    }

    /**
     * 本页加载结束
     *
     * @param hasMore 是否还能加载下一页
     */
    public void setHasMore(boolean hasMore) {
        // Clears the lock whatever the value, so each alias below, setEnabled included, also ends
        // a pending load.
        this.loading = false;
        this.hasMore = hasMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        setHasMore(canLoadMore);
    }

    public void setHasMoreData(boolean hasMoreData) {
        setHasMore(hasMoreData);
    }

    public void setLoadMoreEnabled(boolean enabled) {
        setHasMore(enabled);
    }

    public void setEnabled(boolean enabled) {
        setHasMore(enabled);
    }

    public void setLoadMoreVisible(boolean visible) {
        setHasMore(visible);
    }

    public void setLoadComplete(boolean hasMore) {
        setHasMore(hasMore);
    }

    public void finishLoadMore(boolean hasMore) {
        setHasMore(hasMore);
    }

    public void loadComplete(boolean hasMore) {
        setHasMore(hasMore);
    }

    public void resetLoadMore(boolean hasMore) {
        setHasMore(hasMore);
    }
}
