/*
 * Shows one tab of the flight list: it fetches pages of flights, fills a RecyclerView through a
 * MultiTypeAdapter, and switches between the list, the loading view and the no-data view.
 * requestFlights builds signed parameters from the list settings, page, tab id and optional sort.
 * onFlightListLoaded then merges the result by request type: 1 for an initial load, 2 for a
 * pull-down refresh, 3 for load more. On tabs 1 and 2 with a non-descending sort, pull-down
 * fetches earlier flights and prepends them instead of replacing the list. Parent fragments are
 * cast to fixed types, so this fragment must sit under a FlightListFragment.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.view.refresh.ClassicRefreshHeader;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.appfmk.view.refresh.PtrFlightListFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.FlightListTimeSortActivity;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.FlightListAdapter;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.FlightListModel;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingMulti;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.FlightListSettings2;
import com.zenverio.goms.kmg.util.FlightListSortHelper;
import com.zenverio.goms.kmg.util.ViewHelper;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import me.drakeet.multitype.MultiTypeAdapter;
import me.grantland.widget.AutofitTextView;

public class FlightListTabBaseFragment extends DAFragmentBase implements IFlightList {
    /**
     * Tab id read from the arguments. It is sent as tab_id and selects tab-specific behavior and
     * the cache key.
     */
    private int tabAttribute;
    private ViewStub viewStub; // 无数据布局的占位

    private PtrFlightListFrameLayout refreshLayout; // 航班列表下拉
    private FlightListAdapter flightItemBinder; // 航班列表适配器

    private LoadMoreListener loadMoreHelper; // 上拉加载更多
    private RecyclerView recyclerView; // 航班列表下拉的航班列表控件
    private View labelLayout; // 列表标题栏
    private MultiTypeAdapter adapter; // 列表适配器
    private ArrayList<ModelFlightItem> flightItems; // 航班列表数据

    private List<Integer> departureTimeTypes = new ArrayList<>(); // 列表显示的航班时间类型
    /**
     * Last page loaded. A load-more request asks for page + 1, and only a successful, non-empty
     * load-more advances it.
     */
    private int page = 1;

    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * True only for tabs 1 and 2 with a non-descending sort; set by updateLoadPrevious.
     */
    private boolean loadPreviousData; // 下拉时是否加载之前的航班
    /**
     * Scheduled counts from the latest response, shown in the pull-down header when earlier
     * flights are loaded.
     */
    private int inScheduledNum;
    private int outScheduledNum;
    /**
     * Starts at 0, so a tab that was never scrolled counts as stale in isStale.
     */
    private long lastScrollTime; // 最后滚动时间
    /**
     * On these tabs the runway/gate display mode comes from FlightListSettings2 rather than from
     * the fragment argument.
     */
    private int[] fixedTimeTabs = {1, 5, 6, 7, 9}; // 使用设置中跑道/登机口显示方式的选项卡
    /**
     * These tabs always use the default time types 7 and 11.
     */
    private int[] alternateTabs = {3, 11};
    /**
     * Marks that the no-data view replaced the list, so the next non-empty load hides it again.
     */
    private boolean noDataFlag = false;

    private String orderField = null; // 航班排序字段
    private String orderType = null; // 航班排序方式 倒序和正序

    public static FlightListTabBaseFragment newInstance(int tabType,
                                                        int tabAttribute,
                                                        int runwayAndGateType) {
        Bundle bundle = new Bundle();
        bundle.putInt("key_tab_index", tabType);
        bundle.putInt("key_tab_attribute", tabAttribute); // 航班列表单项具体分类
        bundle.putInt("key_runway_and_gate_type", runwayAndGateType);  // 1--跑道 2--登机口 3--跑道登机口  4-- 行李转盘
        FlightListTabBaseFragment fragment = new FlightListTabBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An empty result disables further load-more for type 3. For type 2 in previous mode it shows
     * a toast and keeps the list. Otherwise it hides the list and shows the no-flight text. A
     * non-empty result resets page to 1 and clears the items for types 1 and replacing 2, and
     * increments page for type 3. For example, page 2 followed by a successful load-more becomes
     * 3.
     */
    private void onFlightListLoaded(int requestType, List<ModelFlightItem> list) { // requestType  1 首次加载  2 下拉刷新  3 上拉加载更多
        if (list == null || list.size() == 0) { // 没有请求数据
            switch (requestType) {
                case 3:
                    loadMoreHelper.setLoadMoreEnabled(false);
                    return;
                case 2:
                    refreshLayout.refreshComplete();
                    // The flag is set only when the empty view actually replaces the list, not
                    // when earlier flights simply ran out.
                    noDataFlag = !loadPreviousData;
                    if (loadPreviousData) {
                        Toast.makeText(getContext(), getString(R.string.no_more_data), Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        showNoDataLayout();
                    }
                    break;
                case 1:
                    loadingLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    showNoDataLayout();
                    noDataFlag = true;
                    break;
                default:
                    return;
            }
            // Reached by type 1 and by type 2 without previous mode; both break out of the switch
            // to fill in the no-flight text.
            noDataLayout.setVisibility(View.VISIBLE);
            ViewHelper.setNoDataText(noDataLayout, GOMSApplication.getAppContext().getString(R.string.no_flight));

            return;
        }

        recyclerView.setVisibility(View.VISIBLE);
        if (noDataFlag) {
            // Called again to get the no-data layout reference before hiding it.
            showNoDataLayout();
            noDataLayout.setVisibility(View.GONE);
        }

        switch (requestType) {
            case 3: // 上拉加载更多
                loadMoreHelper.setLoadMoreEnabled(true);
                page++;
                break;

            case 2:  // 下拉刷新
                refreshLayout.refreshComplete();
                if (loadPreviousData) {
                    // Earlier flights go in front. If five are prepended, the range 0 to 4 is
                    // reported inserted and position 4, the flight just before the old top, is
                    // scrolled into view.
                    flightItems.addAll(0, list);
                } else {
                    page = 1;
                    flightItems.clear();
                }
                break;

            case 1:
                page = 1;
                flightItems.clear();
                loadingLayout.setVisibility(View.GONE);
                break;
        }
        // Prepends were already inserted above; every other case appends and redraws the whole
        // list.
        if (loadPreviousData && requestType == 2) {
            adapter.notifyItemRangeInserted(0, list.size());
            recyclerView.scrollToPosition(list.size() - 1);
        } else {
            flightItems.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads the arguments, then builds the adapter and binder, wires the load-more,
     * pull-to-refresh and scroll listeners, and sets the title. Nothing is requested here;
     * onViewCreated decides whether to load.
     */
    private void initViews(View view) {
        tabAttribute = getArguments().getInt("key_tab_attribute");
        int tabType = getArguments().getInt("key_runway_and_gate_type");
        // Fixed-time tabs ignore the argument and follow the saved arrival display mode.
        if (isFixedTimeTab()) {
            tabType = FlightListSettings2.getInstance().getArrivalDisplayMode();
        }

        recyclerView = view.findViewById(R.id.recycler_view);
        labelLayout = view.findViewById(R.id.labelLayout);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        adapter = new MultiTypeAdapter();
        flightItems = new ArrayList<>();
        // flightItems is later changed in place and followed by notify calls rather than being
        // replaced.
        adapter.setItems(flightItems);

        flightItemBinder = new FlightListAdapter(getActivity(), departureTimeTypes);
        adapter.register(ModelFlightItem.class, flightItemBinder);
        flightItemBinder.setTabType(tabType); // 1--跑道 2--登机口 3--跑道登机口  4-- 行李转盘

        // 上拉加载更多
        loadMoreHelper = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                requestFlights(3);
            }
        };
        recyclerView.addOnScrollListener(loadMoreHelper);

        recyclerView.setAdapter(adapter);

        // Keeps a separate last-refresh time for each page class.
        refreshLayout.setLastUpdateTimeKey(className); // 依据不同的页面 记录刷新时间

        // 下拉加载之前航班时的提示文字
        refreshLayout.getHeader().setOnLoadPreviousListener(new ClassicRefreshHeader.LoadPreviousListener() {
            @Override
            public void onLoadPrevious() {
                // Builds the header text from the scheduled counts of the latest response.
                String sortHeader = FlightListSortHelper.Companion.buildPlanNumText(getContext(), inScheduledNum, outScheduledNum);
                refreshLayout.getHeader().setContentTextView(sortHeader);
            }
        });
        // Needs refreshLayout, which is assigned above, because it pushes the flag into the
        // header.
        updateLoadPrevious();

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the RecyclerView is already at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestFlights(2);
            }
        });

        updateTitle(tabType);

        // 添加滚动监听器
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ((FragmentFlightListMain) getParentFragment().getParentFragment()).animateButtons(newState);
            }
        });
    }

    /**
     * Maps the display type to a title: 1 runway, 2 gate, 3 runway and gate, 4 baggage turntable,
     * and any other value parking only.
     */
    private void updateTitle(int tabType) { // 1--跑道 2--登机口 3--跑道登机口  4-- 行李转盘
        String tabTitle = getString(
                tabType == 1 ? R.string.runway_and_parking :
                        tabType == 2 ? R.string.gate_and_parking :
                                tabType == 3 ? R.string.runway_gate_and_parking :
                                        tabType == 4 ? R.string.baggage_turntable_and_parking : R.string.parking2
        );

        // 航班列表 布局
        AutofitTextView titleView = labelLayout.findViewById(R.id.tv_title_6);
        if (titleView != null && getActivity() != null)
            titleView.setText(tabTitle);
    }

    /**
     * Sends the tab's total count to the parent only when the parent is a FlightListFragment.
     */
    private void notifyParentCount(int count) {
        if (getParentFragment() instanceof FlightListFragment) {
            ((FlightListFragment) getParentFragment()).updateTabCount(tabAttribute, count);
        }
    }

    /**
     * Clearing the disposables first drops any response still pending from an older request, so it
     * cannot overwrite newer results.
     */
    private void requestFlights(final int requestType) { // 下拉 2; 上啦 3; 加载中 1;
        this.viewStub = getView().findViewById(R.id.viewstub);
        disposables.clear(); // 取消之前的请求
        // Types 1 and 2 re-enable load-more, and types 1 and 3 stop any running pull-down
        // animation.
        switch (requestType) {
            case 1:
                refreshLayout.refreshComplete();
                // 继续执行 2 的分支
            case 2:
                loadMoreHelper.setLoadMoreEnabled(true);
                break;
            case 3:
                refreshLayout.refreshComplete();
                break;
        }
        if (requestType == 1) loadingLayout.setVisibility(View.VISIBLE);

        loadDepartureTimeTypes(); // 获取航班设置中选择的航班时间

        Map<String, Object> uidMap = new HashMap<>();
        uidMap.put("uid", AppPreferences.getInstance().getUserIdKey());

        HashMap<String, Object> params = FlightListSettings2.getInstance().buildRequestParams(); // 航班设置参数
        // With page 2, a load-more sends "3", while types 1 and 2 always send "1". page itself
        // only changes when the response is handled.
        params.put("page", (requestType == 3 ? page + 1 : 1) + "");
        params.put("tab_id", tabAttribute); // 航班列表具体项标识符

        // Sort parameters are sent only when both field and order are set.
        if (!TextUtils.isEmpty(orderField) && !TextUtils.isEmpty(orderType)) {
            params.put("order_field", orderField);  // 航班列表 进离港时间
            params.put("order_type", orderType); // 升序 降序
        }

        // In previous mode the helper adds a paging direction based on the request type and the
        // current items.
        if (loadPreviousData) {
            FlightListSortHelper.Companion.fillPageDirection(requestType, params, flightItems);
        }

        // The call is signed over the uid map and the parameters, runs on the io scheduler, and is
        // observed on the main thread because the handlers change views.
        RetrofitClient.createRetrofit().create(IFlightApi.class)
                .getFlightList(RequestSigner.sign(uidMap, params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<FlightListModel>(getActivity()) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracking the subscription lets the next requestFlights or onDestroyView
                        // cancel this call.
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(FlightListModel flightListModel) {
                        loadingLayout.setVisibility(View.GONE);
                        inScheduledNum = flightListModel.getIn_scheduled_num();
                        outScheduledNum = flightListModel.getOut_scheduled_num();

                        List<ModelFlightItem> list = flightListModel != null ? flightListModel.getList() : null;
                        final int count = flightListModel != null ? flightListModel.getCount() : 0;
                        // The parent count is updated even when the list comes back empty.
                        notifyParentCount(count);
                        
                        onFlightListLoaded(requestType, list);
                        // Records the load time under the per-tab key, the same key that
                        // removeCache resets.
                        AppPreferences.getInstance().recordTime(getCacheKey());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        FrameLayout noDataLayout;
                        switch (requestType) {
                            case 3:
                                ErrorHandler.showError(getContext(), e);
                                loadMoreHelper.setLoadMoreEnabled(true);
                                break;
                            case 2:
                                refreshLayout.refreshComplete();
                                if (loadPreviousData) {
                                    ErrorHandler.showError(getContext(), e);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    showNoDataLayout();
                                    // loadPreviousData is false in this branch, so the flag
                                    // becomes true.
                                    noDataFlag = !(loadPreviousData);
                                    FlightListTabBaseFragment.super.noDataLayout.setVisibility(View.VISIBLE);
                                    noDataLayout = FlightListTabBaseFragment.super.noDataLayout;
                                    ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(GOMSApplication.getAppContext(), e));
                                }
                                break;
                            case 1:
                                loadingLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.GONE);
                                showNoDataLayout();
                                noDataFlag = true;
                                FlightListTabBaseFragment.super.noDataLayout.setVisibility(View.VISIBLE);
                                noDataLayout = FlightListTabBaseFragment.super.noDataLayout;
                                ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(GOMSApplication.getAppContext(), e));
                                break;
                        }
                    }
                });
    }

    private boolean isSelectedTabOf() {
        return ((FlightListFragment) getParentFragment()).isSelectedTab(tabAttribute);
    }

    /**
     * Appends the tab id to className, so each tab keeps its own cache and timestamp key.
     */
    private String getCacheKey() {
        return className + tabAttribute;
    }

    /**
     * Tab 1 with orderType "desc" gives false; tab 2 with null or "ASC" gives true; every other
     * tab gives false. The check is case-insensitive. The result is pushed to refreshLayout so the
     * pull-down header switches mode.
     */
    private void updateLoadPrevious() {
        loadPreviousData = (tabAttribute == 1 || tabAttribute == 2);
        loadPreviousData = loadPreviousData && (orderType == null || !orderType.toLowerCase().contains("desc"));
        refreshLayout.setIsLoadPreviousData(loadPreviousData);
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int changeX, int changeY) {
                super.onScrolled(view, changeX, changeY);
                lastScrollTime = System.currentTimeMillis();
            }
        });
    }

    private boolean isFixedTimeTab() {
        for (int i = 0; i < fixedTimeTabs.length; i++) {
            if (tabAttribute == fixedTimeTabs[i]) return true;
        }
        return false;
    }


    private boolean isAlternateTab() {
        for (int attr = 0; attr < alternateTabs.length; attr++) {
            if (tabAttribute == alternateTabs[attr]) return true;
        }
        return false;
    }

    /**
     * viewStub is looked up in requestFlights; the stub is inflated when found, and layout_no_data
     * is then stored in the superclass's noDataLayout field.
     */
    private void showNoDataLayout() {
        if (viewStub != null) viewStub.inflate();
        noDataLayout = getView().findViewById(R.id.layout_no_data);
    }

    public void reloadFromCache() { // 刷新
        if (hasCachedData()) {
            requestFlights(1);
        }
    }

    /**
     * Returns what RadarMessageCache.isRadarStale reports for this tab's key; each automatic
     * reload path checks it.
     */
    protected boolean hasCachedData() {
        return RadarMessageCache.isRadarStale(getCacheKey());
    }

    public int getTabAttribute() {
        return tabAttribute;
    }

    /**
     * Only fixed-time tabs follow the setting; the other tabs keep their argument type.
     */
    public void onRunwayGateChanged() {
        if (isFixedTimeTab()) {
            int type = FlightListSettings2.getInstance().getArrivalDisplayMode();
            updateTitle(type);
            flightItemBinder.setTabType(type);
            adapter.notifyDataSetChanged();
        }
    }

    public void removeCache() {
        AppPreferences.getInstance().resetLong(getCacheKey());
    }

    public void openSortSetting() {
        // The chosen sort comes back through onActivityResult.
        FlightListTimeSortActivity.Companion.start(this, tabAttribute, orderField, orderType);
    }

    public void refresh() {
        requestFlights(1);
    }

    /**
     * 距上次滚动是否已超过 1 分钟
     */
    protected boolean isStale() {
        // With lastScrollTime at 0 this is always true. A scroll 30 s ago gives false.
        return System.currentTimeMillis() - lastScrollTime > 60000L;
    }

    /**
     * 刷新 如果 isStale 并且有缓存的数据
     */
    public void refreshIfStale() {
        if (hasCachedData() && isStale()) {
            requestFlights(1);
        }
    }

    /**
     * 加载设置的起降时间
     */
    public void loadDepartureTimeTypes() {
        // Rebuilt on every request. The defaults 7 and 11 are used for alternate or fixed-time
        // tabs, or when the saved setting, its list or its first entry is missing, or the first
        // entry's type is 0. Otherwise each selected entry's type is added in list order.
        departureTimeTypes.clear();
        ModelFlightListSettingMulti multi = AppPreferences.getInstance().getUserObject("key_flight_list_setting" + 114, ModelFlightListSettingMulti.class);
        if (isAlternateTab() || (multi == null || multi.getList() == null || multi.getList().get(0) == null || multi.getList().get(0).getDepartureTimeType() == 0 || isFixedTimeTab())) {
            departureTimeTypes.add(7);
            departureTimeTypes.add(Integer.valueOf(11));
        } else {
            for (int i = 0; i < multi.getList().size(); i++) {
                if (multi.getList().get(i).isSelected()) {
                    departureTimeTypes.add(multi.getList().get(i).getDepartureTimeType());
                }
            }
        }

        // The time column header shows the labels of the first two time types, one per line.
        String str = FlightListSortHelper.Companion.getSortLabel(departureTimeTypes.get(0)) + "\n" + FlightListSortHelper.Companion.getSortLabel(departureTimeTypes.get(1));

        TextView departTimeLable = labelLayout.findViewById(R.id.tv_title_3);
        departTimeLable.setText(str); // 设置航班时间
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A confirmed sort choice updates loadPreviousData, empties the list and reloads from page
        // 1; any other result code leaves the state unchanged.
        super.onActivityResult(requestCode, resultCode, data); {
            if (resultCode == Activity.RESULT_OK) {
                orderField = data.getStringExtra("key_sort_name");
                orderType = data.getStringExtra("key_sort_type"); // desc asc 降序 升序
                updateLoadPrevious();
                flightItems.clear();
                adapter.notifyDataSetChanged();
                requestFlights(1);
            }
        }
    }

    // ----------------- life cycle ----------------
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_list_tab, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels pending requests so their callbacks do not touch the destroyed views, then
        // clears this tab's recorded time.
        disposables.clear();
        removeCache();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads when the tab becomes visible and hasCachedData reports true.
        if (!hidden && hasCachedData()) {
            requestFlights(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the tab the parent marks as selected reloads on resume.
        if (isSelectedTabOf() && hasCachedData()) {
            requestFlights(1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view); //初始化
        addScrollListener(); // 记录滚动时间

        FlightListFragment parentFragment = (FlightListFragment) getParentFragment();
        // Only the tab matching the parent's secondary tab loads at creation; the others wait for
        // resume, a visibility change or an explicit refresh.
        if (parentFragment.matchesSecondaryTab(tabAttribute)) {
            requestFlights(1);
        }
    }
}
