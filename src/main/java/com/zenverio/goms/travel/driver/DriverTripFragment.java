/*
 * Shows the driver's trip orders in a pull-to-refresh RecyclerView, backed by an OrderPresenter,
 * and pages further as the list scrolls. Every load goes through presenter.loadOrders. The
 * presenter answers through showOrders and onToggle, and showOrders decides whether the
 * accumulated orders list is reset before renderOrders appends the page and copies it into the
 * adapter's items. EventBus events that carry an order id become call, cancel, confirm and end
 * requests, and each successful action reloads the first page. A local "taxi" broadcast also
 * triggers a silent first-page reload while the view exists.
 */
package com.zenverio.goms.travel.driver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.adapter.OrderListAdapter;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.view.CancelTravelDialog;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class DriverTripFragment extends BaseFragment implements OrderContract.View2, CancelTravelDialog.ReasonListener {

    private RecyclerView recyclerView;
    private MyPtrFrameLayout orderRefreshLayout;
    private View loadingView;
    private TextView noDataText;
    private FrameLayout orderNoDataLayout;
    /**
     * Backing list of the MultiTypeAdapter, cleared and refilled from orders on every non-empty
     * result.
     */
    private Items items;
    private MultiTypeAdapter adapter;
    private LoadMoreListener loadMoreListener;
    private View rootView;
    /**
     * Set by the scroll listener before a next-page request so renderOrders can tell an empty next
     * page from an empty first page.
     */
    private boolean loadingMore = false;
    private OrderContract.Presenter presenter;
    private CancelTravelDialog cancelReasonDialog;
    /**
     * Order id remembered from the last CancelReasonEvent, read later when the dialog reports the
     * chosen reason.
     */
    private int selectedOrderId;
    /**
     * Every order received since the last first-page load, in arrival order; its last element
     * supplies the paging cursor.
     */
    private List<OrderBO> orders = new ArrayList<>();

    /**
     * Reloads the first page without the loading overlay whenever a local broadcast with action
     * "taxi" arrives.
     */
    private BroadcastReceiver taxiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            presenter.loadOrders(0, 1, 1, false);
        }
    };

    private void setupViews() {
        findViews();
        // The first load passes orderId 0, so the presenter answers with replaceList true and the
        // overlay is shown.
        presenter.loadOrders(0, 1, 1, true);
        adapter = new MultiTypeAdapter();
        items = new Items();
        adapter.setItems(items);
        adapter.register(OrderBO.class, new OrderListAdapter(false));
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Gives each row left, top and right margins of didi_blank_15dp, so stacked rows are
        // separated by one gap and the list has side insets.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                int value = BaseApplication.getContext().getResources().getDimensionPixelSize(R.dimen.didi_blank_15dp);
                outRect.left = value;
                outRect.top = value;
                outRect.right = value;
            }
        });
        recyclerView.setAdapter(adapter);
        orderRefreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start a refresh only when the RecyclerView cannot scroll further up,
                // that is, when it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-to-refresh asks for the first page again; onToggle later calls
                // refreshComplete to close the header.
                presenter.loadOrders(0, 1, 1, false);
            }
        });
        this.loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadingMore = true;
                // The oid of the last loaded order is the cursor, for example with oids 30, 25 and
                // 20 loaded the request sends 20. With no orders loaded no request is sent, and
                // loadingMore stays true until the next result.
                if (orders.size() != 0) {
                    presenter.loadOrders(orders.get(orders.size() - 1).getOid(), 1, 1, false);
                }
            }
        };
        recyclerView.addOnScrollListener(this.loadMoreListener);
    }

    /**
     * Shows either the list or the empty state for one page of results, and updates the load-more
     * listener.
     */
    private void renderOrders(List<OrderBO> newOrders) {
        if (newOrders.size() == 0) {
            // An empty next page only tells the listener that nothing more is available and keeps
            // the orders already shown.
            if (loadingMore) {
                loadMoreListener.setLoadComplete(false);
                loadingMore = false;
                return;
            }
            // An empty answer that is not a next page switches to the no-trips message and hides
            // the list.
            orderNoDataLayout.setVisibility(View.VISIBLE);
            noDataText.setText(getContext().getResources().getString(R.string.didi_no_travel));
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            orderNoDataLayout.setVisibility(View.GONE);
            // The new page is appended to orders and the adapter is refilled from the whole list,
            // so the server's cursor results 15 and 10 after 30, 25 and 20 display as five rows.
            orders.addAll(newOrders);
            items.clear();
            items.addAll(orders);
            adapter.notifyDataSetChanged();
            loadMoreListener.setLoadComplete(true);
            loadingMore = false;
        }
    }

    private void findViews() {
        recyclerView = rootView.findViewById(R.id.recycler_view);
        orderRefreshLayout = rootView.findViewById(R.id.layout_refresh);
        loadingView = rootView.findViewById(R.id.layoutLoading);
        noDataText = rootView.findViewById(R.id.no_data_text);
        orderNoDataLayout = rootView.findViewById(R.id.layout_no_data);
    }

    /**
     * Registers or unregisters taxiReceiver with LocalBroadcastManager, called with true in
     * onCreateView and with false in onDestroyView.
     */
    private void registerReceiver(boolean register) {
        if (register) {
            IntentFilter filter = new IntentFilter("taxi");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(taxiReceiver, filter);
        } else {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(taxiReceiver);
        }
    }

    @Override
    public void setPresenter(OrderContract.Presenter presenter) {

    }

    @Override
    public void removeOrder(int orderId) {

    }

    @Override
    public void showOrders(List<OrderBO> orders, boolean replaceList) {
        // A null result is ignored and changes nothing on screen.
        if (orders == null) {
            return;
        }
        // For first-page loads the presenter passes true, so the accumulated orders are dropped
        // before the new page is appended.
        if (replaceList) {
            this.orders.clear();
        }
        renderOrders(orders);
    }

    @Override
    public void onToggle(boolean show) {
        // Always ends any pull-to-refresh animation, whichever way the overlay is toggled.
        orderRefreshLayout.refreshComplete();
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onReasonSelected(int reasonId) {
        // Uses the order id stored by onCancelReason, so the event must have arrived before the
        // dialog's callback.
        presenter.cancelOrder(selectedOrderId, reasonId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.didi_fragment_driver_trip, container, false);
        // The guard is needed because the view can be created again while the fragment is still
        // registered, since unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Each new view gets its own presenter, and onDestroyView cancels that presenter's pending
        // requests.
        presenter = new OrderPresenter(this);
        presenter.onConfirm();
        registerReceiver(true);
        setupViews();
        return rootView;
    }

    @Override
    public void showActionResult(Object success) {
        // Any successful cancel, confirm, end or accept reloads the first page with the overlay,
        // which replaces the list.
        presenter.loadOrders(0, 1, 1, true);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCallPhone(EventBusModel.CallPhoneEvent event) {
        presenter.callPhone(getContext(), event.getMobile());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCancelReason(EventBusModel.CancelReasonEvent event) {
        // The order id is stored before the dialog opens, because onReasonSelected receives only
        // the reason id.
        selectedOrderId = event.getOid();
        cancelReasonDialog = new CancelTravelDialog(getContext(), 0, event.getReason_one_title(), event.getReason_two_title(), event.getReason_one_id(), event.getReason_two_id());
        cancelReasonDialog.setReasonListener(this);
        cancelReasonDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onConfirm(EventBusModel.ConfirmEvent event) {
        presenter.confirmOrder(event.getOid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreateView; EventBus stays registered across view
        // recreation until the fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the presenter's disposables stops pending responses from touching views that
        // are being torn down, and the "taxi" receiver is removed for the same reason.
        presenter.onCancel();
        registerReceiver(false);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEnd(EventBusModel.EndEvent event) {
        presenter.endOrder(event.getOid());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onIsShowCancelDialog(EventBusModel.isShowCancelDialogEvent event) {
        // Shows the shared loading overlay while the event's flag is true and hides it otherwise.
        if (event.isShowCancelDialog()) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onUpDriverTripView(EventBusModel.UpDriverTripViewEvent event) {
        // Reloads the first page with the overlay, replacing the current list.
        presenter.loadOrders(0, 1, 1, true);
    }
}
