/*
 * Serves as the shared base for the maintenance list fragments in this package. It inflates the
 * layout, finds the recycler, refresh and no-data views, and binds a MultiTypeAdapter to dataList.
 * Subclasses register binders, assign loadMoreListener and call finishRefresh before each request.
 * They call setContentVisible to switch between the list and the no-data view. The fields are
 * package-private so the subclasses use them directly.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 检修工单机坪列表基类
 */
public class FragmentMaintenancePlantBase extends BaseFragment {

    /**
     * Holds dataList by reference through setItems, so subclasses change dataList and then notify
     * this adapter.
     */
    MultiTypeAdapter adapter;
    /**
     * Replaced in initViews, so the list the adapter uses is the one created there.
     */
    Items dataList  = new Items();
    /**
     * Null until a subclass assigns it; finishRefresh dereferences it for mode 2, and for mode 1
     * when no refresh is showing.
     */
    LoadMoreListener loadMoreListener;
    RecyclerView recyclerView;

    // 加载方式 1: 首次加载, 2: 下拉刷新, 3: 加载更多；结束刷新并按需恢复加载更多
    public void finishRefresh(int msgForTab) {
        // A first load during a visible refresh only closes the header and returns. Otherwise a
        // first load or a refresh re-opens load-more. A load-more closes the header if one is open
        // and leaves the flag alone.
        switch (msgForTab) {
            case 1:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                    return;
                }
                loadMoreListener.setCanLoadMore(true);
                break;
            case 2:
                loadMoreListener.setCanLoadMore(true);
                break;
            case 3:
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
                break;
        }
    }

    public void setContentVisible(boolean visible) {
        // The list and the no-data layout are always shown as opposites.
        recyclerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        noDataLayout.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_fragment_maintenance_plant_base, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }


    private void initViews(View view) {
        // A new Items list is made every time the view is created, so a recreated view starts with
        // an empty list.
        dataList=new Items();
        adapter = new MultiTypeAdapter();
        adapter.setItems(dataList);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        refreshLayout = (MyPtrFrameLayout) view.findViewById(R.id.refresh_layout);
        // className serves as the key under which the refresh layout keeps its last-update time.
        refreshLayout.setLastUpdateTimeKey(className);
        noDataLayout = (FrameLayout) view.findViewById(R.id.layout_no_data);
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

}
