/*
 * Shows the user's followed flights for one selected day as a paged list. The day is held in year,
 * month and day fields. The previous and next buttons and the calendar activity result change it,
 * and it is sent with the page number to the attention-list API as seconds since the epoch.
 * Replies go to onDataLoaded, which replaces or appends rows depending on the load type. A single
 * isLoading flag allows only one request at a time, and pull-to-refresh, scroll-to-end, show and
 * resume, a local broadcast and a tap on the no-data view all go through loadData. The automatic
 * reloads on show and resume need three things: the screen is shown, the radar cache is stale for
 * this class, and the parent reports this tab as current.
 */
package com.zenverio.goms.kmg.common.fragment;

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
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenverio.android.http.RetrofitClient;
import com.zenverio.goms.appfmk.base.ErrorHandler;
import com.zenverio.goms.appfmk.http.DialogNetworkObserver;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.refresh.LoadMoreListener;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityCalendar;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.FlightListAdapter;
import com.zenverio.goms.kmg.model.api.IFlightApi;
import com.zenverio.goms.kmg.model.json.FlightListModel;
import com.zenverio.goms.kmg.model.json.ModelFlightItem;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ViewHelper;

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
 * 关注航班
 */
public class FragmentFAttentionList extends DAFragmentBase implements View.OnClickListener, IFlightList {

    private final int pageSize = 5;

    /**
     * Application context, taken in the constructor and used for strings and error messages
     * instead of the activity.
     */
    private Context appContext;
    private LoadMoreListener loadMoreListener;
    private TextView todayText, selectedDateText;
    private TextView departTimeText;
    private RecyclerView recyclerView;
    private Button lastDayButton, nextDayButton;
    private FrameLayout headerLayout;
    /**
     * Time of the last scroll event, from which isDataStale measures.
     */
    private long lastScrollTime;
    private MultiTypeAdapter adapter;
    private MyReceiver refreshReceiver;
    /**
     * Set when a request starts and cleared on success or failure. While it is set, further
     * loadData calls close their own indicators and return.
     */
    private boolean isLoading;

    /**
     * Last page shown. Load more asks for page + 1, and onDataLoaded advances page only after
     * non-empty rows arrive.
     */
    private int page = 1;
    private int selectedYear;
    /**
     * Zero-based month, as Calendar.MONTH gives it; openCalendar adds one when passing it out.
     */
    private int selectedMonth;
    private int selectedDay;

    private List<String> attentionFids = new ArrayList<>();
    /**
     * True after onResume or onHiddenChanged(false), and false after onPause or
     * onHiddenChanged(true).
     */
    private boolean isShown;
    /**
     * After this list is handed to the adapter, the same object is cleared and refilled in place
     * and never replaced.
     */
    private List flights;


    public FragmentFAttentionList() {
        this.appContext = GOMSApplication.getAppContext();
    }

    /**
     * Linear search by fid. It returns -1 for an empty fid, a missing or empty list, or no match;
     * a fid at index 7 of 20 returns 7.
     */
    private int findFlightIndex(String fid) {
        if (TextUtils.isEmpty(fid) || flights == null || flights.size() == 0) {
            return -1;
        }
        int size = flights.size();
        for (int i = 0; i < size; i++) {
            if (fid.equals(((ModelFlightItem) flights.get(i)).getFid())) {
                return i;
            }
        }
        return -1;
    }

