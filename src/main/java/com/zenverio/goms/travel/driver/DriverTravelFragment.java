/*
 * Shows a driver's list of grabbable orders, with departure, arrival and time filters, an
 * active/inactive switch, and pull-to-refresh plus load-more paging. onCreateView creates an
 * OrderPresenter before setupViews runs, so the presenter exists for the first loadGrabOrders and
 * startGrab calls made there. Every load goes through presenter.loadGrabOrders with the departure
 * time in seconds, the two site ids and a cursor oid. Results come back through showOrders, which
 * keeps the orders list as the source and mirrors it into the adapter's items. Filters come from
 * SelectPositionActivity results and the time picker, and the switch sends the new status to the
 * server and reverts itself if the request fails. A local "push_grab" broadcast and EventBus
 * events trigger reloads, order acceptance and licence-plate updates.
 */
package com.zenverio.goms.travel.driver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.http.modules.NetworkObserver;
import com.zenverio.android.util.GsonUtils;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.base.RequestParams;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.LocationPermissionHelper;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.appfmk.view.TextSwitchButton;
import com.zenverio.goms.appfmk.view.picktime.TimePicker;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.travel.R;
import com.zenverio.goms.travel.activity.ChangeLicensePlateActivity;
import com.zenverio.goms.travel.activity.SelectPositionActivity;
import com.zenverio.goms.travel.adapter.OrderListAdapter;
import com.zenverio.goms.travel.model.Driver;
import com.zenverio.goms.travel.model.EventBusModel;
import com.zenverio.goms.travel.model.OrderBO;
import com.zenverio.goms.travel.model.SelectedPositionEvent;
import com.zenverio.goms.travel.model.SiteBO;
import com.zenverio.goms.travel.model.UserBO;
import com.zenverio.goms.travel.model.api.ITravelApi;
import com.zenverio.goms.travel.utils.TravelSession;
import com.zenverio.goms.travel.view.CustomIsSlideRecycleView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Acts as the order view for OrderPresenter (OrderContract.View2) and receives slide callbacks
 * from the custom RecyclerView so pull-to-refresh can be blocked while the list is scrolled away
 * from its top.
 */
