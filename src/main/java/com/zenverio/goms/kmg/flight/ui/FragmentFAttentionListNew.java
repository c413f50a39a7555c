/*
 * Shows the user's followed flights for one selected day, fetched page by page through
 * IFlightApi.getFlightAttentionList and rendered by a MultiTypeAdapter backed by the flightItems
 * list. Day buttons, the calendar result, pull-to-refresh, scrolling to the end, a local broadcast
 * and the resume/visibility checks all lead into loadList. loadList signs a uid header plus page
 * and date parameters and hands the response to onListLoaded on the main thread. The integer load
 * mode passed along picks the page requested, which progress indicator is stopped, and whether the
 * list is replaced or appended. isLoading keeps one request in flight; calls made meanwhile are
 * dropped, not queued.
 */
package com.zenverio.goms.kmg.flight.ui;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityCalendar;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.FlightListAdapter;
import com.zenverio.goms.kmg.common.fragment.IFlightList;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.FlightListModel;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.MultiTypeAdapter;
import me.grantland.widget.AutofitTextView;

/**
 * 航班列表 -- 关注
 */
public class FragmentFAttentionListNew extends BaseFragment implements View.OnClickListener,IFlightList{

    private TextView selectedDateView;
    private Button lastDayButton, nextDayButton;
    private RecyclerView recyclerView;
    private TextView departTimeView;
    private ImageButton refreshButton;

    private LoadMoreListener loadMoreListener;
    private boolean isLoading;
    private MyReceiver refreshReceiver;

    /**
     * The chosen day is kept as three Calendar fields; selectedMonth is zero-based like
     * Calendar.MONTH, which is why openCalendar adds 1 before passing it out.
     */
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;

    private long lastScrollTime; //最后一次 scroll 的时间
    private List<String> attentionFids = new ArrayList<>();

    private FrameLayout labelLayout;
    private TextView todayView;

    /**
     * Raw list handed to the adapter through setItems, so clearing or appending here changes what
     * the RecyclerView shows once notifyDataSetChanged is called.
     */
    private List flightItems; // 多类型adapter 的多布局所需的数据集合
    private MultiTypeAdapter adapter;
    private final int pageSize = 5;
    /**
     * Highest page merged into flightItems so far; load mode 3 requests currentPage + 1, and this
     * is raised only after that page arrives with items.
     */
    private int currentPage = 1; // 当前页码数

    /**
     * Set by onResume/onPause and onHiddenChanged; it is one of the three conditions
     * shouldRefreshOnResume requires.
     */
    private boolean isVisibleToUser;
    /**
     * Application context, so onFailure and onListLoaded can still resolve strings when the
     * fragment is no longer attached.
     */
    private Context appContext;

    public FragmentFAttentionListNew() {
        appContext = GOMSApplication.getAppContext();
    }

