// Stand-in for cube-sdk's load-more (in.srain.cube.views.loadmore): a list container that asks for the
// next page when the list is scrolled to its end.
package in.srain.cube.views.loadmore;

import android.view.View;

public interface LoadMoreContainer {
    void setLoadMoreView(View view);

    void setLoadMoreUIHandler(LoadMoreUIHandler handler);

    void setLoadMoreHandler(LoadMoreHandler handler);

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
