/*
 * Shows one tab of an arrival or departure flight list. It loads pages from the flight API into a
 * RecyclerView that supports pull-to-refresh and scroll-to-load-more, and lets the user
 * multi-select rows and follow the selected flights. Filter state comes in through newInstance
 * arguments and later through onCustomParamChanged or updateCustomParam, which reset paging and
 * call reload. reload calls loadData, whose response goes to handleListResult, where rows are
 * merged into dataList without duplicates. EventBus handlers, registered in onStart and
 * unregistered in onDestroy, keep follow and selection flags in step, and counts go to a
 * FlightListFragmentNew parent when one exists.
 */
package com.zenverio.goms.kmg.flight.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.android.util.StringUtil;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.appfmk.util.SpannableUtils;
import com.zenverio.goms.appfmk.util.ToastUtil;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.appfmk.view.refresh.PtrFlightListFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.flight.adapter.CustomParamState;
import com.zenverio.goms.kmg.flight.adapter.FlightListAdapter;
import com.zenverio.goms.kmg.flight.data.CustomParam;
import com.zenverio.goms.kmg.flight.data.FlightListBo;
import com.zenverio.goms.kmg.flight.data.event.DisplayAfterTwoMinRefreshEvent;
import com.zenverio.goms.kmg.flight.data.event.FlightAttentionEvent;
import com.zenverio.goms.kmg.flight.data.event.FlightScheduleAttentionEvent;
import com.zenverio.goms.kmg.flight.data.event.SelectAllEvent;
import com.zenverio.goms.kmg.flight.quicksearch.FlightListPrefs;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.SimpleResponseModel;
import com.zenverio.goms.kmg.network.RequestSigner;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 航班查询
 */