    /**
     * Linear scan returning the position of the first item whose fid equals the argument, or -1
     * for an empty fid, a null or empty list, or no match; with duplicate fids the earliest
     * position wins. Every element is cast to ModelFlightItem.
     */
    private int indexOfFid(String fid) {
        if (TextUtils.isEmpty(fid) || flightItems == null || flightItems.size() == 0) {
            return -1;
        }
        int size = flightItems.size();
        for (int i = 0; i < size; i++) {
            ModelFlightItem item = (ModelFlightItem) flightItems.get(i);
            if (fid.equals(item.getFid())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resets the preference long stored under the name GeneralUtils derives from this class, the
     * same kind of per-class time that onSuccess records after each successful load.
     */
    public static void postRefreshAttentionList() {
        // clear cache
        String className = GeneralUtils.getClassName(FragmentFAttentionListNew.class);
        AppPreferences.getInstance().resetLong(className);
    }

    /**
     * Returns at once while a previous request is pending. Modes 1, 2 and 5 request page 1, mode 3
     * requests the next page, and any other mode falls back to page 1. Example: after pages 1 and
     * 2 are loaded currentPage is 2, so a load-more requests page 3, and onListLoaded raises
     * currentPage to 3 only if that page has items.
     */
    private void loadList(final int loadMode) {
        if (isLoading) {
            return;
        }
        isLoading = true;
        //当前页码
        int page = 1;
        // http request.
        switch (loadMode) {
            case 1:
            case 2:
                page = 1;
                break;
            case 3:
                page = currentPage + 1;
                break;
            case 5:
                page = 1;
                break;
        }
        // 本次请求的页码
        final int currenPage = page;
        // date
        Calendar selectedDate = DateUtil.getShanghaiCalendar();
        selectedDate.set(selectedYear, selectedMonth, selectedDay);
        Map<String, Object> headersMap = new HashMap<>();
        String userId = AppPreferences.getInstance().getUserIdKey();
        headersMap.put("uid",userId);
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("page", page);
        paramsMap.put("date", selectedDate.getTimeInMillis() / 1000);
        IFlightApi apis = RetrofitClient.createRetrofit().create(IFlightApi.class);
        apis.getFlightAttentionList(RequestSigner.sign(headersMap, paramsMap))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<FlightListModel>(getActivity(),loadMode == 5) {
                    @Override
                    public void onSuccess(FlightListModel model) {
                        // onListLoaded runs before the load time is recorded and before isLoading
                        // is cleared.
                        onListLoaded(loadMode, model,currenPage);
                        //Cache time.
                        AppPreferences.getInstance().recordTime(FragmentFAttentionListNew.this.className);
                        isLoading = false;
                    }
                    @Override
                    public void onFailure(Throwable e) {
                        // On failure the indicator for the current mode is stopped, the list is
                        // hidden and the ErrorHandler message is shown in the empty-state view,
                        // even when earlier pages are already on screen; load-more is re-enabled
                        // with loadComplete(true).
                        if (loadMode == 1) {
                            loadingLayout.setVisibility(View.GONE);
                        }else if (loadMode == 2) {
                            refreshLayout.refreshComplete();
                        }else if (loadMode == 3) {
                            loadMoreListener.loadComplete(true);
                        }
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        String error = ErrorHandler.getErrorMessage(appContext, e);
                        ViewHelper.setNoDataText(noDataLayout, error);
                        isLoading = false;
                    }
                });
        // Results come through the main-thread scheduler, which posts them, so when loadList runs
        // on the main thread this loading view appears before onSuccess or onFailure can hide it.
        if (loadMode == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_flight_attention_list_new, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because addScrollListener and the receiver callbacks use the
        // views it looks up.
        initViews(view);
        addScrollListener();
        registerRefreshReceiver();
    }

    @Override
    public void onClick(View target) {
        // Day buttons shift the date and then reload; the empty-state view and the refresh button
        // reload the same date; clicks from any other view return without a request. Every reload
        // here uses mode 1, which shows the full-screen loading view.
        if (target == lastDayButton) {
            shiftDay(-1);
        } else if (target == nextDayButton){
            shiftDay(1);
        } else if (target == noDataLayout || target == refreshButton){
            // do nothing.
        } else {
            return;
        }
        loadList(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        isVisibleToUser = true;

        // Reloads only when the fragment is visible, the per-class staleness check passes and the
        // parent tab check succeeds.
        if (shouldRefreshOnResume()) {
            loadList(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isVisibleToUser = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // hidden=true marks the fragment invisible, so a reload here can only happen when it
        // becomes shown.
        isVisibleToUser = !hidden;

        if (shouldRefreshOnResume()) {
            loadList(1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset keep a second onDestroy from unregistering the same receiver
        // again.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    private void initViews(View rootView) {
        departTimeView = (TextView) rootView.findViewById(R.id.depart_time);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        refreshLayout = (MyPtrFrameLayout) rootView.findViewById(R.id.list_view_ptr_frame);

        labelLayout = (FrameLayout) rootView.findViewById(R.id.layout_label);
        lastDayButton = (Button) rootView.findViewById(R.id.last_day);
        nextDayButton = (Button) rootView.findViewById(R.id.next_day);
        selectedDateView = (TextView) rootView.findViewById(R.id.selected_date);
        todayView = (TextView) rootView.findViewById(R.id.selected_date_today);
        lastDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);
        // noDataLayout is inherited from BaseFragment; a click on it reaches onClick and reloads
        // the current day.
        noDataLayout.setOnClickListener(this);

        //1.数据
        flightItems = new ArrayList(); // 初始化
        //2. Adapter -- 一个 Adapter 管理 多类型的 View
        adapter = new MultiTypeAdapter();
        adapter.setItems(flightItems); // 更换数据集的方法
        //多类型 View 统一管理在 FlightListAdapter 中
        FlightListAdapter flightListAdapter = new FlightListAdapter(getActivity(),true);
        flightListAdapter.setTabType(3);
        adapter.register(ModelFlightItem.class, flightListAdapter);
        recyclerView.setAdapter(adapter);

        lastDayButton.setTextSize(12);
        nextDayButton.setTextSize(12);
        //-- 设置 refresh
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View headerView) {
                // Pull-to-refresh starts only when the recyclerView is scrolled to its top, since
                // PtrDefaultHandler checks it as the content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, headerView);
            }
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadList(2);
            }
        });
        // Reaching the end of the list requests the next page through mode 3; loadComplete is
        // called later by onListLoaded or onFailure.
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadList(3);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        //-- date label
        Calendar selectedDate = Calendar.getInstance();// 系统当前时间
        selectedYear = selectedDate.get(Calendar.YEAR);
        selectedMonth = selectedDate.get(Calendar.MONTH);
        selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        updateDateLabel(selectedDate);

        refreshButton = (ImageButton) rootView.findViewById(R.id.btnRefresh);
        refreshButton.setOnClickListener(this);
    }

    private void updateDateLabel(Calendar selectedDate) {
        // The "today" marker is visible only when the selected day is today.
        if (DateUtil.isSameDayAsToday(selectedDate)) {
            todayView.setVisibility(View.VISIBLE);
        } else {
            todayView.setVisibility(View.GONE);
        }
        // The pattern has no zero padding, so the fifth of March ends in "-3-5" and the twelfth of
        // November in "-11-12".
        String dateString = new SimpleDateFormat("yyyy-M-d").format(selectedDate.getTime());
        selectedDateView.setText(dateString);
    }

    /**
     * Calendar.add rolls over month and year bounds: day 31 of month 0 plus one gives day 1 of
     * month 1, and day 1 of month 0 minus one gives day 31 of month 11 of the previous year.
     * currentPage is reset but nothing is loaded; onClick calls loadList(1) afterwards.
     */
    private void shiftDay(int days) {
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(selectedYear, selectedMonth, selectedDay);
        selectedDate.add(Calendar.DAY_OF_MONTH, days);
        selectedYear = selectedDate.get(Calendar.YEAR);
        selectedMonth = selectedDate.get(Calendar.MONTH);
        selectedDay = selectedDate.get(Calendar.DAY_OF_MONTH);
        updateDateLabel(selectedDate);
        currentPage = 1;
    }

    /**
     * 通知父页面， 更改 tab 上显示的数字
     */
    private void notifyParentTab(String count) {
        // getActivity() tests attachment; the parent fragment is then cast to
        // FragmentFlightListMainNew without a type check, so this fragment has to be hosted as its
        // child.
        if (getActivity() != null) {
            FragmentFlightListMainNew parent = (FragmentFlightListMainNew) getParentFragment();
            parent.setTabTitle("attention_list", count);
        }
    }
    private boolean isParentTabSelected() {
        Fragment parentFrag = getParentFragment();
        // True only when the parent is a FragmentFlightListMainNew and its handleBackPressed(this)
        // returns true.
        return (parentFrag instanceof FragmentFlightListMainNew) && (((FragmentFlightListMainNew)parentFrag).handleBackPressed(this));
    }

    private boolean shouldRefreshOnResume() {
        return isVisibleToUser && RadarMessageCache.isRadarStale(className) && isParentTabSelected();
    }

    // 滑动监听 view
    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastScrollTime = System.currentTimeMillis();
            }
        });
    }

    /**
     * Returns the fid of the item at the layout manager's first visible position, or null when the
     * list is empty; mode 5 uses it to return to the same flight after the list is rebuilt.
     */
    private String getLastVisibleFid() {
        if(flightItems == null || flightItems.size() == 0) {
            return null;
        }
        LinearLayoutManager llm = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = llm.findFirstVisibleItemPosition();
        ModelFlightItem ModelFlightItem = (ModelFlightItem) flightItems.get(position);
        return ModelFlightItem.getFid();
    }

    /**
     * Called by MyReceiver; same as a mode 1 reload.
     */
    private void refreshList() {
        loadList(1);
    }

    /**
     * Any earlier receiver is unregistered first, so a recreated view keeps a single registration;
     * a local broadcast with action "action_refresh_refresh_attention_list" then reloads the list.
     */
    private void registerRefreshReceiver() {
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_refresh_attention_list");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
    }

    /**
     * Called from onSuccess with the requested page as maxPage. It first stops the indicator for
     * the mode, then handles an empty result: modes other than 3 show the empty view, clear the
     * tab count and reset currentPage, while an empty load-more page only calls
     * loadComplete(false). With items, the column header is inflated once, and the list is
     * replaced for modes 1, 2 and 5 or appended for mode 3. A detached fragment is only logged;
     * processing continues.
     */
    protected void onListLoaded(int loadMode, FlightListModel model,int maxPage) {
        // 在 handel Json 数据之前， 先把表头加好， 如果有数据就显示表头，如果没有数据，就不显示
        boolean hasData = model != null &&  model.getList() != null && model.getList().size() > 0;
        if (loadMode == 1) {
            loadingLayout.setVisibility(View.GONE);
        } else if (loadMode == 2) {
            refreshLayout.refreshComplete();
        }else if (loadMode == 3) {
            loadMoreListener.loadComplete(hasData);
        }
        if (!isAdded()) {
            Log.e("FragmentAttentionNew", "Fragment not attached to Activity");
        }
        if (!hasData) {
            if(loadMode!=3){
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                notifyParentTab("");
                currentPage = 1;
                String txt = appContext.getString(R.string.no_attention_flight);
                ViewHelper.setNoDataText(noDataLayout, txt);
            }
            return;
        }
        final List<ModelFlightItem> items = model.getList();
        // The header is added only while labelLayout has no children, so repeated loads do not
        // stack headers.
        if (labelLayout.getChildCount() == 0 && getActivity() != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View headerView = inflater.inflate(R.layout.view_flight_list_header, labelLayout, false);
            TextView placeTitle = (TextView) headerView.findViewById(R.id.tv_title_2);
            placeTitle.setText(appContext.getString(R.string.place_here) + "\n" + appContext.getString(R.string.place_destination));//到/起
            AutofitTextView runwayGateStandTitle = (AutofitTextView) headerView.findViewById(R.id.tv_title_6);
            runwayGateStandTitle.setText(appContext.getString(R.string.runway)+"/"+appContext.getString(R.string.setting_boarding_gate) + "\n" + appContext.getString(R.string.parking2));//跑道/登机口 停机位
            labelLayout.addView(headerView);
        }
        // Re-enables load-more after any page with items, including loads not started by the
        // scroll listener.
        loadMoreListener.loadComplete(true);
        String topFid = null;
        switch (loadMode) {
            case 2:
            case 1:
                currentPage = 1;
                flightItems.clear();
                break;
            case 3:
                currentPage++;
                break;
            case 5:
                // The first visible fid is read before clearing, because afterwards the list is
                // empty and the position lookup has nothing to read.
                topFid = getLastVisibleFid();
                currentPage = maxPage; // 强制把 page 更改为 当前最大 page
                flightItems.clear();
                break;
        }
        // IMPORTANT: handle model.
        flightItems.addAll(items);
        adapter.notifyDataSetChanged();
        if(loadMode==5 &&  topFid!=null ) {
            //找到index
            int index = indexOfFid(topFid);
            if (index != -1) {
                recyclerView.scrollToPosition(index);
            }
        }
        // The tab shows the count carried in the response model, not the number of rows loaded so
        // far.
        notifyParentTab(String.valueOf( model.getCount() ));
        noDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * The calendar activity receives month + 1 from the zero-based selectedMonth; request code 100
     * is matched in onActivityResult.
     */
    public void openCalendar() {
        int month = selectedMonth + 1;
        Intent intent = ActivityCalendar.newIntent(getActivity(), selectedYear, month, selectedDay);
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Ignores other request codes, cancelled results and a null intent.
        if (requestCode != 100 || resultCode != Activity.RESULT_OK
                || data == null) {
            return;
        }
        // Missing extras default to 0; the month extra is stored as-is and used as a zero-based
        // Calendar month.
        int year = data.getIntExtra("year", 0);
        int month = data.getIntExtra("month", 0);
        int day = data.getIntExtra("day", 0);
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(year, month, day);
        Calendar currentDate = Calendar.getInstance();
        currentDate.set(selectedYear, selectedMonth, selectedDay);
        // Reloads only when the picked day differs from the current one; picking the same day
        // changes nothing.
        if (!DateUtil.isSameDay(selectedDate, currentDate)) {
            selectedYear = year;
            selectedMonth = month;
            selectedDay = day;
            updateDateLabel(selectedDate);
            loadList(1);
        }
    }

    // Inner class: MyReceiver.
    class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshList();
        }
    }
}
