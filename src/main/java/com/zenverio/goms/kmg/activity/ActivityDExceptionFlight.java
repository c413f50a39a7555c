/*
 * Shows abnormal-flight statistics as a pie chart, a grid with one column per pie slice, and a
 * list, for a query made of start and end dates, a date type, an in/out direction and an optional
 * airline code. Every change to one of these query fields ends in loadFlights, which sends a
 * signed request; its observer either stores fresh data or restores an earlier query and model,
 * then hands the result to showData. The airline search box filters an airline list that is read
 * from user preferences or, failing that, fetched by a service that reports back through a local
 * broadcast. onCreate only prepares the airline list and the views, so the first load happens in
 * onResume; onStop saves the last freshly loaded query and model under className.
 */
package com.zenverio.goms.kmg.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bigkoo.pickerview.listener.CustomListener;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.base.BaseActivity.ActivityHttpObserver;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.popup.MoreMenuPopup;
import com.zenverio.goms.kmg.common.adapter.AirlineSearchAdapter;
import com.zenverio.goms.kmg.common.adapter.ExceptionFlightAdapter;
import com.zenverio.goms.kmg.common.adapter.ExceptionFlightAdapter2;
import com.zenverio.goms.kmg.common.service.ServiceAirline;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.model.json.ModelAirline;
import com.zenverio.goms.kmg.model.json.ModelDAExceptionFlight;
import com.zenverio.goms.kmg.model.json.ModelDAExceptionFlightItem;
import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.view.picker.DateRangeListener;
import com.zenverio.goms.kmg.view.picker.RangePickerBuilder;
import com.zenverio.goms.kmg.view.picker.RangeSelectPicker;
import com.zenverio.goms.kmg.view.chart.GOMSAnalysisPieChart;
import com.zenverio.goms.kmg.view.custom.DAListView;
import com.zenverio.goms.kmg.view.custom.TouchScrollView;
import com.google.gson.reflect.TypeToken;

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

/**
 * 数据分析 - 异常航班统计
 */
public class ActivityDExceptionFlight extends ActivityDABase implements View.OnClickListener {
    private TextView updateTimeView;
    private GOMSAnalysisPieChart pieChart;
    private GridView gridView;
    private DAListView listView;
    private ExceptionFlightAdapter gridAdapter;
    private ExceptionFlightAdapter2 listAdapter;
    private TouchScrollView scrollView;

    private ImageButton moreButton;
    private Button leftButton, middleButton, rightButton;
    private RangeSelectPicker timePicker;

    private TextView titleView;
    private FrameLayout editLayout;
    private EditText queryEdit;
    private ImageButton clearButton;
    private ListView searchResultList;
    private LinearLayout noResultLayout;

    private LoadAirlineCompanyListReceiver airlineReceiver;


    /** 服务于数据 **/
    private ModelDAExceptionFlight flightModel;
    private List<ModelAirline> airlines;
    private List<ModelAirline> matchedAirlines;
    private String airlineCode;
    /** 用于确认航空公司列表是否正在加载 **/
    private boolean airlinesLoading;
    /** 用于判断界面上是否有被加载的数据 **/
    private boolean dataLoaded;
    /** 当前内存中数据对应的查询条件 **/
    private ModelHttpCache<ModelDAExceptionFlight> shownQuery;

