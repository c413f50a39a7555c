// Stand-in for cube-sdk's LoadMoreListViewContainer: holds a ListView, puts the load-more view in its
// footer (not a row the list's item clicks get) and asks the handler for more when the last row shows.
package in.srain.cube.views.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

public class LoadMoreListViewContainer extends LinearLayout implements LoadMoreContainer {
    private ListView listView;
    private View footer;
    private LoadMoreUIHandler uiHandler;
    private LoadMoreHandler handler;
    private boolean loading;
    private boolean hasMore = true;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && listView == null; i++) {
            if (getChildAt(i) instanceof ListView) listView = (ListView) getChildAt(i);
        }
        if (listView == null) return;
        if (footer != null) listView.addFooterView(footer, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                // A load is asked for as soon as the last row shows, and the UI handler's
                // onWaitToLoadMore is never called; cube-sdk calls it when auto-load is turned
                // off.
                if (total > 0 && first + visible >= total) loadMore();
            }
        });
    }

    private void loadMore() {
        if (loading || !hasMore || handler == null) return;
        loading = true;
        if (uiHandler != null) uiHandler.onLoading(this);
        handler.onLoadMore(this);
    }

    @Override
    public void setLoadMoreView(View view) {
        if (listView != null && footer != null) listView.removeFooterView(footer);
        footer = view;
        if (listView != null) listView.addFooterView(view, null, false);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        uiHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        this.handler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        this.hasMore = hasMore;
        if (uiHandler != null) uiHandler.onLoadFinish(this, emptyResult, hasMore);
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        if (uiHandler != null) uiHandler.onLoadError(this, errorCode, errorMessage);
    }
}
