/*
 * Shows a pull-to-refresh, paged list of OrderBO orders for the driver or passenger side, chosen
 * by the int passed to newInstance. onCreateView inflates the layout, creates the OrderPresenter
 * with this fragment as its view and binds the views. It then runs initData, which requests the
 * first page and wires the adapter, the load-more scroll listener and the refresh handler. Pages
 * come back through showOrders, which appends them to orders and rebuilds the adapter's items from
 * that whole list, and onDestroyView cancels the presenter.
 */
package com.zenverio.goms.travel.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.goms.appfmk.base.BaseFragment;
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

/**
 * 描述：订单列表Fragment
 *
 */

public class DriverPassengerFragment extends BaseFragment implements OrderContract.View2 {

	private RecyclerView recyclerView;

	private MyPtrFrameLayout refreshLayout;

	private Items items;

	private MultiTypeAdapter adapter;

	private LoadMoreListener loadMoreHandler;

	private TextView emptyText;

	private FrameLayout noDataLayout;

	private RelativeLayout loadingLayout;

	/**
	 * Every order received since the last refresh, in arrival order; items is rebuilt from it on
	 * each non-empty page, and its last element supplies the paging cursor.
	 */
	private List<OrderBO> orders;

	private OrderContract.Presenter orderPresenter;

	private Context context;

	private View rootView;

	private void initViews() {
		recyclerView = rootView.findViewById(R.id.recycleView);
		refreshLayout = rootView.findViewById(R.id.layout_refresh);
		emptyText = rootView.findViewById(R.id.no_data_text);
		noDataLayout = rootView.findViewById(R.id.layout_no_data);
		loadingLayout = rootView.findViewById(R.id.layout_loading);
	}

	/**
	 * The int is stored under "isDriver" and read back by initData, which passes it to both the
	 * presenter and HistoryItineraryAdapter.
	 */
	public static DriverPassengerFragment newInstance(int type) {
		Bundle args = new Bundle();
		args.putInt("isDriver", type);
		DriverPassengerFragment driverPassengerFragment = new DriverPassengerFragment();
		driverPassengerFragment.setArguments(args);

		return driverPassengerFragment;
	}

	private void initData() {
		final int isDriver = getArguments().getInt("isDriver");
		orders = new ArrayList<>();
		// The first page starts from cursor 0 and passes true as the last argument, whereas
		// refresh and load-more pass false.
		orderPresenter.loadOrders(0, isDriver, 0, true);
		adapter = new MultiTypeAdapter();
		adapter.register(OrderBO.class, new HistoryItineraryAdapter(isDriver));
		items = new Items();
		adapter.setItems(items);
		loadMoreHandler = new LoadMoreListener() {
			@Override
			public void onLoadMore() {
				// The last loaded order's oid is the paging cursor. With no orders loaded,
				// nothing is requested.
				if (orders.isEmpty()) {
					return;
				}
				orderPresenter.loadOrders(orders.get(orders.size() - 1).getOid(), isDriver, 0, false);
				adapter.notifyDataSetChanged();
			}
		};
		recyclerView.addOnScrollListener(loadMoreHandler);
		recyclerView.setAdapter(adapter);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Emptying orders here makes the request start again from cursor 0 and removes the
				// old cursor source; load-more is re-enabled for the new list.
				orders.clear();
				orderPresenter.loadOrders(0, isDriver, 0, false);
				loadMoreHandler.setCanLoadMore(true);
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void showOrders(List<OrderBO> orders, boolean fromRefresh) {
		if (fromRefresh) {
			this.orders.clear();
		}
		refreshLayout.refreshComplete();
		if (!(orders == null || orders.size() == 0)) {
			this.orders.addAll(orders);
			noDataLayout.setVisibility(View.GONE);
			recyclerView.setVisibility(View.VISIBLE);
			items.clear();
			items.addAll(this.orders);
			adapter.notifyDataSetChanged();
		} else if (this.orders != null && this.orders.size() == 0) {
			//数据为空
			noDataLayout.setVisibility(View.VISIBLE);
			recyclerView.setVisibility(View.GONE);
		} else {
			loadMoreHandler.setHasMoreData(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.didi_fragment_driver_passenger, container, false);
		context = rootView.getContext();
		// The presenter must exist before initData calls loadOrders, and initViews must run first
		// because initData uses recyclerView and refreshLayout.
		orderPresenter = new OrderPresenter(this);
		initViews();
		initData();
		return rootView;
	}

	@Override
	public void removeOrder(final int orderId) {

	}

	@Override
	public void onDestroyView() {
		// Tells the presenter to cancel while this view is being torn down.
		orderPresenter.onCancel();
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void showActionResult(Object result) {

	}

	@Override
	public void setPresenter(OrderContract.Presenter presenter) {

	}

	@Override
	public void onToggle(boolean show) {

	}
}
