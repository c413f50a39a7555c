/*
 * Serves as the abstract base for rank lists: subclasses implement requestPage to fetch a page for
 * rankType, and loadData. onViewCreated finds the views and sets the rank-specific no-data text.
 * It wires pull-to-refresh and no-data tap to requestPage, then requests the first page. The
 * adapter, the item list and the load-more listener are built lazily by initList on the first
 * non-empty onDataLoaded call. setRankType stores a new type and reloads from page one.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public abstract class FragmentRank extends BaseFragment {

    protected String rankType;

    /**
     * Stays 0 until the first non-empty answer, which sets it to 1; each non-empty load-more
     * answer adds one.
     */
    protected int page;

    protected RecyclerView recyclerView;
    /**
     * Created only in initList, so it stays null until the first non-empty page has arrived.
     */
    private LoadMoreListener loadMoreListener;
    protected MultiTypeAdapter adapter;

    /**
     * Shared with the adapter through setItems, so onDataLoaded changes it and then notifies.
     */
    private List items;

    protected abstract void loadData();
    // msgForTab 1: 首次加载, 2: 下拉刷新, 3: 加载更多
    protected abstract void requestPage(final int msgForTab);

    /**
     * loadData runs after the adapter exists and before setAdapter, so subclasses can prepare the
     * adapter before the recycler uses it.
     */
    private void initList(){
        adapter = new MultiTypeAdapter();
        items = new ArrayList<>();
        loadData();
        recyclerView.setAdapter(adapter);

        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestPage(3);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        adapter.setItems(items);
    }

    protected void onDataLoaded(int msgForTag, List<Object> models) {
        // On an empty or null answer nothing is built or changed. A load-more stops further
        // loading, a first load shows the no-data layout, and an empty refresh matches no case.
        if (models == null || models.size() == 0) {
            // 如果服务器端数据已经全部加载完毕
            switch (msgForTag) {
                case 3:
                    loadMoreListener.setCanLoadMore(false);
                    break;
                case 1:
                    recyclerView.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                    break;
            }
            return;
        }

        // Runs once, on the first non-empty answer; later answers reuse the same adapter and list.
        if(adapter==null){
            initList();
        }

        switch (msgForTag) {
            case 1:
            case 2:
                page = 1;
                items.clear();
                // A first load or refresh resets the listener through resetLoadMore, while
                // load-more answers use setCanLoadMore.
                loadMoreListener.resetLoadMore(true);
                break;

            case 3:
                page++;
                loadMoreListener.setCanLoadMore(true);
                break;
        }

        // Appends after the switch for every mode; after a first load or refresh this follows the
        // clear, so the list holds exactly this page.
        items.addAll(models);
        adapter.notifyDataSetChanged();

        recyclerView.setVisibility(View.VISIBLE);
        noDataLayout.setVisibility(View.GONE);
    }

    /**
     * Requests page one of the new rank type straight away, through the subclass's requestPage.
     */
    public void setRankType(String rankType){
        this.rankType=rankType;
        requestPage(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rank, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        refreshLayout = (MyPtrFrameLayout) view.findViewById(R.id.list_view_ptr_frame);

        noDataLayout = (FrameLayout) view.findViewById(R.id.layout_no_data);
        TextView  textView= (TextView) view.findViewById(R.id.no_data_text);
        // Replaces the layout's default no-data text with the rank-specific string.
        textView.setText(getString(R.string.no_data_rank));

        // 配置刷新信息
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when recyclerView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestPage(2);
            }
        });

        noDataLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the no-data layout retries as a first load.
                requestPage(1);
            }
        });

        // The first load is requested only after the refresh handler and the no-data listener are
        // set.
        requestPage(1);
    }

}
