/*
 * Shows an airport bridge-rate report for a start/end date range and date type: a line chart of
 * per-period values and a list of items that ends with a summed row. The three date fields come
 * from fragment arguments in onCreate and onHiddenChanged, then loadData sends them with the user
 * id to the on-bridge-rate URL. The response observer keeps fresh data or falls back to the copy
 * saved by onDestroyView, and then calls showData. The date button opens a range picker whose
 * selection overwrites the date fields and reloads. The more menu can switch the host activity to
 * another fragment with the same range.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityDBridge;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.AirdromeBridgeAdapter;
import com.zenverio.goms.kmg.common.popup.MoreMenuPopup;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAirdrome;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAirdromeItem;
import com.zenverio.goms.kmg.model.json.ModelDAXYLong;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.view.ValueMarkerView;
import com.zenverio.goms.kmg.view.picker.DateRangeListener;
import com.zenverio.goms.kmg.view.picker.RangePickerBuilder;
import com.zenverio.goms.kmg.view.picker.RangeSelectPicker;
import com.zenverio.goms.kmg.view.chart.OnTimeLineChart;
import com.zenverio.goms.kmg.view.custom.TouchListView;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentDABridgeAirdrome extends DAFragmentBase implements View.OnClickListener {
    private TextView updateTimeView;
    private TouchListView listView;
    private ImageButton moreButton;
    private ImageButton dateButton;
    private AirdromeBridgeAdapter listAdapter;
    private OnTimeLineChart chartView;
    private RangeSelectPicker timeRangePicker;
    private Button m_btnRight;
    private Button m_btnMiddle;
    private Button m_btnLeft;
    private View headerView;

    /**
     * Last model shown, either fresh or restored from the cache; dataLoaded turns true only when
     * network data arrives, so onDestroyView writes the cache only after at least one successful
     * fetch.
     */
    ModelDABridgeAirdrome airdromeData;
    boolean dataLoaded;
    /**
     * Dates are strings in the pattern AppUtil.getDatePattern(dateType) returns; dateType is
     * compared against "h", "d" and "m". These fields feed the request, the picker, the header
     * text, the cache and the arguments passed to the other fragment.
     */
    private String startDate, endDate, dateType;

    /**
     * Binds views and listeners; refreshLayout is assigned here but not declared in this class.
     */
    private void initViews(View view) {
        ((TextView)view.findViewById(R.id.title_name)).setText(getString(R.string.airdrome_bridge));
        updateTimeView = (TextView)view.findViewById(R.id.update_time);
        listView = (TouchListView)view.findViewById(R.id.list_view);
        refreshLayout = (MyPtrFrameLayout)view.findViewById(R.id.list_view_ptr_frame);
        moreButton = (ImageButton)view.findViewById(R.id.btn_more);
        dateButton = (ImageButton)view.findViewById(R.id.btn_date);

        moreButton.setVisibility(View.VISIBLE);
        dateButton.setVisibility(View.VISIBLE);

        // Keeps horizontal drags from starting a pull-to-refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks listView rather than the content view passed in, so a pull can start only
                // when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Type 2 marks a pull-to-refresh; unlike type 1, its disposable is not passed to
                // bindDisposable in loadData.
                loadData(2);
            }
        });

        moreButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the chart header on every call and refills the list. When itFromCache is true, the
     * blank first row and the summed last row are not added to the list.
     */
    final void showData(ModelDABridgeAirdrome airdromeData, boolean itFromCache) {
        // Needs a created view, since getView() is dereferenced; the no-permission overlay gets a
        // lighter background while it is shown.
        FrameLayout permissionView = (FrameLayout)getView().findViewById(R.id.layout_no_permission);
        if (permissionView != null && permissionView.isShown()) {
            permissionView.setBackgroundColor(getResources().getColor(R.color.fmk_white_99));
        }

        // A null model changes nothing else, so the previous chart and list stay on screen.
        if (airdromeData == null) return;
        updateTimeView.setText(startDate + " - " + endDate);

        // The old header is removed before a new one is inflated, so repeated calls do not stack
        // headers.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        } else if (listView.getHeaderViewsCount() > 0) {
            listView.removeAllViews();
        }
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_data_analysis_depart_ontime, null, false);
        chartView = headerView.findViewById(R.id.line_chart);
        // While a finger is on the chart, pull-to-refresh is disabled so vertical chart drags do
        // not trigger it; UP or CANCEL re-enables it. Returning false leaves the event to the
        // chart itself.
        chartView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_UP||event.getAction()==MotionEvent.ACTION_CANCEL){
                    refreshLayout.setEnabled(true);
                }else {
                    refreshLayout.setEnabled(false);
                }
                return false;
            }
        });
        chartView.setMarker(new ValueMarkerView(getActivity(), R.layout.pop_view_weather_chart, 0));

        ((TextView)headerView.findViewById(R.id.label_chart)).setText(getString(R.string.all_airdrome));
        ((TextView)headerView.findViewById(R.id.label_list)).setText(getString(R.string.airdrome_bridge_data));

        // The header is attached only when there are chart points; otherwise the chart is cleared
        // and the header stays detached, although headerView still refers to it.
        final List<ModelDAXYLong> chartItems = airdromeData.getChart();
        if (chartItems != null && chartItems.size() > 0) {
            chartView.updateData(buildChartData(chartItems));
            listView.addHeaderView(headerView);
        } else {
            chartView.clear();
        }


        List<ModelDABridgeAirdromeItem> listItems = airdromeData.getList();
        if (listItems != null && listItems.size() > 0) {
            if (!itFromCache) {
                // The blank row is inserted at index 0 before summing, so sumItems' loop includes
                // it; the sum row then goes at the end.
                listItems.add(0, new ModelDABridgeAirdromeItem());
                ModelDABridgeAirdromeItem sumedListItem = sumItems(listItems);
                listItems.add(sumedListItem);
            }
            // An existing adapter is cleared and reused; otherwise one is created and attached
            // once.
            if (listAdapter != null) {
                listAdapter.clear();
            } else {
                listAdapter = new AirdromeBridgeAdapter(getActivity());
                listView.setAdapter(listAdapter);
            }

            listAdapter.setTitle(AppUtil.getDatePattern(dateType));
            listAdapter.appendToList(listItems);
        } else {
            // An empty or missing list detaches the adapter, and the null field makes the next
            // non-empty call create a new one.
            listView.setAdapter(null);
            listAdapter = null;
        }
    }

    /**
     * Sums total and on_bridge over all items and sets bridge_rate to their ratio. Example: totals
     * 120 and 80 with on_bridge 90 and 60 give total 200, on_bridge 150 and rate 0.75. When the
     * total is 0 the rate stays 0 instead of dividing.
     */
    private ModelDABridgeAirdromeItem sumItems(List<ModelDABridgeAirdromeItem> items) {
        int totalAll = 0;
        int totalOnBridge = 0;
        for (ModelDABridgeAirdromeItem item :  items) {
            totalAll +=  item.getTotal();
            totalOnBridge += item.getOn_bridge();
        }
        ModelDABridgeAirdromeItem sumItem = new ModelDABridgeAirdromeItem();
        sumItem.setTotal(totalAll);
        sumItem.setOn_bridge(totalOnBridge);
        double bridgeRate = 0;
        if (totalAll > 0) {
            // Converting to double first matters: the int division 150 / 200 would give 0.
            double onBridgeCount = totalOnBridge;
            double totalCount = totalAll;
            bridgeRate = onBridgeCount / totalCount;
        }
        sumItem.setBridge_rate(bridgeRate);
        return sumItem;
    }

    /**
     * Builds one line data set with a point for each chart item. Each y value is scaled by 100, so
     * y 0.756 becomes 75.6 and its circle color comes from colorForScore(75). The x of each Entry
     * is the list index, not the item's x value; the axis formatter below maps the index back to
     * the item's date.
     */
    private LineData buildChartData(final List<ModelDAXYLong> chartItems) {
        ArrayList<Entry> yValues1 = new ArrayList<>();
        List<Integer> circleColors = new ArrayList<>();
        for (int i = 0, size = chartItems.size(); i < size; i++) {
            double value = chartItems.get(i).getY() * 100;
            yValues1.add(new Entry(i,(float) value));
            int circleColor = AppUtil.colorForScore((int)value);
            circleColors.add(circleColor);
        }

        LineDataSet set = new LineDataSet(yValues1, "");
        set.setDrawCircleHole(true);
        set.setCircleColorHole(getResources().getColor(R.color.white));
        set.setCircleColors(circleColors);
        set.setLineWidth(2f);
        set.setCircleRadius(4f);
        set.setColor(getResources().getColor(R.color.bg_title));
        set.setDrawValues(false);
        // The formatter is replaced on every build and captures this call's chartItems list, so
        // labels always match the data set just built.
        chartView.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The float axis value is truncated back to an index. Indexes outside 0 to size-1
                // of chartItems get an empty label.
                int index = (int) value;
                if (index < 0 || index >= chartItems.size()) {
                    return "";
                }
                return AppUtil.formatDateTime(AppUtil.getDatePattern(dateType), chartItems.get(index).getX());
            }
        });

        LineData data = new LineData();
        data.addDataSet(set);
        return data;
    }

    /**
     * refreshType 1 is used for picker, resume and re-show loads, and 2 for pull-to-refresh. It is
     * handed to the observer, and only type 1 has its disposable passed to bindDisposable.
     */
    private void loadData(final int refreshType) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("start", startDate);
        params.put("end", endDate);
        params.put("date_type", dateType + "");
        Map<String, String> ladderParams = new HashMap<>();
        ladderParams.put("statistic_pattern", AppPreferences.getInstance().getDataAnalysisSwitchDate() + "");
        firstDisposable = RequestSigner.request(ApiUrls.getAirportOnBridgeRateUrl(),
                        params,
                        ladderParams,
                        ModelDABridgeAirdrome.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(refreshType, true) {
                    @Override
                    public void onData(Object data) {
                        // Non-null data is stored as fresh and its time is recorded under
                        // className. Null data loads the cached copy, also restoring the dates and
                        // type so the header text matches it. If there is no cache either, the
                        // previous airdromeData is shown again with itCache true.
                        boolean itCache = true;
                        if(data!=null) {
                            airdromeData = (ModelDABridgeAirdrome) data;
                            dataLoaded = true;
                            itCache = false;
                            AppPreferences.getInstance().recordTime(className);
                        } else {
                            ModelHttpCache<ModelDABridgeAirdrome> cache = AppPreferences.getInstance().getCachedObject(className, new TypeToken<ModelHttpCache<ModelDABridgeAirdrome>>(){});
                            if (cache != null) {
                                startDate = cache.getStartDate();
                                endDate = cache.getEndDate();
                                dateType = cache.getTypeDate();
                                airdromeData = cache.getModel();
                            }
                        }
                        showData(airdromeData, itCache);
                    }
                });
        if (refreshType == 1) { // 选择视图的非下拉刷新
            bindDisposable(firstDisposable);
        }

        // 埋点
        String event = "h".equalsIgnoreCase(dateType) ?
                "DAUA_Type_SD_OnBridge_HH" :
                ("d".equalsIgnoreCase(dateType) ? "DAUA_Type_SD_OnBridge_DD" : "DAUA_Type_SD_OnBridge_MM");
        // "h" selects the HH event, "d" the DD event, and any other value, including null, the MM
        // event.
        AppUtil.reportEvent(event);
    }

    /**
     * The local Calendars shadow the date fields, which are reached as this.startDate and
     * this.endDate. Both are parsed with the pattern for the current dateType, so that pattern
     * must match the strings.
     */
    private void showTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();

        startDate.setTimeInMillis(DateUtil.parseToMillis(AppUtil.getDatePattern(this.dateType), this.startDate));
        endDate.setTimeInMillis(DateUtil.parseToMillis(AppUtil.getDatePattern(this.dateType), this.endDate));
        // The whole builder chain is cast to RangePickerBuilder before build(). A confirmed range
        // is converted by buildDialogDate, overwrites all three date fields and triggers a type-1
        // reload.
        timeRangePicker = ((RangePickerBuilder) new RangePickerBuilder(getActivity(), new DateRangeListener() {
            @Override
            public void onRangeSelected(Date startDate, Date endDate, int timeType) {
                ModelDialogDate dialogDate = timeRangePicker.buildDialogDate(startDate, endDate, timeType);
                FragmentDABridgeAirdrome.this.startDate = dialogDate.getStartTime();
                FragmentDABridgeAirdrome.this.endDate = dialogDate.getEndTime();
                FragmentDABridgeAirdrome.this.dateType = dialogDate.getType();
                FragmentDABridgeAirdrome.this.loadData(1);
            }
        })
                .setCustomLayout(R.layout.layout_time_range_switch_time_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        // The three mode buttons are kept in fields so refreshPickerButtons can
                        // hand them to the picker.
                        m_btnLeft = v.findViewById(R.id.btnLeft);
                        m_btnMiddle = v.findViewById(R.id.btnMiddle);
                        m_btnRight = v.findViewById(R.id.btnRight);

                        m_btnLeft.setText(FragmentDABridgeAirdrome.this.getContext().getString(R.string.by_hour));
                        m_btnMiddle.setText(FragmentDABridgeAirdrome.this.getContext().getString(R.string.by_day));
                        m_btnRight.setText(FragmentDABridgeAirdrome.this.getContext().getString(R.string.by_month));
                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timeRangePicker.dismiss();
                            }
                        });
                        v.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                timeRangePicker.confirm();
                            }
                        });

                        // refreshPickerButtons is called both here and after show(); its null
                        // checks turn any call made before the buttons are found into a no-op.
                        FragmentDABridgeAirdrome.this.refreshPickerButtons();
                    }
                })
                .setPickerTextSize(14)
                .setTypeVisibility(new boolean[] {true, true, !"m".equals(this.dateType), "h".equals(this.dateType), false, false})
                .setStartDate(startDate)
                .setEndDate(endDate)
                .setCenterLabel(true))
                .build();

        timeRangePicker.show();
        refreshPickerButtons();
    }

    private void refreshPickerButtons() {
        if (timeRangePicker != null && m_btnRight != null && m_btnMiddle != null && m_btnLeft != null) {
            timeRangePicker.bindViews(null, m_btnRight, m_btnMiddle, m_btnLeft, null, null);
        }
    }

    /**
     * The menu has two entries. Picking index 0 only dismisses the popup, while index 1 switches
     * fragments.
     */
    protected void showMoreMenu() {
        List<String> functionItems = new ArrayList<>();
        functionItems.add("机场");
        functionItems.add("基地航司");

        MoreMenuPopup.getInstance().show(getActivity(), moreButton, functionItems, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                MoreMenuPopup.getInstance().dismiss();
                switch (position) {
                    case 1:
                        // Passes the current range under the same keys onCreate and
                        // onHiddenChanged read, and casts the host to ActivityDBridge, so the
                        // fragment must live in that activity.
                        Bundle args = new Bundle();
                        args.putString("startDate", FragmentDABridgeAirdrome.this.startDate);
                        args.putString("endDate", FragmentDABridgeAirdrome.this.endDate);
                        args.putString("key_date_type", FragmentDABridgeAirdrome.this.dateType);
                        ((ActivityDBridge)getActivity()).showFragment(FragmentDABridgeAll.class, args);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == moreButton) {
            showMoreMenu();
        }  else if (v == dateButton) {
            showTimePicker();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the three date fields stay null until a cache restore or a picker
        // selection sets them.
        Bundle extras = getArguments();
        if (extras != null) {
            startDate = extras.getString("startDate");
            endDate = extras.getString("endDate");
            dateType = extras.getString("key_date_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means the layout parameters of the XML root element are not
        // applied.
        return inflater.inflate(R.layout.fragment_data_analysis_on_time, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saves the model with its date range under className only after a successful fetch; the
        // observer's cache fallback reads this entry back.
        if (airdromeData != null && dataLoaded) {
            ModelHttpCache<ModelDABridgeAirdrome> cache = new ModelHttpCache<>();
            cache.setStartDate(startDate);
            cache.setEndDate(endDate);
            cache.setTypeDate(dateType);
            cache.setModel(airdromeData);
            AppPreferences.getInstance().putCachedObject(className, cache);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the arguments are re-read, because another fragment may have passed
        // a new range. Both date keys must be present, since startDate.equalsIgnoreCase is called
        // directly on the argument value.
        if (!hidden) {
            Bundle args = getArguments();
            boolean isChanged = false;
            if (args != null) {
                String startDate = args.getString("startDate");
                String endDate = args.getString("endDate");
                // Only start or end differences, ignoring case, count as a change, so a new
                // dateType alone reloads only if the radar check reports stale.
                isChanged = !startDate.equalsIgnoreCase(this.startDate) || !endDate.equalsIgnoreCase(this.endDate);
                this.startDate = startDate;
                this.endDate = endDate;
                this.dateType = args.getString("key_date_type");
            }
            if (isChanged || RadarMessageCache.isRadarStale(className)) {
                loadData(1);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when isRadarStale reports true for this class name.
        if (RadarMessageCache.isRadarStale(className)) {
            loadData(1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // No load starts here; loading in this class comes from onResume, onHiddenChanged, the
        // picker and pull-to-refresh.
        initViews(view);
    }
}