    /**
     * Builds an explicit intent that targets this activity; the caller is left to start it.
     */
    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityDExceptionFlight.class);
        return intent;
    }

    /**
     * Only afterTextChanged does any work. It re-runs the filter on every edit, so the result list
     * always matches the current text.
     */
    private TextWatcher queryWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            //  如果搜索框为空，则搜索结果为空
            if (s.length() == 0) {
                // Emptying the box hides both the result list and the no-result panel. onClick and
                // setupTouchInterception use that visibility to decide what they do.
                searchResultList.setVisibility(View.INVISIBLE);
                noResultLayout.setVisibility(View.INVISIBLE);
                clearButton.setVisibility(View.INVISIBLE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
                String str = s.toString();
                //  每次更新Edit的内容，触发filter函数进行类别过滤
                matchedAirlines = filterAirlines(str);
                if (matchedAirlines != null && matchedAirlines.size() > 0) {
                    searchResultList.setVisibility(View.VISIBLE);
                    noResultLayout.setVisibility(View.INVISIBLE);
                    // A new adapter is built for each edit rather than refilled, so the list shows
                    // exactly the latest matches.
                    AirlineSearchAdapter adapter = new AirlineSearchAdapter(ActivityDExceptionFlight.this);
                    searchResultList.setAdapter(adapter);
                    adapter.appendToList(matchedAirlines);
                    searchResultList.setOnItemClickListener(airlineClickListener);
                } else {
                    searchResultList.setVisibility(View.INVISIBLE);
                    noResultLayout.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    /**
     * 用于设置用户点击搜索结果中的选项卡时的逻辑
     */
    private AdapterView.OnItemClickListener airlineClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The typed text stays in the box after a pick. A later tap on the clear button, with
            // the results now hidden, therefore drops the airline filter instead of only clearing
            // the text.
            searchResultList.setVisibility(View.GONE);
            // Guards against a position past the end of the current match list before the code is
            // read.
            if (matchedAirlines == null || matchedAirlines.size() <= position) return;
            airlineCode = matchedAirlines.get(position).getAirlines_iata();
            loadFlights(1);
        }
    };

    /**
     * 过滤航空公司，用于搜索
     * <p>
     * 接收用户搜索关键词作为参数，查找所有代码或名称中包含关键字的航空公司
     */
    private ArrayList<ModelAirline> filterAirlines(String query) {
        if(airlines == null) {
            Toast.makeText(this, (airlinesLoading ? "正在获取航空公司数据，请稍后再试" : "暂未获取到航空公司数据"), Toast.LENGTH_SHORT).show();
            return null;
        }
        ArrayList<ModelAirline> filteredList = new ArrayList<>();
        //  如果类别是纯数字字母，则比较code的值
        if(query.matches("[0-9a-zA-Z]+")) {
            query = query.toLowerCase();
            for (ModelAirline group : airlines) {
                // Entries with no code are skipped, so they can only be found through a name
                // search.
                if(GeneralUtils.isEmptyString(group.getAirlines_iata()) || group.getAirlines_iata() == null) continue;
                String code = group.getAirlines_iata().toLowerCase();
                if(code.contains(query))
                    filteredList.add(group);
            }
        } else {
            //  如果类别不是纯数字字母，则比较name
            for(ModelAirline group : airlines) {
                if(group.getCn_name()!=null && group.getCn_name().contains(query)) {
                    filteredList.add(group);
                }
            }
        }
        // The list may be empty. The watcher treats empty and null the same way and shows the
        // no-result panel.
        return filteredList;
    }

    //  加载数据
    private void loadFlights(int loadType) {
        // Each query field is read at call time, so callers set the field they changed (airline,
        // dates or direction) before calling.
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("date_type", "" + dateType);
        params.put("in_or_out", selectedType);

        Map<String, String> headers = new HashMap<>();
        headers.put("statistic_pattern", "" + AppPreferences.getInstance().getDataAnalysisSwitchDate());
        // The airline code goes in a header, not a body parameter, and only when a filter is set.
        // A null code sends an unfiltered query.
        if (airlineCode != null) {
            headers.put("airlines_iata", airlineCode);
            AppUtil.reportEvent("DAUA_Type_SD_Abnormal_Airline");
        }

        // The disposable is kept in firstDisposable, so a new call replaces the reference held
        // from the previous one.
        firstDisposable = RequestSigner.request(ApiUrls.getAbnormalFlightStatisticUrl(), params, headers, ModelDAExceptionFlight.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(loadType, true) {

                    @Override
                    public void onData(Object data) {
                        // Fresh data replaces the model and marks it loaded. On a null response
                        // the disk cache is read only when nothing is in memory; otherwise the
                        // query that produced the model in memory is restored with it. Even when a
                        // model already in memory is re-shown, the result counts as cached.
                        boolean fromCache;
                        if (data != null) {
                            flightModel = (ModelDAExceptionFlight) data;
                            shownQuery = buildShownQuery();
                            fromCache = false;
                            dataLoaded = true;
                            AppPreferences.getInstance().recordTime(className);
                        } else {
                            // Reading back shownQuery restores the dates, type, direction and
                            // airline that produced the model on screen. Without that, the title
                            // and date label would describe the failed query instead of the data
                            // shown.
                            ModelHttpCache<ModelDAExceptionFlight> cache = flightModel != null ? shownQuery
                                    : AppPreferences.getInstance().getCachedObject(className, new TypeToken<ModelHttpCache<ModelDAExceptionFlight>>() {});
                            if(cache != null) {
                                startDate = cache.getStartDate();
                                endDate = cache.getEndDate();
                                dateType = cache.getTypeDate();
                                selectedType = cache.getIn_or_out();
                                airlineCode = cache.getFlightCompanyCode();
                                flightModel = cache.getModel();
                                shownQuery = cache;
                            }
                            fromCache = true;
                        }
                        // showData returns early on a null model. A failed first load with no disk
                        // cache therefore leaves the views untouched.
                        showData(flightModel, fromCache);
                    }
                });
        // Only loads of type 1 are bound through bindDisposable, and every call in this class
        // passes 1.
        if (loadType == 1) bindDisposable(firstDisposable);

        String event;
        // The event is chosen when the request is sent, not when it answers. "h" reports the
        // hourly event, "d" the daily one, and any other value the monthly one.
        if (dateType.equals("h")) event = "DAUA_Type_SD_Abnormal_HH";
        else if (dateType.equals("d")) event = "DAUA_Type_SD_Abnormal_DD";
        else event = "DAUA_Type_SD_Abnormal_MM";
        AppUtil.reportEvent(event);
    }

    /**
     * 用于确保在搜索结果列表出现时，父控件不拦截TouchEvent
     */
    private void setupTouchInterception(View view) {
        // Returning false leaves the event to the view's own handling, so the edit box still takes
        // focus and input. The listener only adjusts interception.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ViewParent viewParent = editLayout.getParent();
                // While search results or the no-result panel are visible, the parent of
                // editLayout is told not to intercept. Gestures over the popup area then reach the
                // result list instead of the surrounding scroll or refresh container.
                if (searchResultList.isShown() || noResultLayout.isShown()) {
                    /** 让父控件不拦截事件，将事件交由下级控件处理 **/
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(true);
                    }
                } else {
                    if (viewParent != null) {
                        viewParent.requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
    }

    /**
     * offline true means the model came from memory or the disk cache rather than a fresh
     * response. It only controls the blank first row of the list below.
     */
    private void showData(ModelDAExceptionFlight flightModel, boolean offline) {
        if (flightModel == null) return;
        updateTitle();

        // The label takes the query fields rather than the model, which is why onData restores
        // those fields along with a cached model.
        updateTimeView.setText(startDate + " - " + endDate);

        /** 爆炸图 **/
        List<ModelDAXYColorStr> pieData = flightModel.getAbnormal_percent();
        pieChart.loadPieData(ActivityDExceptionFlight.this, pieData, 1);
        if (pieData != null) {
            int size = pieData.size();
            double max = 0;
            int maxIndex = -1;
            /** 最后一项不参与最大值的比较 **/
            for (int i = 0; i < size - 1; i++) {
                ModelDAXYColorStr model = pieData.get(i);
                if (max < model.getY()) {
                    max = model.getY();
                    maxIndex = i;
                }
            }
            if (maxIndex >= 0)
                pieChart.highlightValue(maxIndex, 0);
        }

        /** 网格式数据图 **/
        if (pieData != null && pieData.size() > 0) {
            // The column count and width are set only when the adapter is first built. Later calls
            // reuse the adapter and clear it, keeping the layout from that first build.
            if (gridAdapter == null) {
                int width = DisplayUtils.getScreenWidth(ActivityDExceptionFlight.this);
                /** 根据饼图返回的数据个数来确定grid的列数 **/
                int columnWidth = width / pieData.size();
                gridView.setNumColumns(pieData.size());
                gridView.setColumnWidth(columnWidth);
                gridAdapter = new ExceptionFlightAdapter(this);
                gridView.setAdapter(gridAdapter);
            } else {
                gridAdapter.clear();
            }
            gridAdapter.appendToList(pieData);

        } else {
            // Dropping the adapter on empty data means the next non-empty result rebuilds the grid
            // with a column count for its own size.
            gridView.setAdapter(null);
            gridAdapter = null;
        }

        /** 列表数据 **/
        //  非缓存数据在首位插入一个空项
        List<ModelDAExceptionFlightItem> listData = flightModel.getStatistic_data_list();
        if (listData != null && listData.size() > 0) {
            if(!offline) {
                ModelDAExceptionFlightItem item = new ModelDAExceptionFlightItem();
                // The blank row is inserted into the model's own list, at position 0, ahead of the
                // data rows. Restored data is shown with offline true, so this insertion is
                // skipped for it.
                listData.add(0, item);
            }

            if (listAdapter == null) {
                listAdapter = new ExceptionFlightAdapter2(ActivityDExceptionFlight.this);
                listView.setAdapter(listAdapter);
            } else {
                listAdapter.clear();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The list height is set to a fixed 1500 pixels each time, before it is filled.
            params.height = 1500;
            listView.setLayoutParams(params);
            listAdapter.appendToList(listData);
        } else {
            // Empty or missing list data detaches the adapter, and the next non-empty result
            // builds a new one.
            listView.setAdapter(null);
            listAdapter = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis_exception_flight);

        // initAirlines touches no views, so it can run before initView. It may register a receiver
        // that onDestroy later removes.
        initAirlines();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate fetches nothing, so this check is what triggers a load when the screen
        // appears: with nothing in memory or when the stored record reports stale data.
        if(flightModel == null || RadarMessageCache.isRadarStale(className)) {
            loadFlights(1);
        }
    }

    @Override
    protected void onDestroy() {
        // airlineReceiver is non-null only when requestAirlineList ran because no airline list was
        // cached.
        super.onDestroy();
        if (airlineReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(airlineReceiver);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // dataLoaded is set only on a fresh response. A screen that has only shown restored or
        // in-memory data writes nothing back, and the stored query keeps the values it was saved
        // with.
        if (flightModel != null && dataLoaded) {
            ModelHttpCache<ModelDAExceptionFlight> cache = new ModelHttpCache<>();
            cache.setStartDate(startDate);
            cache.setEndDate(endDate);
            cache.setTypeDate(dateType);
            cache.setFlightCompanyCode(airlineCode);
            cache.setIn_or_out(selectedType);
            cache.setModel(flightModel);
            // Saved under className, the same key that onData reads from when the screen has
            // nothing in memory.
            AppPreferences.getInstance().putCachedObject(className, cache);
        }
    }

    private void initView() {
        // Every view is looked up before updateTitle and the listeners below use them, so these
        // lookups must come first in this method.
        titleView = findViewById(R.id.title_name);

        editLayout = findViewById(R.id.layout_edit);

        updateTimeView = findViewById(R.id.update_time);

        queryEdit = findViewById(R.id.edit_query);
        clearButton = findViewById(R.id.btn_clear);
        searchResultList = findViewById(R.id.search_result_list_view);
        noResultLayout = findViewById(R.id.layout_no_search_result);

        pieChart = findViewById(R.id.pie_chart);
        gridView = findViewById(R.id.grid_view);
        listView = findViewById(R.id.list_view);
        scrollView = findViewById(R.id.scroll_view);

        moreButton = findViewById(R.id.btn_more);
        ImageButton dateSwitchButton = findViewById(R.id.btn_date);
        moreButton.setVisibility(View.VISIBLE);
        dateSwitchButton.setVisibility(View.VISIBLE);
        moreButton.setOnClickListener(this);
        dateSwitchButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);

        refreshLayout = findViewById(R.id.list_view_ptr_frame);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLastUpdateTimeKey(className);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // The check uses this screen's scroll view instead of the content view passed in.
                // A pull starts a refresh only when that scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, ActivityDExceptionFlight.this.scrollView, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                ActivityDExceptionFlight.this.loadFlights(1);
            }
        });

        // The initial range comes from AppUtil, and the date type starts as "h". That type decides
        // the hourly event in loadFlights and the picker layout.
        startDate = AppUtil.getDateFormatByMode();
        endDate = AppUtil.getTimeFormatByMode();
        dateType = "h";

        updateTitle();

        queryEdit.addTextChangedListener(queryWatcher);
        // Both the edit container and the edit box get the listener, so a touch on either one
        // updates interception.
        setupTouchInterception(editLayout);
        setupTouchInterception(queryEdit);
    }

    @Override
    public void onBackPressed() {
        // The first back press clears the search text, which hides the results through the
        // watcher. Only a press with an empty box leaves the screen.
        if(queryEdit.getText().length() > 0) {
            queryEdit.setText("");
            return;
        }
        super.onBackPressed();
    }

    /**
     * 在本地加载航空公司数据
     */
    private void initAirlines() {
        // airlinesLoading stays true until the cache check succeeds or the receiver fires.
        // filterAirlines uses it to pick its toast message.
        airlinesLoading = true;
        if (loadAirlinesFromCache()) {
            airlinesLoading = false;
            return;
        }
        requestAirlineList();
    }

    private boolean loadAirlinesFromCache() {
        // The same preference key is read again by the receiver once the service reports success.
        airlines = AppPreferences.getInstance().getUserObject(".user.airline.setting.", new TypeToken<List<ModelAirline>>() {
        });
        // An empty stored list counts as missing, so it also leads to a service request.
        return airlines != null && airlines.size() > 0;
    }

    /**
     * 服务端请求航空公司筛选数据
     */
    private void requestAirlineList() {
        /** 注册广播接收者 **/
        IntentFilter filter = new IntentFilter();
        // The receiver is registered before the service starts, so a broadcast sent at once is not
        // lost. The filter and the service intent carry the same action string.
        filter.addAction("com.zenverio.goms.kmg.flight.list.setting.airline.list");
        airlineReceiver = new LoadAirlineCompanyListReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(airlineReceiver, filter);

        Intent serviceIntent = new Intent();
        // The "broadcast" extra set to true is passed to ServiceAirline along with the action it
        // reports back on.
        serviceIntent.putExtra("broadcast", true);
        serviceIntent.setAction("com.zenverio.goms.kmg.flight.list.setting.airline.list");
        serviceIntent.setClass(this, ServiceAirline.class);
        startService(serviceIntent);
    }

    /**
     * 用于接收服务端返回的航空公司列表数据
     */
    private class LoadAirlineCompanyListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // key_result true means the service stored a new list, so it is read back from the
            // cache. Otherwise only the service message shows. Loading is marked finished in both cases.
            if (intent.getBooleanExtra("key_result", false)) {
                // A success that leaves no usable list in the cache sets airlines to null again.
                // Searches then show the "not yet fetched" toast instead of the "loading" one.
                loadAirlinesFromCache();
            } else {
                String msg = intent.getStringExtra("key_msg");
                if (!TextUtils.isEmpty(msg)) {
                    Toast.makeText(ActivityDExceptionFlight.this, msg, Toast.LENGTH_SHORT).show();
                }
            }
            airlinesLoading = false;
        }
    }

    /**
     * Captures the query that produced the model now in flightModel, so a later null response can
     * restore the two together.
     */
    private ModelHttpCache<ModelDAExceptionFlight> buildShownQuery() {
        ModelHttpCache<ModelDAExceptionFlight> query = new ModelHttpCache<>();
        query.setStartDate(startDate);
        query.setEndDate(endDate);
        query.setTypeDate(dateType);
        query.setFlightCompanyCode(airlineCode);
        query.setIn_or_out(selectedType);
        query.setModel(flightModel);
        return query;
    }

    private void updateTitle() {
        // "in" maps to 进港 and "out" to 出港. Any other value, null included, shows 全部, so the title
        // has a label before any direction is chosen.
        String key = "in".equals(selectedType) ? "进港" : "out".equals(selectedType) ? "出港" : "全部";
        String title = getString(R.string.tab_exception) + "-" + key + GeneralUtils.prependPrefix(airlineCode, "-");
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_more: showMoreMenu();
                break;
            case R.id.btn_date: showTimePicker();
                break;
            case R.id.btn_clear:
                // While results or the no-result panel are visible, the button only clears the
                // text. Once they are hidden, as after picking an airline, it also removes the
                // airline filter and reloads.
                if (!searchResultList.isShown() && !noResultLayout.isShown()) {
                    airlineCode = null;
                    loadFlights(1);
                }
                queryEdit.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 选择时间的弹窗
     */
    private void showTimePicker() {
        Calendar startDateCal = Calendar.getInstance();
        Calendar endDateCal = Calendar.getInstance();
        // The current start and end strings are parsed with the pattern for the current date type.
        // The picker therefore opens on the range that is shown.
        long start = DateUtil.parseToMillis(AppUtil.getDatePattern(dateType), startDate);
        long end = DateUtil.parseToMillis(AppUtil.getDatePattern(dateType), endDate);
        startDateCal.setTimeInMillis(start);
        endDateCal.setTimeInMillis(end);

        timePicker = ((RangePickerBuilder) new RangePickerBuilder(ActivityDExceptionFlight.this, new DateRangeListener() {
            @Override
            public void onRangeSelected(Date start, Date end, int dateCount) {
                // buildDialogDate turns the picked range into new date strings and a new date
                // type. A switch between hour, day and month mode made in the picker takes effect
                // here.
                ModelDialogDate modelDialogDate = timePicker.buildDialogDate(start, end, dateCount);
                startDate = modelDialogDate.getStartTime();
                endDate = modelDialogDate.getEndTime();
                dateType = modelDialogDate.getType();
                loadFlights(1);
            }
        }).setCustomLayout(R.layout.layout_time_range_switch_time_picker, new CustomListener() {
            @Override
            public void customLayout(View customView) {
                leftButton = customView.findViewById(R.id.btnLeft);
                middleButton = customView.findViewById(R.id.btnMiddle);
                rightButton = customView.findViewById(R.id.btnRight);
                leftButton.setText(getString(R.string.by_hour));
                middleButton.setText(getString(R.string.by_day));
                rightButton.setText(getString(R.string.by_month));
                customView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
                customView.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.confirm();
                    }
                });

                // The null check in updateTimePickerButtons covers this call if it runs before
                // timePicker is assigned. The call after show() binds the buttons once both exist.
                updateTimePickerButtons();
            }
        })
                .setPickerTextSize(14)
                .setTypeVisibility(new boolean[]{true, true, !"m".equals(dateType), "h".equals(dateType), false, false})
                .setStartDate(startDateCal)
                .setEndDate(endDateCal)
                .setCenterLabel(true)).build();
        timePicker.show();
        updateTimePickerButtons();
    }

    private void updateTimePickerButtons() {
        if (timePicker != null && rightButton != null && middleButton != null && leftButton != null) {
            // Binds the three mode buttons created in customLayout, in right, middle, left order,
            // with the other slots left null.
            timePicker.bindViews(null, rightButton, middleButton, leftButton, null, null);
        }
    }

    /**
     * 筛选菜单
     */
    private void showMoreMenu() {
        List<String> items = new ArrayList<>();
        items.add("全部");
        items.add("进港");
        items.add("出港");

        int[] buttonLoc = new int[2];
        moreButton.getLocationInWindow(buttonLoc);
        new MoreMenuPopup().show(this, moreButton, items, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions follow the order of items above: 0 is all, 1 is inbound, 2 is
                // outbound. The chosen value goes as in_or_out and also sets the title.
                switch (position) {
                    case 0:
                        selectedType = "all";
                        break;
                    case 1:
                        selectedType = "in";
                        break;
                    case 2:
                        selectedType = "out";
                        break;
                }
                // The popup is dismissed through the shared instance rather than the one created
                // above, before the reload starts.
                MoreMenuPopup.getInstance().dismiss();
                loadFlights(1);
            }
        });
    }


}