public class DriverTravelFragment extends BaseFragment implements View.OnClickListener, OrderContract.View2,
        CustomIsSlideRecycleView.SlideListener {

    private View rootView;
    private TextView tvDep;
    private TextView tvDepTime;
    private TextView tvArr;
    private Button commonButton;
    private CustomIsSlideRecycleView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Mirror of orders handed to the MultiTypeAdapter; it is cleared and refilled from orders on
     * every change rather than edited in place.
     */
    private Items items;
    private TextView changeNumberPlate;//更换车牌
    private OrderContract.Presenter presenter;
    private View layoutLoading;
    private MyPtrFrameLayout orderRefreshLayout;
    private LoadMoreListener loadMoreListener;
    /**
     * Set by onLoadMore and cleared by showOrders, so an empty page can be told apart from an
     * empty first load.
     */
    private boolean loadingMore = false;

    /**
     * Source list of all loaded pages. Its last element's oid is the paging cursor for load-more.
     */
    private List<OrderBO> orders = new ArrayList<>();
    private ScrollView scrollView;
    /**
     * Read by the pull-to-refresh handler; onSlideChanged sets it false while the list is slid and
     * can still scroll up.
     */
    boolean canRefresh = true;
    private UserBO user;
    private Driver driver;
    private TextView tvLicencePlate;
    private TextView tvPublishTrip;
    private LinearLayout layoutCommonButton;
    private TextSwitchButton switchButton;
    /**
     * Server values for the driver's is_active flag: 1 is active and 0 is inactive. Any other
     * value leaves the switch in its layout default.
     */
    private int statusActive = 1;
    private int statusInactive = 0;
    /**
     * Departure filter in epoch seconds; 0 is sent whenever no time has been picked.
     */
    private long departureTime;
    /**
     * Site ids from SelectPositionActivity; 0 means no site chosen. onClick compares the two
     * before it loads.
     */
    private int departureId;
    private int arrivalId;
    private SiteBO departureSite;
    private SiteBO arrivalSite;
    /**
     * Set once a time is picked in showDatePicker; onClick sends the picked time only while this
     * is true.
     */
    private boolean timeSelected;
    /**
     * On each "push_grab" local broadcast, drops the kept orders and reloads the first page
     * (cursor 0) with the current filters.
     */
    private BroadcastReceiver grabReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            orders.clear();
            presenter.loadGrabOrders(departureTime, departureId, arrivalId, 0, false);
        }
    };

    /**
     * Binds views and listeners, then does the remaining setup only when the session has a user
     * with a driver. In that case it shows the plate, starts the first unfiltered load, builds the
     * adapter, wires refresh and paging, and sets the switch from the driver's status.
     */
    private void setupViews() {
        bindViews();
        bindClickListeners();
        // 第一次获取车牌
        if (TravelSession.getUser() != null && TravelSession.getUser().getDriver() != null) {
            // Label is the licence-plate string resource plus ": " and the plate from the session
            // driver; onOrder for UpDataLicencePlateEvent rewrites it the same way.
            tvLicencePlate.setText(getContext().getResources().getString(R.string.didi_licenseplate) + ": " + TravelSession.getUser().getDriver().getLicence_plate());
            //获取司机状态
            user = TravelSession.getUser();
            driver = user.getDriver();
            departureTime = 0;
            // First load with no time, no sites and cursor 0. It passes true as the last flag,
            // which the refresh, paging and broadcast loads do not.
            presenter.loadGrabOrders(departureTime, 0, 0, 0, true);

            commonButton.setText(getResources().getString(R.string.didi_filter));
            tvDep.setHint(getContext().getResources().getString(R.string.didi_please_select_start_position));
            tvArr.setHint(getContext().getResources().getString(R.string.didi_please_select_end_position));

            adapter = new MultiTypeAdapter();
            items = new Items();
            adapter.setItems(items);
            // Registers OrderListAdapter for OrderBO, so every element of items must be an
            // OrderBO.
            adapter.register(OrderBO.class, new OrderListAdapter(true));

            LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
            recyclerView.setLayoutManager(layoutManager);
            // Gives each card 15dp left and right margins and a 10dp top gap, with no bottom
            // offset.
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    int margin = getContext().getResources().getDimensionPixelSize(R.dimen.didi_blank_15dp);
                    outRect.left = margin;
                    outRect.top = getContext().getResources().getDimensionPixelSize(R.dimen.didi_blank_10dp);
                    outRect.right = margin;
                }
            });

            recyclerView.setAdapter(adapter);
            recyclerView.setRecycleViewSlideListener(this);
            orderRefreshLayout.setPtrHandler(new PtrHandler() {
                @Override
                public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                    if (canRefresh) {
                        // The pull-down check looks at scrollView rather than the content view
                        // passed in, so refresh starts only when the outer scroll view is at its
                        // top.
                        return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
                    }
                    return false;
                }

                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    departureId = 0;
                    arrivalId = 0;
                    tvDep.setText("");
                    tvArr.setText("");
                    departureTime = 0;
                    tvDepTime.setText(getContext().getResources().getString(R.string.didi_dep_now));
                    presenter.loadGrabOrders(departureTime, departureId, arrivalId, 0, false);
                    orders.clear();
                }
            });

            loadMoreListener = new LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    // Flagged before the request so showOrders treats the answer as an extra page.
                    loadingMore = true;
                    // Nothing is requested when no orders are kept. Otherwise the oid of the last
                    // kept order is the cursor; for example, if the last order has oid 35, the
                    // call passes 35.
                    if (orders.size() != 0) {
                        presenter.loadGrabOrders(departureTime, departureId, arrivalId, orders.get(orders.size() - 1).getOid(), false);
                    }
                }
            };
            recyclerView.addOnScrollListener(loadMoreListener);
            // The switch starts on the left for active (status 1), with grabbing started, and on
            // the right for inactive (status 0), with grabbing stopped.
            if (driver.is_active() == statusActive) {
                presenter.startGrab();
                switchButton.selectLeft();
                switchButton.setSelectedColor(getContext().getResources().getColor(R.color.didi_yellow_ffff9500));
                switchButton.setLabels(getContext().getString(R.string.didi_drive_out), "");
            } else if (driver.is_active() == statusInactive) {
                presenter.stopGrab();
                switchButton.selectRight();
                switchButton.setSelectedColor(getContext().getResources().getColor(R.color.didi_gray_9f9f9f));
                switchButton.setLabels("", getContext().getString(R.string.didi_collect_cars));
            }

            switchButton.setOnSwitchListener(new TextSwitchButton.OnSwitchListener() {
                @Override
                public void onSwitch() {
                    // toggleStatus runs after the switch has moved, so it reads the new position.
                    toggleStatus();
                }
            });
        }
    }

    /**
     * Appends a page to the kept orders and mirrors the whole list into items. An empty page
     * during load-more turns load-more off and returns with the list untouched. loadingMore is
     * cleared on every page. tvPublishTrip is shown only while orders is non-empty.
     */
    private void showOrders(List<OrderBO> orders) {

        // An empty page in answer to load-more means the end of the list, so no more pages are
        // requested until setHasMore(true) is called again.
        if (loadingMore && orders.size() == 0) {
            loadMoreListener.setHasMore(false);
            loadingMore = false;
            return;
        }
        loadingMore = false;

        // Appends to the kept list; callers that want a fresh list clear orders first, as the
        // public showOrders does when clear is true.
        this.orders.addAll(orders);
        items.clear();
        items.addAll(this.orders);
        adapter.notifyDataSetChanged();
        if (this.orders.size() != 0) {
            tvPublishTrip.setVisibility(View.VISIBLE);
        } else {
            tvPublishTrip.setVisibility(View.GONE);
        }
        // Any non-empty answer, or an empty first page, re-enables load-more.
        loadMoreListener.setHasMore(true);
    }

    private void bindViews() {
        tvDep = (TextView) rootView.findViewById(R.id.tv_dep);
        tvDepTime = (TextView) rootView.findViewById(R.id.tv_dep_time);
        tvArr = (TextView) rootView.findViewById(R.id.tv_arr);
        commonButton = (Button) rootView.findViewById(R.id.common_button);
        recyclerView = (CustomIsSlideRecycleView) rootView.findViewById(R.id.recycler_view);
        changeNumberPlate = (TextView) rootView.findViewById(R.id.change_number_plate);
        layoutLoading = rootView.findViewById(R.id.layoutLoading);
        orderRefreshLayout = (MyPtrFrameLayout) rootView.findViewById(R.id.layout_refresh);
        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        tvLicencePlate = (TextView) rootView.findViewById(R.id.tv_licencePlate);
        tvPublishTrip = (TextView) rootView.findViewById(R.id.tv_publish_travel_trip);
        switchButton = (TextSwitchButton) rootView.findViewById(R.id.switchButton);
        layoutCommonButton = (LinearLayout) rootView.findViewById(R.id.layout_common_button);
    }


    /**
     * Sends the new status with the session uid to the status endpoint, on the io scheduler, and
     * handles the reply on the main thread. On success the driver's is_active is updated and
     * grabbing is started or stopped to match.
     */
    private void updateStatus(final int status) {

        Map<String, Object> params = new HashMap<>();
        params.put("uid", SessionManager.instance.getUser().uid);
        params.put("status", status);
        // addRequiredParams adds the shared request fields to params before the call is built.
        RetrofitClient.createRetrofit().create(ITravelApi.class).status(RequestParams.addRequiredParams(params, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NetworkObserver() {
                    public void handleResponse(ModelHttpResponse response) {
                        if (status == statusActive) {
                            driver.set_active(statusActive);
                            presenter.startGrab();
                        } else if (status == statusInactive) {
                            driver.set_active(statusInactive);
                            presenter.stopGrab();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        if (status == statusActive) {
                            switchButton.selectRight();
                            switchButton.setSelectedColor(getContext().getResources().getColor(R.color.didi_gray_9f9f9f));
                            switchButton.setLabels("", getContext().getString(R.string.didi_collect_cars));
                            Toast.makeText(getContext(), getContext().getString(R.string.didi_drive_out_failure), Toast.LENGTH_SHORT).show();
                        } else if (status == statusInactive) {
                            switchButton.selectLeft();
                            switchButton.setSelectedColor(getContext().getResources().getColor(R.color.didi_yellow_ffff9500));
                            switchButton.setLabels(getContext().getString(R.string.didi_drive_out), "");
                            Toast.makeText(getContext(), getContext().getString(R.string.didi_collect_cars_failure), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // onSuccess passes the result on as a ModelHttpResponse, so the result is
                        // expected to be of that type.
                        handleResponse((ModelHttpResponse) result);
                    }
                });
    }

    private void bindClickListeners() {
        changeNumberPlate.setOnClickListener(this);
        tvDepTime.setOnClickListener(this);
        tvDep.setOnClickListener(this);
        tvArr.setOnClickListener(this);
        commonButton.setOnClickListener(this);
    }

    /**
     * Registered in onCreateView and unregistered in onDestroyView. The two calls must stay paired.
     */
    private void registerGrabReceiver(boolean register) {
        if (register) {
            // The action string must match the one used by the sender of the local broadcast.
            IntentFilter filter = new IntentFilter("push_grab");
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(grabReceiver, filter);
        } else {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(grabReceiver);
        }
    }

    /**
     * Left means active (1) and right means inactive (0). Colour and labels are updated before the
     * request goes out, and updateStatus undoes them on error. If neither side reports as
     * selected, nothing is sent.
     */
    private void toggleStatus() {
        int status;
        if (switchButton.isLeftSelected()) {
            switchButton.setSelectedColor(getContext().getResources().getColor(R.color.didi_yellow_ffff9500));
            switchButton.setLabels(getContext().getString(R.string.didi_drive_out), "");
            status = statusActive;
        } else if (switchButton.isRightSelected()) {
            switchButton.setSelectedColor(getContext().getResources().getColor(R.color.didi_gray_9f9f9f));
            switchButton.setLabels("", getContext().getString(R.string.didi_collect_cars));
            status = statusInactive;
        } else {
            return;
        }
        updateStatus(status);

    }

    /**
     * Opens a time picker that ranges from now to the same time tomorrow on the Shanghai calendar.
     * The picker's result becomes departureTime in seconds.
     */
    private void showDatePicker() {
        com.bigkoo.pickerview.configure.PickerOptions builder = new com.bigkoo.pickerview.configure.PickerOptions(com.bigkoo.pickerview.configure.PickerOptions.TYPE_PICKER_OPTIONS);
        builder.startDate = Calendar.getInstance();
        Calendar calendar = DateUtil.getShanghaiCalendar();
        calendar.add(Calendar.DATE, 1);
        builder.endDate = calendar;
        // In the picker's order of year, month, day, hour, minute and second, this shows month,
        // day, hour and minute and hides year and second.
        builder.type = new boolean[]{false, true, true, true, true, false};
        builder.context = getContext();
        builder.textContentTitle = getContext().getResources().getString(R.string.didi_chose_ues_car_time); //跟时间有关的标题
        builder.textColorCancel = getContext().getResources().getColor(R.color.didi_gray_999999);
        builder.textColorConfirm = getContext().getResources().getColor(R.color.didi_colorPrimary);
        builder.timeSelectListener = new com.bigkoo.pickerview.listener.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                timeSelected = true;
                // Dividing milliseconds by 1000 gives the seconds the load calls use; for example,
                // 1,700,000,000,500 ms becomes 1,700,000,000.
                departureTime = date.getTime() / 1000;
                tvDepTime.setText(DateUtil.formatFullDateTime(date.getTime() / 1000, getContext()));

                // After a pick, focus is moved onto the time field; onResume does the same.
                tvDepTime.setFocusable(true);
                tvDepTime.setFocusableInTouchMode(true);
                tvDepTime.requestFocusFromTouch();
            }
        };
        new TimePicker(builder, 5).show();
    }

    /**
     * Removes orders whose oid equals orderId, then rebuilds the adapter list and re-enables
     * load-more.
     */
    @Override
    public void removeOrder(int orderId) {
        // Matching is by oid. The adapter list is then rebuilt from orders, as in showOrders.
        for (int i = 0; i < orders.size(); i++) {
            if (orders.get(i).getOid() == orderId) {
                orders.remove(i);
            }
        }
        items.clear();
        items.addAll(orders);
        adapter.notifyDataSetChanged();
        loadMoreListener.setHasMore(true);
        if (orders.size() != 0) {
            tvPublishTrip.setVisibility(View.VISIBLE);
        } else {
            tvPublishTrip.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPresenter(OrderContract.Presenter presenter) {

    }

    @Override
    public void showOrders(List<OrderBO> orders, boolean clear) {
        //结束下拉刷新
        orderRefreshLayout.refreshComplete();
        if (orders == null) {
            return;
        }
        if (clear) {
            this.orders.clear();
        }

        showOrders(orders);
    }

    @Override
    public void onToggle(boolean on) {
        orderRefreshLayout.refreshComplete();

        layoutLoading.setVisibility(on ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showActionResult(Object result) {
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.didi_successfully_grab_please_check_in_the_travel), Toast.LENGTH_SHORT).show();
        departureTime = 0;
        presenter.loadGrabOrders(departureTime, 0, 0, 0, false);
        orders.clear();
        EventBus.getDefault().post(new EventBusModel.UpDriverTripViewEvent());
    }

    @Override
    public void onSlideChanged(boolean isSlide) {
        if (isSlide) {
            if (recyclerView.canScrollVertically(-1)) {
                canRefresh = false;
                return;
            }
        }
        canRefresh = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        switch (requestCode) {
            case 1:
                if (data != null) {
                    // The picked site comes back as JSON in the "sitebo_json" extra; its id
                    // becomes the filter and its name fills the field.
                    String sitebo_json = data.getStringExtra("sitebo_json");
                    departureSite = GsonUtils.fromJson(sitebo_json, SiteBO.class);
                    tvDep.setText(departureSite.getSname());
                    departureId = departureSite.getId();
                }
                // The SelectedPositionEvent is posted even when no data came back: 0 for
                // departure, 1 for arrival.
                EventBus.getDefault().post(new SelectedPositionEvent(0, null));
                break;
            case 2:
                if (data != null) {
                    String sitebo_json = data.getStringExtra("sitebo_json");
                    arrivalSite = GsonUtils.fromJson(sitebo_json, SiteBO.class);
                    tvArr.setText(arrivalSite.getSname());
                    arrivalId = arrivalSite.getId();
                }
                EventBus.getDefault().post(new SelectedPositionEvent(1, null));
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.change_number_plate) {
            Intent intent = new Intent(getContext(), ChangeLicensePlateActivity.class);
            startActivity(intent);
        } else if (resId == R.id.tv_dep_time) {
            showDatePicker();
        } else if (resId == R.id.tv_dep) {
            startActivityForResult(SelectPositionActivity.createIntent(getContext(), true), 1);
        } else if (resId == R.id.tv_arr) {
            startActivityForResult(SelectPositionActivity.createIntent(getContext(), false), 2);
        } else if (resId == R.id.common_button) {

            // Asks for location permission, then stops if location is turned off, so no search
            // runs without location.
            LocationPermissionHelper.requestLocationPermission(getActivity());
            if (!LocationPermissionHelper.isLocationEnabled(getContext()))
                return;

            // Without a picked time the search uses 0.
            if (!timeSelected) {
                departureTime = 0;
            }
            // The | binds before the ||, so the load runs unless both ids are equal and non-zero.
            // For example, 3 and 5 loads, 0 and 0 loads, and 3 and 3 shows the same-site toast.
            if (departureId != arrivalId | departureId == 0 || arrivalId == 0) {
                presenter.loadGrabOrders(departureTime, departureId, arrivalId, 0, true);
                orders.clear();
            } else {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.didi_dep_same_arr_please_enter_again), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter must exist before setupViews, which calls loadGrabOrders and startGrab.
        // onConfirm here pairs with onCancel in onDestroyView.
        rootView = inflater.inflate(R.layout.didi_fragment_driver_get_travel, container, false);
        presenter = new OrderPresenter(this);
        presenter.onConfirm();
        setupViews();
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        registerGrabReceiver(true);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //解除 eventbus 的注册
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Grabbing and the receiver are stopped with the view, while EventBus stays registered until
        // onDestroy.
        registerGrabReceiver(false);
        presenter.stopGrab();
        // Ends the presenter work begun by onConfirm in onCreateView, so each recreated view gets
        // a new presenter.
        presenter.onCancel();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrder(EventBusModel.OrderEvent orderEvent) {
        presenter.acceptOrder(orderEvent.getOid());
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onOrder(EventBusModel.UpDataLicencePlateEvent upDataLicencePlateEvent) {
        tvLicencePlate.setText(getContext().getResources().getString(R.string.didi_licenseplate) + ": " + upDataLicencePlateEvent.getLicencePlate());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume before setupViews has bound views.
        if (tvDepTime != null) {
            tvDepTime.setFocusable(true);
            tvDepTime.setFocusableInTouchMode(true);
            tvDepTime.requestFocusFromTouch();
        }
    }
}