    private void initViews(View rootView) {
        departTimeText = rootView.findViewById(R.id.depart_time);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        refreshLayout = rootView.findViewById(R.id.list_view_ptr_frame);
        headerLayout = rootView.findViewById(R.id.layout_label);
        lastDayButton = rootView.findViewById(R.id.last_day);
        nextDayButton = rootView.findViewById(R.id.next_day);
        selectedDateText = rootView.findViewById(R.id.selected_date);
        todayText = rootView.findViewById(R.id.selected_date_today);

        lastDayButton.setOnClickListener(this);
        nextDayButton.setOnClickListener(this);
        noDataLayout.setOnClickListener(this);

        flights = new ArrayList();
        adapter = new MultiTypeAdapter();
        adapter.setItems(flights);

        FlightListAdapter flightListAdapter = new FlightListAdapter(getActivity(), true);
        flightListAdapter.setTabType(3);

        adapter.register(ModelFlightItem.class, flightListAdapter);
        recyclerView.setAdapter(adapter);

        lastDayButton.setTextSize(12);
        nextDayButton.setTextSize(12);

        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the recycler view is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(2);
            }
        });

        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(3);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        // The list starts on the device's current day.
        Calendar calendar = Calendar.getInstance();
        selectedYear = calendar.get(Calendar.YEAR);
        selectedMonth = calendar.get(Calendar.MONTH);
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH);
        updateDateLabel(calendar);
    }

    private void updateDateLabel(Calendar calendar) {
        // The "today" marker appears only when the label date is today.
        todayText.setVisibility(DateUtil.isSameDayAsToday(calendar) ? View.VISIBLE : View.GONE);
        // The pattern has no zero padding, so month 3 and day 5 show as year-3-5.
        selectedDateText.setText(new SimpleDateFormat("yyyy-M-d").format(calendar.getTime()));
    }

    /**
     * Resets the long preference keyed by this class's name; no broadcast is sent here.
     */
    public static void sendRefreshBroadcast() {
        String className = GeneralUtils.getClassName(FragmentFAttentionList.class);
        AppPreferences.getInstance().resetLong(className);
    }


    // type: 1 加载, 2 下拉刷新, 3 加载更多, 5 刷新并恢复滚动位置
    private void loadData(final int type) {
        // A call made while a request is running still closes its own refresh or load-more
        // indicator, so it doesn't stay spinning, and the call is then dropped.
        if (isLoading) {
            if (type == 2) {
                refreshLayout.refreshComplete();
            } else if (type == 3) {
                loadMoreListener.finishLoadMore(true);
            }
            return;
        }
        isLoading = true;

        // Pull-to-refresh (2) keeps the default page 1; only load more asks for the next page, for
        // example page 3 when page 2 is shown.
        int refreshPage = 1;
        switch (type) {
            case 5:
            case 1:
                refreshPage = 1;
                break;
            case 3:
                refreshPage = page + 1;
                break;
        }
        final int requestPage = refreshPage;

        // Only the date fields are replaced, so the calendar keeps its current time of day; the
        // value sent is that day at the current clock time in this zone, in seconds.
        Calendar calendar = DateUtil.getShanghaiCalendar();
        calendar.set(selectedYear, selectedMonth, selectedDay);

        Map<String, Object> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());

        Map<String, Object> extParams = new HashMap<>();
        extParams.put("page", refreshPage);
        extParams.put("date", calendar.getTimeInMillis() / 1000);

        RetrofitClient.createRetrofit().create(IFlightApi.class).getFlightAttentionList(RequestSigner.sign(params, extParams))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DialogNetworkObserver<FlightListModel>(getActivity(), type == 5) {
                    @Override
                    public void onSuccess(FlightListModel data) {
                        // isLoading stays set until onDataLoaded returns.
                        onDataLoaded(type, data, requestPage);
                        // Records the load time under className.
                        AppPreferences.getInstance().recordTime(className);
                        isLoading = false;
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // Every failure except load more hides the list and shows the error
                        // text in its place.
                        if (type == 1) {
                            loadingLayout.setVisibility(View.GONE);
                        } else if (type == 2) {
                            refreshLayout.refreshComplete();
                        } else if (type == 3) {
                            // A load-more failure only closes the footer and keeps the current
                            // rows.
                            loadMoreListener.finishLoadMore(true);
                            isLoading = false;
                            return;
                        }
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);

                        ViewHelper.setNoDataText(noDataLayout, ErrorHandler.getErrorMessage(appContext, e));

                        isLoading = false;
                    }
                });

        // Only the first-load type shows the full loading view; onDataLoaded and onFailure hide it
        // again for type 1.
        if (type == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parent is cast to FragmentFlightListMain; the attention_list tab title gets the total
     * count, or an empty string when nothing was found.
     */
    private void updateParentTitle(String count) {
        if (getActivity() != null) {
            FragmentFlightListMain fragmentFlightListMain = (FragmentFlightListMain) getParentFragment();
            fragmentFlightListMain.setTabTitle("attention_list", count);
        }
    }

    protected void onDataLoaded(int type, FlightListModel flightListModel, int requestPage) {
        // Empty covers a null model, a null list and a list of zero rows.
        boolean hasList = flightListModel != null && flightListModel.getList() != null && flightListModel.getList().size() > 0;

        if (type == 1) {
            loadingLayout.setVisibility(View.GONE);
        } else if (type == 2) {
            refreshLayout.refreshComplete();
        } else if (type == 3) {
            loadMoreListener.finishLoadMore(hasList);
        }

        // This case is only logged, and processing goes on.
        if (!isAdded()) {
            Log.e("FragmentFAttentionList", "Fragment not attached to Activity");
        }

        // For load more, an empty page only ends the footer (finishLoadMore(false) above) and
        // keeps the rows. The other types show the no-followed-flights message, clear the tab
        // count and reset page to 1.
        if (!hasList) {
            if (type != 3) {
                noDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                updateParentTitle("");

                page = 1;

                ViewHelper.setNoDataText(noDataLayout, appContext.getString(R.string.no_attention_flight));
            }
            return;
        }
        List<ModelFlightItem> flightsList = flightListModel.getList();

        // The column header is inflated once, the first time rows arrive; later loads find a child
        // and skip this step.
        if (headerLayout.getChildCount() == 0 && getActivity() != null) {
            View header = LayoutInflater.from(getActivity()).inflate(R.layout.view_flight_list_header, headerLayout, false);
            TextView routeTitleView = header.findViewById(R.id.tv_title_2);
            routeTitleView.setText(appContext.getString(R.string.place_here) + "\n" + appContext.getString(R.string.place_destination));
            AutofitTextView standTitleView = header.findViewById(R.id.tv_title_6);
            standTitleView.setText(appContext.getString(R.string.runway) + "/" + appContext.getString(R.string.setting_boarding_gate) + "\n" + appContext.getString(R.string.parking2));
            headerLayout.addView(header);
        }

        // Load more is enabled again after every non-empty result.
        loadMoreListener.finishLoadMore(true);

        String lastVisibleFid = null;

        // Type 5 remembers the first visible fid before clearing, so that flight can be scrolled
        // back into view, and sets page to requestPage, which is 1. Types 1 and 2 restart from
        // page 1, and type 3 appends and advances page.
        switch (type) {
            case 5:
                lastVisibleFid = getLastVisibleFid();
                page = requestPage;
                flights.clear();
                break;
            case 1:
            case 2:
                page = 1;
                flights.clear();
                break;
            case 3:
                page++;
                break;
        }

        flights.addAll(flightsList);
        adapter.notifyDataSetChanged();

        // If the remembered flight is not on the reloaded page, the scroll position is left as the
        // adapter sets it.
        if (type == 5 && lastVisibleFid != null) {
            int targetPosition = findFlightIndex(lastVisibleFid);
            if (targetPosition != -1) {
                recyclerView.scrollToPosition(targetPosition);
            }
        }


        // The tab title shows the server's total count, not the number of rows loaded.
        updateParentTitle(String.valueOf(flightListModel.getCount()));

        noDataLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    public void refresh() {
        loadData(1);
    }

    /**
     * Stale when more than 60000 ms have passed since the last scroll. lastScrollTime starts at 0,
     * so before any scroll this is always true.
     */
    protected boolean isDataStale() {
        return (System.currentTimeMillis() - lastScrollTime) > 60000;
    }

    public void openCalendar() {
        // The month is sent one-based, and request code 100 is matched in onActivityResult.
        startActivityForResult(ActivityCalendar.newIntent(getActivity(), selectedYear, selectedMonth + 1, selectedDay), 100);
    }

    /**
     * Type 5 reloads page 1 and tries to keep the user's place in the list.
     */
    public void refreshIfStale() {
        if (shouldAutoRefresh() && isDataStale()) {
            loadData(5);
        }
    }

    /**
     * Calendar arithmetic rolls over months and years: day 1 of month 0 minus one day gives day 31
     * of month 11 of the year before. It doesn't load; callers call loadData next.
     */
    private void shiftDate(int days) {
        Calendar c = Calendar.getInstance();
        c.set(selectedYear, selectedMonth, selectedDay);
        c.add(Calendar.DAY_OF_MONTH, days);
        selectedYear = c.get(Calendar.YEAR);
        selectedMonth = c.get(Calendar.MONTH);
        selectedDay = c.get(Calendar.DAY_OF_MONTH);
        updateDateLabel(c);
        page = 1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            // Missing extras default to 0. The month value is passed straight to Calendar.set and
            // stored as it is.
            int year = data.getIntExtra("year", 0);
            int month = data.getIntExtra("month", 0);
            int day = data.getIntExtra("day", 0);
            Calendar calendar = Calendar.getInstance();
            calendar.set(year, month, day);
            Calendar selected = Calendar.getInstance();
            selected.set(selectedYear, selectedMonth, selectedDay);
            // Reloads only when a different day is picked.
            if (!DateUtil.isSameDay(calendar, selected)) {
                selectedYear = year;
                selectedMonth = month;
                selectedDay = day;
                updateDateLabel(calendar);
                loadData(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == lastDayButton) {
            shiftDate(-1);
            loadData(1);
        } else if (v == nextDayButton) {
            shiftDate(1);
            loadData(1);
        } else if (v == noDataLayout) {
            loadData(1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_flight_attention_list, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 解绑广播接收器
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
            refreshReceiver = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // isShown follows visibility, but shouldAutoRefresh also needs staleness and the current
        // tab, so being shown alone doesn't reload.
        isShown = !hidden;
        if (shouldAutoRefresh()) {
            loadData(1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isShown = true;
        if (shouldAutoRefresh()) {
            loadData(1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // The scroll listener keeps lastScrollTime current. The receiver is registered each time
        // the view is created and released in onDestroy.
        addScrollListener();
        registerRefreshReceiver();
    }


    private boolean shouldAutoRefresh() {
        return isShown && RadarMessageCache.isRadarStale(className) && isCurrentTabShown();
    }

    private boolean isCurrentTabShown() {
        // The parent's handleBackPressed(this) serves as the test for whether this tab is the
        // current one.
        return getParentFragment() instanceof FragmentFlightListMain && ((FragmentFlightListMain) getParentFragment()).handleBackPressed(this);
    }

    private void addScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastScrollTime = System.currentTimeMillis();
            }
        });
    }

    private String getLastVisibleFid() {
        if (flights == null || flights.size() == 0) {
            return null;
        }

        LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Takes the fid of the first visible row.
        int position = layout.findFirstVisibleItemPosition();

        return ((ModelFlightItem) flights.get(position)).getFid();
    }

    /**
     * 重新加载
     */
    private void reload() {
        loadData(1);
    }

    /**
     * 注册"关注情况变更"广播接收器
     */
    private void registerRefreshReceiver() {
        // Any earlier receiver is unregistered first, so a re-created view doesn't leave two of
        // them registered.
        if (refreshReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
        refreshReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_refresh_refresh_attention_list");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshReceiver, filter);
    }

    /**
     * "关注情况变更"广播接收器
     */
    class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast with the attention-change action reloads page 1 of the selected day,
            // whether or not the screen is visible.
            reload();
        }
    }
}
