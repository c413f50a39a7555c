package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.ActionCallback;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the items plus, while loading, a trailing null placeholder that is shown as the load-more
 * row. Only that row type is built and bound here.
 */
public class LoadMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Negative so it cannot collide with itemViewType 0 or other non-negative view types.
     */
    private final int loadMoreViewType = -9527;
    protected final int itemViewType = 0;
    protected Context context;
    protected LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private List<Object> items = new ArrayList<>();

    private io.reactivex.disposables.CompositeDisposable observerHelper; // 保存观察者，来统一做解绑的操作
    private boolean hasMore = true;
    private boolean loadingMore;
    // 没有更多数据而加载更多视图尚未绑定时，留待绑定时再显示
    private boolean pendingFinish = false;
    private LoadMoreHolder loadMoreHolder;
    private ActionCallback loadMoreListener;
    private RecyclerView recyclerView;

    public LoadMoreAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Applies a "no more data" result that arrived before this row was bound, then clears the flag
     * so it is applied only once.
     */
    private void bindLoadingHolder(LoadMoreHolder holder) {
        holder.progressBar.setIndeterminate(true);
        if (pendingFinish) {
            loadMoreHolder.progressBar.setVisibility(View.GONE);
            loadMoreHolder.noMoreText.setVisibility(View.VISIBLE);
            pendingFinish = false;
        }
    }

    public void refresh() {
        this.notifyObservers();
    }

    /**
     * The helper is created on first use; notifyObservers does nothing until something has been
     * added.
     */
    protected void addObserver(io.reactivex.disposables.Disposable disposable) {
        if (observerHelper == null) {
            observerHelper = new io.reactivex.disposables.CompositeDisposable();
        }
        observerHelper.add(disposable);
    }

    /**
     * 注册加载更多
     *
     * @param loadMoreListener 加载更多回调
     */
    public void attachLoadMore(ActionCallback loadMoreListener, RecyclerView recyclerView) {
        this.loadMoreListener = loadMoreListener;
        // The scroll listener is attached only for the first RecyclerView; later calls only
        // replace the callback.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int x, int y) {
                    super.onScrolled(recyclerView, x, y);
                    if (LoadMoreAdapter.this.loadMoreListener != null && layoutManager != null) {
                        int visibleItemCount = layoutManager.getItemCount();
                        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                        // Triggers only with more than one visible item, lastVisibleItem at least
                        // visibleItemCount - 1, no load in progress, and hasMore still true.
                        if (visibleItemCount > 1 && lastVisibleItem >= (visibleItemCount - 1) && !loadingMore && hasMore) {
                            LogUtil.logInfo("loadmore", "lastVisibleItem:" + lastVisibleItem + ", " + getItems().size());
                            if (LoadMoreAdapter.this.loadMoreListener != null) {
                                // Set before the placeholder and callback so further scroll events
                                // during the load cannot add a second placeholder.
                                loadingMore = true;
                                items.add(null); //为了加载更多界面
                                notifyItemInserted(items.size() - 1);
                                if (loadMoreHolder != null) {
                                    loadMoreHolder.progressBar.setVisibility(View.VISIBLE);
                                    loadMoreHolder.noMoreText.setVisibility(View.GONE);
                                }
                                LogUtil.logInfo("loadmore", "loadMoreViewHolder is null? " + (loadMoreHolder == null));
                                LoadMoreAdapter.this.loadMoreListener.onAction();
                            }
                        }
                    }
                }
            });
        }
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void addItems(List<Object> newlist) {
        if(newlist== null) {
            return;
        }
        this.items.addAll(newlist);
        notifyDataSetChanged();
    }

    public void onLoadMoreFinish(boolean hasMore) {
        LogUtil.logInfo("loadmore", "onLoadMoreFinish");
        this.hasMore = hasMore;
        if (hasMore) {
            // The placeholder is removed only if the last item is still null. After removal,
            // items.size() equals its old index: 11 items become 10, and index 10 is notified.
            if (items != null && !items.isEmpty() && items.get(getItems().size() - 1) == null) {
                items.remove(items.size() - 1);
                notifyItemRemoved(items.size());
            }
        } else {
            if (loadMoreHolder != null) {
                loadMoreHolder.progressBar.setVisibility(View.GONE);
                loadMoreHolder.noMoreText.setVisibility(View.VISIBLE);
                pendingFinish = false;
            } else {
                pendingFinish = true;
            }
        }
        // Reset in both branches so a later scroll can trigger the next load when hasMore is true.
        loadingMore = false;
        LogUtil.logInfo("加载更多", "结束");
    }

    protected void notifyObservers() {
        if (observerHelper != null)
            observerHelper.clear();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public List<Object> getItems() {
        return items;
    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    static class LoadMoreHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreText;

        public LoadMoreHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progress_bar);
            noMoreText = view.findViewById(R.id.tv_no_more_data);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null counts as the load-more row only when the list has more than one element; a lone
        // null gets the default type.
        if (items.size() > 1 && items.get(position) == null) {
            LogUtil.logInfo("loadmore", "getItemViewType == loadmore");
            return loadMoreViewType;
        }
        return super.getItemViewType(position);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter position is stored as the tag so onClick can look up the item; subclasses
        // must keep this tag an Integer.
        holder.itemView.setTag(holder.getAdapterPosition());
        if (holder instanceof LoadMoreHolder) {
            // The most recently bound loading holder is kept so that later load results can switch
            // its visibility directly.
            loadMoreHolder = (LoadMoreHolder) holder;
            bindLoadingHolder(loadMoreHolder);
            LogUtil.logInfo("loadmore", "onBindViewHolder");
        }
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, items.get((Integer) v.getTag()));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == loadMoreViewType) {
            LogUtil.logInfo("loadmore", "onCreateViewHolder");
            View root = inflater.inflate(R.layout.item_load_more, parent, false);
            return new LoadMoreHolder(root);
        }
        return null;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, Object object);
    }


}