public class FlightDisplayListTabBaseFragment extends BaseFragment {
    @BindView(R.id.vsNoFlightDisplay)
    ViewStub mVsNoFlightDisplay;
    @BindView(R.id.tvFlightNum)
    TextView mTvFlightNum;
    @BindView(R.id.tvPlaneNum)
    TextView mTvPlaneNum;
    @BindView(R.id.tv_status)
    TextView mTvStatus;
    @BindView(R.id.tv_destination_or_departure)
    TextView mTvDestinationOrDeparture;
    @BindView(R.id.tv_plan_time)
    TextView mTvPlanTime;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_plane_position)
    TextView mTvPlanePosition;
    @BindView(R.id.tv_flight_select)
    TextView mTvFlightSelect;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    PtrFlightListFrameLayout mPtrFrameLayout;
    @BindView(R.id.fmk_layout_loading)
    RelativeLayout mLayoutLoading;
    /**
     * Set in onCreateView and released in onDestroyView, so the bound views are only usable
     * between those two callbacks.
     */
    Unbinder unbinder;
    /**
     * Sent as the "tab" request parameter and derived from isIn and tab through FlightListPrefs.
     * The event handlers compare it with the "current_tab" preference so that only the matching
     * tab instance reacts.
     */
    private String tabKey;
    private String date;
    /**
     * Sent as "sort" and recomputed from sortItemPosition whenever isIn or the sort position
     * changes.
     */
    private String sortKey;
    /**
     * Anchor row key sent as "flight"; loadData resets it to empty before each request, and only
     * updateFlightKey fills it in.
     */
    private String flightKey;
    /**
     * Holds the pending list request; loadData clears it before subscribing again, and
     * onDestroyView clears it so a late response is not delivered after the views are unbound.
     */
    private io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Backing list shared with the adapter; it stays null until initViews runs, which is why most
     * methods null-check it.
     */
    private me.drakeet.multitype.Items dataList;
    private CustomParamState adapter;
    private LoadMoreListener loadMoreListener;
    private int quickSearch = 0; // 快速搜索条件
    private int dropDown = 0;   // 刷新状态:0 => 上拉加载更多，1 => 下拉刷新
    private int isIn = -1;  // 0 => 离港去向， 1 => 进港来向
    private int tab = 0; // tab  不同的tab
    private int sortItemPosition = 0; // 排序
    private String terminal = ""; // 航站楼
    private String attribute = ""; // 属性
    private String route = "";  // 航班性质
    private String airline = "";  // 航空公司
    private String parkType = "";  // 停机方式
    private int inCustom = 0; // 进港自定义列
    private int outCustom = 0; // 离港自定义列
    /**
     * Copy of the page counter for the current request. It is not put into the request;
     * handleListResult reads it to decide whether a page-1 pull-up replaces the list.
     */
    private int requestPage = 1;
    /**
     * Advanced by handleListResult only when a pull-up response adds new rows; reload resets it to
     * 1.
     */
    private int loadMorePage = 1; // 加载页数
    /**
     * Advanced by handleListResult only when a pull-down response adds new rows; reload and filter
     * changes reset it to 1.
     */
    private int refreshPage = 1;
    /**
     * While false, an empty first page on the base tab triggers one retry as a pull-down request,
     * and setting it true stops that retry from repeating.
     */
    private boolean hasLoaded = false;  // 数据是否加载成功
    private boolean allSelected = false;    // 是否全选
    /**
     * Number of rows that are followed or selected, as last counted by checkAllAttention.
     */
    private int attentionCount;
    /**
     * Recounted from row flags by refreshSelectedCount and moved by one in flightAttention; each
     * change is pushed to the parent through updateSelectedCount.
     */
    private int selectedCount = 0;  // 已经选中的数量
    private CustomParam customParam;
    private boolean activityCreated;    // Activity 是否创建完
    private boolean userVisible;    // Fragment 是否可见
    /**
     * Ensures loadIfReady starts the first load once per fragment instance.
     */
    private boolean dataLoaded; // 是否已触发首次加载

    /**
     * Packs the direction, tab index and filter object into arguments under "is_in", "tab" and
     * "custom_param". onCreate reads them back under the same keys, so the two must change
     * together.
     */
    public static FlightDisplayListTabBaseFragment newInstance(int inISOut, int tab, CustomParam customParam) {
        FlightDisplayListTabBaseFragment fragment = new FlightDisplayListTabBaseFragment();
        Bundle args = new Bundle();
        args.putInt("is_in", inISOut);
        args.putInt("tab", tab);
        args.putSerializable("custom_param", customParam);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs bound views, so it runs from onViewCreated after ButterKnife has bound them in
     * onCreateView. It registers FlightListAdapter for FlightInfo rows and attaches two scroll
     * listeners: one passes scroll state to the parent for its layout animation, and the other
     * triggers paging. The header labels are set from isIn, which onCreate has already filled.
     */
    private void initViews() {
        adapter = new CustomParamState();
        adapter.register(FlightListBo.FlightInfo.class, new FlightListAdapter(getContext()));
        dataList = new me.drakeet.multitype.Items();
        adapter.setItems(dataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                FlightDisplayListTabBaseFragment.this.onLoadMore();
            }
        };
        // 监听滚动事件
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (hasFlightListParent()) {
                    FlightListFragmentNew fragment = ((FlightListFragmentNew) getParentFragment());
                    fragment.animateLayouts(newState);
                }
            }
        });
        mRecyclerView.addOnScrollListener(loadMoreListener);
        mRecyclerView.setAdapter(adapter);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the RecyclerView rather than the content view passed in, so a pull is
                // judged against the list's own scroll position.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mRecyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onPullRefresh();
            }
        });
        updatePlanePositionText(isIn);
        updateLabels(isIn);
        // colorSpan over the range 0 to 1 colours only the first character of the time header in
        // flight_status_blue.
        mTvTime.setText(SpannableUtils.colorSpan(getString(R.string.ET_AT), getResources().getColor(R.color.flight_status_blue),
                0, 1));
    }

    /**
     * On the base tab (tab 0), rows are kept and the request is anchored on the first row with
     * drop_down 1, so newer rows are prepended. Any other tab throws the list away and reloads
     * from scratch.
     */
    private void onPullRefresh() {
        if (tab == 0) {
            requestPage = refreshPage;
            dropDown = 1;
            loadData(1);
        } else {
            reload();
        }
    }

    /**
     * Mode 3 makes loadData anchor the request on the last row, and drop_down 0 makes
     * handleListResult append the response.
     */
    private void onLoadMore() {
        requestPage = loadMorePage;
        dropDown = 0;
        loadData(3);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        loadIfReady();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        loadIfReady();
    }

    /**
     * The visibility hint and activity creation can arrive in either order, and whichever arrives
     * second triggers the load. For example, if setUserVisibleHint(true) comes first, nothing
     * loads until onActivityCreated sets activityCreated, and then reload runs once.
     */
    private void loadIfReady() {
        if (userVisible && activityCreated && !dataLoaded) {
            reload();
            dataLoaded = true;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isIn = getArguments().getInt("is_in");
            tab = getArguments().getInt("tab");
            customParam = (CustomParam) getArguments().getSerializable("custom_param");
        }
        if (customParam != null) {
            date = customParam.getDate();
        } else {
            customParam = new CustomParam();
        }
        customParam.set_in(isIn);
        tabKey = FlightListPrefs.getTabKey(isIn, tab);
        sortItemPosition = FlightListPrefs.getTabFlag(isIn, tab);
        sortKey = FlightListPrefs.getSortOrder(isIn, tab, sortItemPosition);
        terminal = customParam.getTerminal();
        attribute = customParam.getAttribute();
        route = customParam.getRoute();
        airline = customParam.getAirline();
        parkType = customParam.getParkType();
        inCustom = customParam.getInCustom();
        outCustom = customParam.getOutCustom();
        quickSearch = customParam.getQuickSearch();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flight_display_list_tab, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onStart. Unregistering happens only here, so the fragment
        // keeps receiving events while stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Clearing the disposables cancels any pending request, so its callbacks cannot touch
        // views that unbind has just released.
        super.onDestroyView();
        unbinder.unbind();
        disposables.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run again after onStop while the fragment is still registered, and this
        // check prevents a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            // 注册 EventBus 接收通知
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * For arrivals the column label is chosen by inCustom (0 to 2); for departures it is chosen by
     * outCustom (0 or 1). Any other value, or an isIn outside 0 and 1, leaves the current text
     * unchanged.
     */
    private void updatePlanePositionText(int isIn) {
        if (isIn == 1) {
            switch (inCustom) {
                case 0:
                    mTvPlanePosition.setText(getString(R.string.parking2)); // 机位
                    break;
                case 1:
                    mTvPlanePosition.setText(getString(R.string.baggage_turntable_setting)); // 转盘
                    break;
                case 2:
                    mTvPlanePosition.setText(getString(R.string.runway)); // 跑道
                    break;
            }
        } else if (isIn == 0) {
            switch (outCustom) {
                case 0:
                    mTvPlanePosition.setText(getString(R.string.parking2)); // 机位
                    break;
                case 1:
                    mTvPlanePosition.setText(getString(R.string.setting_boarding_gate)); // 登机口
                    break;
            }
        }
    }

    // 切换到 离港/进港
    private void updateLabels(int isIn) {
        if (isIn == 0) {
            mTvDestinationOrDeparture.setText(getString(R.string.place_destination));   // 目的地
            mTvPlanTime.setText(getString(R.string.plan_dep_time));    // 计划起飞
        } else if (isIn == 1) {
            mTvDestinationOrDeparture.setText(getString(R.string.place_here));    // 来源地
            mTvPlanTime.setText(getString(R.string.plan_arr_time));   // 计划到达
        }

    }

    private void setSelectVisible(boolean hasSelected) {
        mTvFlightSelect.setVisibility(hasSelected ? View.VISIBLE : View.GONE);
    }

    /**
     * Stores the count and forwards it to the parent, which shows the selected total.
     */
    private void updateSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
        if (hasFlightListParent()) {
            ((FlightListFragmentNew) getParentFragment()).updateSelectNum(selectedCount);
        }
    }

    // method call when custom param changed
    public void onCustomParamChanged(CustomParam customParam, Boolean lastEditMode, Boolean lastAllSelected) {
        if ((this.customParam != null && !this.customParam.equals(customParam))) { // 是否更改了筛选条件
            if (adapter.isMultiSelect() != lastEditMode) { // 编辑模式是否更改
                adapter.setMultiSelect(lastEditMode);
                setSelectVisible(lastEditMode);
            }
            applyCustomParam(customParam);
        } else { // 没有更改筛选条件
            if (adapter.isMultiSelect() != lastEditMode) {
                setAllSelected(lastEditMode);
            }
        }
        this.allSelected = lastAllSelected;
        if (dataList != null && dataList.size() != 0) {
            refreshSelectedCount();
        }
    }

    // method call when custom param changed
    public void onCustomParamChanged(CustomParam customParam) {
        // this.customParam is never null after onCreate, so equals alone decides whether a reload
        // happens.
        if (this.customParam != null && !this.customParam.equals(customParam)) { // 是否更改了筛选条件
            LogUtil.logInfo("CustomParam", "CustomParam is not same");
            applyCustomParam(customParam);
        } else
            // 没有更改筛选条件, 不需要刷新
            LogUtil.logInfo("CustomParam", "CustomParam is same");
    }

    /**
     * Applies the direction, sort position, date and quick-search value, recomputes tabKey and
     * sortKey from FlightListPrefs, and then takes the given object as the current filter before
     * reloading. The terminal, attribute, route, airline and park-type fields are not copied here;
     * updateCustomParam handles those.
     */
    private void applyCustomParam(CustomParam customParam) {
        refreshPage = 1;
        if (isIn != customParam.is_in()) {
            isIn = customParam.is_in();
            this.customParam.set_in(isIn);
            updateLabels(isIn);
            updatePlanePositionText(isIn);
        }
        if (sortItemPosition != customParam.getSortItemPosition()) {
            sortItemPosition = customParam.getSortItemPosition();
            this.customParam.setSortItemPosition(sortItemPosition);
        }
        if (!TextUtils.equals(date, customParam.getDate())) {
            date = customParam.getDate();
            this.customParam.setDate(date);
        }
        tabKey = FlightListPrefs.getTabKey(isIn, tab);
        sortKey = FlightListPrefs.getSortOrder(isIn, tab, sortItemPosition);
        quickSearch = customParam.getQuickSearch();
        this.customParam = customParam;
        // 刷新列表
        reload();
    }

    /**
     * Returns to the first pull-up page with no anchor. Rows are cleared and the adapter is
     * notified before the request, so the list empties right away. Resetting hasLoaded re-enables
     * the empty-first-page fallback in handleListResult.
     */
    private void reload() {
        hasLoaded = false;
        dropDown = 0;
        loadMorePage = 1;
        refreshPage = 1;
        requestPage = loadMorePage;
        flightKey = "";
        if (dataList != null && dataList.size() != 0) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }
        loadData(1);
    }

    // 执行网络请求, mode: 1 => 第一次请求/查询/刷新请求, 3 => 加载更多
    private void loadData(final int mode) {
        // 重置航班号
        flightKey = "";
        // 取消上一次请求，再进行下一次请求
        disposables.clear();
        if (mode == 1) {
            // Ends the pull header animation even when the request came from reload instead of a
            // pull gesture.
            mPtrFrameLayout.refreshComplete();
            loadMoreListener.setLoadMoreEnabled(true);
            if (tab != 0) { // 非基础 Tab 不需要分页/上拉加载
                flightKey = "";
            } else {
                // 下拉刷新, 传入第一条航班的 flight_key
                if (dataList != null && dataList.size() != 0) {
                    Object object = dataList.get(0);
                    if (object instanceof FlightListBo.FlightInfo) {
                        FlightListBo.FlightInfo flightInfo = (FlightListBo.FlightInfo) object;
                        updateFlightKey(flightInfo);
                    }
                }
            }
        } else if (mode == 3) { // 加载更多
            mPtrFrameLayout.refreshComplete();
            loadMoreListener.setLoadMoreEnabled(true);
            if (dataList != null && dataList.size() != 0) {
                Object object = dataList.get(dataList.size() - 1);
                if (object instanceof FlightListBo.FlightInfo) {
                    FlightListBo.FlightInfo flightInfo = (FlightListBo.FlightInfo) object;
                    updateFlightKey(flightInfo);
                }
            }
        }
        if (mode == 1) {
            // The full loading overlay appears only for mode 1; loading more shows no overlay.
            mLayoutLoading.setVisibility(View.VISIBLE);
        }
        // uid, tab and quick_search go into the parameter map, and date, drop_down, sort and
        // flight go into the body map. RequestSigner.buildBodyRequest combines both into the
        // request.
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("tab", tabKey);
        params.put("quick_search", quickSearch);
        Map<String, Object> mapBody = new HashMap<>();
        mapBody.put("date", date);
        mapBody.put("drop_down", dropDown);
        mapBody.put("sort", sortKey);
        mapBody.put("flight", flightKey);
        // The request runs on the io scheduler and its callbacks are delivered on the main thread,
        // so the handlers can update views directly.
        RetrofitClient.createRetrofit().create(IFlightApi.class).getFlightDisplayList(RequestSigner.buildBodyRequest(params, mapBody))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver() {
                    @Override
                    public void onSuccess(Object model) {
                        onFlightListLoaded((FlightListBo) model);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Hides the overlay and ends the pull animation; for mode 3 it also
                        // re-enables loading more so the user can scroll to retry.
                        ErrorHandler.showError(getContext(), e);
                        mLayoutLoading.setVisibility(View.GONE);
                        mPtrFrameLayout.refreshComplete();
                        if (mode != 1) {
                            if (mode == 3) {
                                loadMoreListener.setLoadMoreEnabled(true);
                            }
                        }
                    }

                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        super.onSubscribe(d);
                        disposables.add(d);
                    }

                    private void onFlightListLoaded(FlightListBo model) {
                        mLayoutLoading.setVisibility(View.GONE);
                        handleListResult(mode, model);
                    }
                });
    }

    /**
     * Sends the filter and TOBT mode (tobt_mode 1) to the adapter before binding rows. An empty
     * response either triggers the fallback retry or shows the empty view, and it stops paging for
     * mode 3. A non-empty response with new rows is merged without duplicates, the selection count
     * is updated and the page counter for the direction is advanced. Totals are always forwarded.
     */
    private void handleListResult(int mode, FlightListBo model) {
        adapter.setCustomParam(customParam);
        // tobt 模式
        if (model.getConfig() != null) {
            boolean flight_can_tobt = model.getConfig().getTobt_mode() == 1;
            adapter.setTobtMode(flight_can_tobt);
        }
        List<FlightListBo.FlightInfo> list = model.getList();
        if (list.size() == 0) { // 空数据
            if (!hasLoaded) { // 获取第一次数据为空
                // 基础 Tab 首次上拉为空时改用下拉请求
                if (dropDown == 0 && requestPage == 1 && tab == 0) {
                    hasLoaded = true;
                    dropDown = 1;
                    requestPage = refreshPage;
                    if (dataList.size() != 0) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    loadData(1);
                } else {
                    showEmptyView(true);
                }
            } else {
                int length = dataList.size();
                // Shows the empty view only when nothing is listed: no rows on the first pull-down
                // page, or at most one row on the first pull-up page.
                if ((dropDown == 1 && refreshPage == 1 && length == 0) || (dropDown == 0 && loadMorePage == 1 && length <= 1)) {
                    showEmptyView(true);
                }
            }
            if (mode == 3) { // 加载更多
                // Tells the load-more listener there is nothing further, so scrolling to the end
                // stops requesting.
                loadMoreListener.setHasMore(false);
            }
        } else {
            hasLoaded = true;   // 是否已经加载
            showEmptyView(false);
            // Depends on FlightInfo equality: if every returned row is already listed, the list
            // and page counters stay as they are.
            if (!dataList.containsAll(list)) { // 有新数据
                List<FlightListBo.FlightInfo> dataTempList = new ArrayList<>(); // 去除重复数据
                // Prepends the response and keeps the first copy of each row, so the fresh copy
                // replaces the older one. For example, existing [B, C] and response [A, B] give
                // [A, B, B, C], which becomes [A, B, C] with the response's B.
                if (dropDown == 1) { // 下拉刷新，新数据在上面
                    dataList.addAll(0, list);
                    for (Object obj : dataList) {
                        if (obj instanceof FlightListBo.FlightInfo) {
                            FlightListBo.FlightInfo flightInfo = (FlightListBo.FlightInfo) obj;
                            if (!dataTempList.contains(flightInfo)) {
                                // While select-all is active, rows that newly appear are marked
                                // selected too.
                                if (allSelected && !flightInfo.isSelected()) {
                                    flightInfo.setSelected(true);
                                }
                                dataTempList.add(flightInfo);
                            }
                        }
                    }
                } else { // 上拉刷新，新数据在下面
                    // A first-page pull-up replaces the list. Otherwise the response is appended,
                    // scanned from the end so the last copy of each row wins, and then reversed.
                    // For example, [A, B, C] plus [C, D] gives D, C(new), B, A, which reverses to
                    // [A, B, C, D].
                    if (requestPage == 1 && dataList.size() != 0) {
                        dataList.clear();
                    }
                    dataList.addAll(list);
                    for (int i = dataList.size() - 1; i >= 0; i--) {
                        Object obj = dataList.get(i);
                        if (obj instanceof FlightListBo.FlightInfo) {
                            FlightListBo.FlightInfo flightInfo = (FlightListBo.FlightInfo) obj;
                            if (!dataTempList.contains(flightInfo)) {
                                if (allSelected && !flightInfo.isSelected()) {
                                    flightInfo.setSelected(true);
                                }
                                dataTempList.add(flightInfo);
                            }
                        }
                    }
                    Collections.reverse(dataTempList);
                }
                if (dataList.size() != 0) {
                    dataList.clear();
                }
                dataList.addAll(dataTempList);
                adapter.notifyDataSetChanged();
                // checkAllAttention also refreshes attentionCount. If every row is followed or
                // selected, the parent is marked with the row total; otherwise the parent receives
                // attentionCount.
                if (checkAllAttention(dataTempList)) { // 关注航班全部选中
                    allSelected = true;
                    // 通知父 Fragment
                    if (hasFlightListParent()) {
                        FlightListFragmentNew fragment = ((FlightListFragmentNew) getParentFragment());
                        fragment.markSelected(dataTempList.size());
                    }

                } else {
                    updateSelectedCount(attentionCount);
                }
                // While select-all is active, the count sent to the parent is the full row total,
                // replacing the one set just above.
                if (allSelected) {
                    updateSelectedCount(dataTempList.size());
                }
                if (dropDown == 0) {    // 上拉加载更多
                    loadMorePage++;
                } else if (dropDown == 1) {
                    refreshPage++;
                }
            } else { // 无新数据
                if (mode == 3) {
                    loadMoreListener.setHasMore(false);
                }
            }
        }
        updateCount(model.getCount());
    }

    /**
     * Counts rows that are followed or selected and returns true only if the count equals the list
     * size. An empty or null list returns false without resetting attentionCount. For example, 3
     * rows with 2 followed gives attentionCount 2 and returns false.
     */
    private boolean checkAllAttention(List<FlightListBo.FlightInfo> dataList) {
        if (dataList == null || dataList.size() == 0) {
            return false;
        }
        attentionCount = 0;
        for (Object data : dataList) {
            if (data instanceof FlightListBo.FlightInfo) {
                FlightListBo.FlightInfo flightInfo = (FlightListBo.FlightInfo) data;
                if (flightInfo.isFlightAttention() || flightInfo.isSelected()) {
                    attentionCount++;
                }
            }
        }
        // 关注航班全部选中
        return attentionCount == dataList.size();
    }

    private void updateCount(FlightListBo.Count count) {
        if (count == null) {
            return;
        }
        if (hasFlightListParent()) {
            ((FlightListFragmentNew) getParentFragment()).updateCounts(count);
        }
    }

    /**
     * Joins nine schedule fields with "|" to form the anchor. Because this is string
     * concatenation, a null field appears as the text "null".
     */
    private void updateFlightKey(FlightListBo.FlightInfo flightInfo) {
        if (flightInfo == null) {
            return;
        }
        flightKey = flightInfo.getFid() + "|" + flightInfo.getScheduled_deptime() + "|" + flightInfo.getScheduled_arrtime()
                + "|" + flightInfo.getEstimated_deptime() + "|" + flightInfo.getEstimated_arrtime() + "|"
                + flightInfo.getActual_deptime() + "|" + flightInfo.getActual_arrtime() + "|"
                + flightInfo.getFlight_status_code() + "|" + flightInfo.getGroup();
    }

    private void showEmptyView(boolean show) {
        if (show) {
            // Making the ViewStub visible inflates its layout on the first call; after that, the
            // call only toggles it.
            mVsNoFlightDisplay.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mVsNoFlightDisplay.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Guards each cast of the parent, so parent updates are skipped when this fragment is hosted
     * elsewhere.
     */
    private boolean hasFlightListParent() {
        return getParentFragment() != null && getParentFragment() instanceof FlightListFragmentNew;
    }

    /**
     * Turns multi-select on and sets each row's flag to match the request, notifying only the rows
     * whose flag changed; the count is then recomputed. On an empty list, only the flag and the
     * mode change.
     */
    public void setSelectAll(boolean isAllSelect) {
        allSelected = isAllSelect;
        adapter.setMultiSelect(true);
        if (dataList != null && dataList.size() != 0) {
            int length = dataList.size();
            for (int i = 0; i < length; i++) {
                boolean change = false;
                Object object = dataList.get(i);
                if (object instanceof FlightListBo.FlightInfo) {
                    FlightListBo.FlightInfo flightInfo = (FlightListBo.FlightInfo) object;
                    if (isAllSelect) {
                        if (!flightInfo.isSelected()) {
                            change = true;
                            flightInfo.setSelected(true);
                        }
                    } else {
                        if (flightInfo.isSelected()) {
                            change = true;
                            flightInfo.setSelected(false);
                        }
                    }
                    if (change) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
            refreshSelectedCount();
        }
    }

    /**
     * Switches multi-select mode and the select button, and redraws every row. It does nothing
     * while the list is empty, which also leaves the mode unchanged.
     */
    private void setAllSelected(boolean isMultiSelect) {
        if (dataList != null && dataList.size() != 0) {
            adapter.setMultiSelect(isMultiSelect);
            adapter.notifyDataSetChanged();
            setSelectVisible(isMultiSelect);
        }
    }

    /**
     * Enters multi-select mode and, if every row is already selected, records select-all and tells
     * the parent.
     */
    public void selectAll() {
        setAllSelected(true);
        if (checkAllSelected()) {
            allSelected = true;
            if (hasFlightListParent()) {
                ((FlightListFragmentNew) getParentFragment()).markAllSelected();
            }
        }
    }

    /**
     * Recounts from the row flags, replacing any count that events moved by one at a time.
     */
    private void refreshSelectedCount() {
        int selectedCount = 0;
        for (Object object : dataList) {
            if (object instanceof FlightListBo.FlightInfo) {
                if (((FlightListBo.FlightInfo) object).isSelected()) {
                    selectedCount++;
                }
            }
        }
        updateSelectedCount(selectedCount);
    }

    /**
     * Follows every selected row that is not yet followed, sending their fids joined by commas. No
     * request is made when there are none. On success the same rows are flagged locally and the
     * follow list is asked to refresh.
     */
    private void requestAttention() {
        String flight_ids = buildAttentionFids();
        if (TextUtils.isEmpty(flight_ids)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("fid", flight_ids);
        RetrofitClient.createRetrofit().create(IFlightApi.class).attentionFlight(RequestSigner.buildRequest(params, null))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver(getActivity(), true) {
                    @Override
                    public void onSuccess(Object model) {
                        onAttentionSuccess((SimpleResponseModel) model);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ErrorHandler.showError(getContext(), e);
                    }

                    private void onAttentionSuccess(SimpleResponseModel model) {
                        ToastUtil.showToastDebounced(getString(R.string.attention_flight_success));    // 关注航班成功
                        markAttentionFlags();
                        FragmentFAttentionListNew.postRefreshAttentionList();
                    }
                });
    }

    /**
     * Uses the same filter as buildAttentionFids, so exactly the rows just sent are flagged as
     * followed.
     */
    private void markAttentionFlags() {
        if (dataList != null && dataList.size() != 0) {
            int size = dataList.size();
            for (int i = 0; i < size; i++) {
                if (dataList.get(i) instanceof FlightListBo.FlightInfo) {
                    FlightListBo.FlightInfo flightInfo = (FlightListBo.FlightInfo) dataList.get(i);
                    if (!flightInfo.isFlightAttention() && flightInfo.isSelected()) {
                        flightInfo.setFlightAttention(true);
                    }
                }
            }
        }
    }

    /**
     * 构建关注航班需要的参数
     */
    private String buildAttentionFids() {
        // The adapter's items are the same list as dataList, set in initViews. A null result and
        // an empty result both make requestAttention return early.
        if (adapter == null || adapter.getItems().isEmpty())
            return null;
        StringBuilder fids = new StringBuilder();
        List<?> list = adapter.getItems();
        int length = list.size();
        for (int i = 0; i < length; i++) {
            if (list.get(i) instanceof FlightListBo.FlightInfo) {
                FlightListBo.FlightInfo flightInfo = (FlightListBo.FlightInfo) list.get(i);
                if (!flightInfo.isFlightAttention() && flightInfo.isSelected()) {
                    // For example, selected unfollowed rows F1 and F3, with F2 already followed,
                    // give "F1,F3".
                    if (fids.length() > 0)
                        fids.append(",");
                    fids.append(flightInfo.getFid());
                }
            }
        }

        return fids.toString();
    }

    // 关注选中的航班
    public void onAttentionSelected(boolean hasSelected) {
        // Clears select-all before the request, so rows loaded later are not auto-selected.
        allSelected = false;
        requestAttention();
    }

    /**
     * 获取是全部选中
     */
    public boolean checkAllSelected() {
        // Counts selected and unselected rows; the result is true when no row is unselected. For
        // example, 4 rows all selected gives true, and 3 selected with 1 not gives false.
        if (dataList == null || dataList.size() == 0) {
            return false;
        } else {
            int size = dataList.size(), selectList = 0, tempSize = 0;
            for (Object object : dataList) {
                if (object instanceof FlightListBo.FlightInfo) {
                    if (((FlightListBo.FlightInfo) object).isSelected()) {
                        selectList++;
                    } else {
                        tempSize++;
                    }
                }
            }
            return selectList == size || tempSize == 0;
        }
    }

    // 取消多选
    public void clearSelection(boolean hasSelected) {
        // Only the mode and the button change here; the selected flag on each row in dataList is
        // left as it is.
        allSelected = false;
        adapter.setMultiSelect(false);   // 取消多选
        adapter.notifyDataSetChanged(); // 取消所有打钩
        setSelectVisible(false);    // 隐藏选择按钮
    }

    @Subscribe(threadMode = ThreadMode.MainThread)  // 接受关注航班通知
    public void flightAttention(FlightAttentionEvent flightAttentionEvent) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        String fid = flightAttentionEvent.getFid();
        boolean isFlightAttention = flightAttentionEvent.isAttention();
        int length = dataList.size();
        if (isFlightAttention) {
            for (int i = 0; i < length; i++) {
                Object object = dataList.get(i);
                if (object instanceof FlightListBo.FlightInfo) {
                    FlightListBo.FlightInfo flightInfo = (FlightListBo.FlightInfo) object;
                    if (!StringUtil.isEmpty(fid) && fid.equalsIgnoreCase(flightInfo.getFid())) {
                        if (!flightInfo.isFlightAttention() || !flightInfo.isSelected()) {
                            flightInfo.setFlightAttention(true);
                            flightInfo.setSelected(true);
                            adapter.notifyItemChanged(i);
                            // The count moves by one only when the matched row actually changes.
                            selectedCount++;
                        }
                        break;
                    }
                }
            }
            // For example, with 5 rows and selectedCount at 4, following the one remaining row
            // makes the count equal the row total, so the parent switches to select-all.
            if (selectedCount > 0) {
                updateSelectedCount(selectedCount);
                if (selectedCount == length && hasFlightListParent()) { // 全选
                    FlightListFragmentNew fragment = ((FlightListFragmentNew) getParentFragment());
                    fragment.selectAll();
                }
            }
        } else {
            for (int i = 0; i < length; i++) {
                Object object = dataList.get(i);
                if (object instanceof FlightListBo.FlightInfo) {
                    FlightListBo.FlightInfo flightInfo = (FlightListBo.FlightInfo) object;
                    if (!StringUtil.isEmpty(fid) && fid.equalsIgnoreCase(flightInfo.getFid())) {
                        if (flightInfo.isFlightAttention() || flightInfo.isSelected()) {
                            flightInfo.setFlightAttention(false);
                            flightInfo.setSelected(false);
                            adapter.notifyItemChanged(i);
                        }
                        // After unfollowing, the parent is updated while the count is not
                        // negative.
                        selectedCount--;
                        break;
                    }
                }
            }
            // After an unfollow the parent's select-all state is also cleared, since at least one
            // row may now be unselected.
            if (selectedCount >= 0) {
                updateSelectedCount(selectedCount);
                if (hasFlightListParent()) {
                    FlightListFragmentNew fragment = ((FlightListFragmentNew) getParentFragment());
                    fragment.setSelectAllState(false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)  // 接受关注航班通知
    public void flightScheduleAttention(FlightScheduleAttentionEvent flightScheduleAttentionEvent) {
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        String fid = flightScheduleAttentionEvent.getFid();
        boolean isFlightScheduleAttention = flightScheduleAttentionEvent.isAttention();
        int length = dataList.size();
        for (int i = 0; i < length; i++) {
            Object object = dataList.get(i);
            if (object instanceof FlightListBo.FlightInfo) {
                FlightListBo.FlightInfo flightInfo = (FlightListBo.FlightInfo) object;
                if (!StringUtil.isEmpty(fid) && fid.equalsIgnoreCase(flightInfo.getFid())) {
                    flightInfo.setFlightSchedultAttention(isFlightScheduleAttention);
                    break;
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)  // 接受选择航班通知
    public void singleSelect(SelectAllEvent selectAllEvent) {
        String tab = AppPreferences.getInstance().getStringOrNull("current_tab");
        if (tabKey.equalsIgnoreCase(tab)) {
            allSelected = selectAllEvent.isSelectAll() && checkAllSelected();
            if (dataList != null && dataList.size() != 0) {
                refreshSelectedCount();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)  // 接受二分钟刷新通知
    public void afterTwoMinRefresh(DisplayAfterTwoMinRefreshEvent displayAfterTwoMinRefreshEvent) {
        String tab = AppPreferences.getInstance().getStringOrNull("current_tab");
        boolean newCustom = FlightListPrefs.isNewCustom();
        if (tabKey.equalsIgnoreCase(tab) && newCustom == false && getView() != null) {
            reload();
        }
        if (newCustom) {
            FlightListPrefs.setNewCustom(false);
        }
    }

    /**
     * Copies the column and filter fields into the existing filter object, relabels the position
     * column and reloads, but only when the filters differ. Direction, date and sort are left
     * unchanged here.
     */
    public void updateCustomParam(CustomParam customParam) {
        refreshPage = 1;
        if (this.customParam != null && !this.customParam.equals(customParam)) {
            inCustom = customParam.getInCustom();
            this.customParam.setInCustom(inCustom);
            outCustom = customParam.getOutCustom();
            this.customParam.setOutCustom(outCustom);
            updatePlanePositionText(isIn);
            terminal = customParam.getTerminal();
            attribute = customParam.getAttribute();
            route = customParam.getRoute();
            airline = customParam.getAirline();
            parkType = customParam.getParkType();
            this.customParam.setTerminal(terminal);
            this.customParam.setAttribute(attribute);
            this.customParam.setRoute(route);
            this.customParam.setAirline(airline);
            this.customParam.setParkType(parkType);
            // 刷新列表
            reload();
        }
    }
}
