/*
 * Shows a paged list of past orders fed by an OrderPresenter. onCreate creates the presenter
 * before initData, which requests the first page, registers HistoryItineraryAdapter for OrderBO
 * rows, and wires scroll-to-load-more and pull-to-refresh. Results come back through showOrders,
 * which appends to orders and copies the whole list into dataList, the collection the
 * MultiTypeAdapter shows. The empty-state view and the load-more listener's hasMore flag are
 * switched there. onDestroy calls presenter.onCancel.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.adapter.HistoryItineraryAdapter;
import com.zenverio.goms.travel.driver.OrderContract;
import com.zenverio.goms.travel.driver.OrderPresenter;
import com.zenverio.goms.travel.model.OrderBO;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ActivityHistoryPassenger extends BaseActivity implements OrderContract.View2 {

    private RecyclerView          recyclerView;
    private MyPtrFrameLayout      refreshLayout;
    private TextView              noDataText;
    private FrameLayout           noDataLayout;
    private RelativeLayout        loadingLayout;
    private TextView              titleView;

    //Data && Adapter
    private List<OrderBO>         orders;
    /**
     * Display copy of orders. It is rebuilt from orders on each non-empty result, so the adapter
     * always sees the full held list.
     */
    private Items                 dataList;
    private MultiTypeAdapter      adapter;
    private LoadMoreListener      loadMoreListener;
    private OrderContract.Presenter presenter;

    public static Intent getStartIntent(Context context) {
        return new Intent(context, ActivityHistoryPassenger.class);
    }

    private void findViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        refreshLayout = (MyPtrFrameLayout) findViewById(R.id.layout_refresh);
        noDataText = (TextView) findViewById(R.id.no_data_text);
        noDataLayout = (FrameLayout) findViewById(R.id.layout_no_data);
        loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
        titleView = (TextView) findViewById(R.id.title_name);
    }

    private void initData() {
        titleView.setText(getString(R.string.didi_history_itinerary));
        orders = new ArrayList<>();
        // Sent before dataList, adapter and loadMoreListener exist. showOrders uses all three, so
        // it must not run until initData returns.
        presenter.loadOrders(0, 0, 0, true);
        adapter = new MultiTypeAdapter();
        adapter.register(OrderBO.class, new HistoryItineraryAdapter(0));
        dataList = new Items();
        adapter.setItems(dataList);
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Passes the oid of the last held order as the first argument, the paging point;
                // with one or no orders, no request is made. For example, held oids 30, 25, 20 ask
                // from 20.
                if (orders.size() > 1) {
                    presenter.loadOrders(orders.get(orders.size() - 1).getOid(), 0, 0, false);
                }
                adapter.notifyDataSetChanged();
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        recyclerView.setAdapter(adapter);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarts from 0 and re-enables load-more, which an earlier empty page may have
                // turned off through setHasMore(false).
                presenter.loadOrders(0, 0, 0, false);
                loadMoreListener.setLoadMoreEnabled(true);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void removeOrder(int orderId) {

    }

    @Override
    public void setPresenter(OrderContract.Presenter presenter) {
    }

    @Override
    public void showOrders(List<OrderBO> data, boolean isFirstPage) {
        // Only a first-page result drops what was held; other pages add to it.
        if (isFirstPage) orders.clear();
        refreshLayout.refreshComplete();
        // An empty result shows the empty view when nothing is held; otherwise it marks the end of
        // paging.
        if (data == null || data.size() == 0) {
            if (orders != null && orders.size() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                loadMoreListener.setHasMore(false);
            }
            return;
        }
        orders.addAll(data);
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        // For example, 10 held plus 10 new makes orders 20 long, and dataList is cleared and
        // refilled with those 20.
        dataList.clear();
        dataList.addAll(orders);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onToggle(boolean isVisible) {
    }

    @Override
    public void showActionResult(Object object) {
    }

    @Override
    public void onBack(View view) {
        super.onBack(view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.didi_activity_history_passenger);
        // Must exist before initData, which calls loadOrders straight away.
        presenter = new OrderPresenter(this);
        findViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onCancel();
    }
}
