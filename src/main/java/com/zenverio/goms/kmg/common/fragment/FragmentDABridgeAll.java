/*
 * Shows a bridge-rate chart and a per-item bridge table for a date range, using a signed HTTP
 * request and a locally cached copy as a fallback. The inherited fields pageName, requestTag and
 * tag hold the start date, end date and date type. They are filled from arguments in onCreate or
 * onHiddenChanged, or from the range picker. Each of these entry points, plus pull-to-refresh and
 * onResume, ends in loadData. Its observer stores the response in data and calls showData, which
 * rebuilds the chart header and the list adapter. onDestroyView saves data with its range for
 * loadData to restore when a response brings nothing and no data is in memory.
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

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityDBridge;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.AirlineCompanyBridgeAdapter;
import com.zenverio.goms.kmg.common.popup.MoreMenuPopup;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAll;
import com.zenverio.goms.kmg.model.json.ModelDABridgeAllItem;
import com.zenverio.goms.kmg.model.json.ModelDAXY;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.ValueMarkerView;
import com.zenverio.goms.kmg.view.picker.DateRangeListener;
import com.zenverio.goms.kmg.view.picker.RangePickerBuilder;
import com.zenverio.goms.kmg.view.picker.RangeSelectPicker;
import com.zenverio.goms.kmg.view.chart.OnTimeLineChart;
import com.zenverio.goms.kmg.view.custom.TouchListView;
import com.google.gson.reflect.TypeToken;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * initViews must run before any loadData result arrives, since showData uses updateTimeView,
 * listView and refreshLayout without null checks.
 */
public class FragmentDABridgeAll extends DAFragmentBase implements View.OnClickListener {


    private TouchListView listView;
    private TextView updateTimeView;
    private ImageButton dateButton;
    private ImageButton moreButton;
    private AirlineCompanyBridgeAdapter adapter;
    private View headerView;
    private OnTimeLineChart chartView;
    private RangeSelectPicker dateRangeDialog;
    private Button leftButton, rightButton, middleButton;

    /**
     * data survives reloads, so an empty response redisplays it. dataLoaded becomes true only
     * after a network result, and onDestroyView caches data only then.
     */
    ModelDABridgeAll data;
    boolean dataLoaded;

    /**
     * 计算合计行（总数、靠桥数和靠桥率）
     */
    private ModelDABridgeAllItem sumItems(List<ModelDABridgeAllItem> dataItems) {
        // Sums total and on_bridge over every item; the rate is on_bridge divided by total.
        // Example: totals 10 and 30 with on_bridge 8 and 22 give total 40, on_bridge 30 and rate
        // 0.75. showData calls this after inserting the blank title row, so that row is part of
        // the sum.
        int total = 0;
        int on_bridge = 0;
        for (ModelDABridgeAllItem dataItem : dataItems) {
            total += dataItem.getTotal();
            on_bridge += dataItem.getOn_bridge();
        }
        ModelDABridgeAllItem sumItem = new ModelDABridgeAllItem();
        sumItem.setTotal(total);
        sumItem.setOn_bridge(on_bridge);

        // With no flights (total 0) the rate stays 0.0 instead of dividing by zero.
        double bridge_rate = 0.0D;
        if (total > 0) {
            bridge_rate = (double) on_bridge / (double) total;
        }
        sumItem.setBridge_rate(bridge_rate);
        return sumItem;
    }


    private void initViews(View parent) {
        ((TextView) parent.findViewById(R.id.title_name)).setText(getString(R.string.airline_company_bridge));
        updateTimeView = (TextView) parent.findViewById(R.id.update_time);
        listView = (TouchListView) parent.findViewById(R.id.list_view);
        refreshLayout = (MyPtrFrameLayout) parent.findViewById(R.id.list_view_ptr_frame);
        moreButton = (ImageButton) parent.findViewById(R.id.btn_more);
        dateButton = (ImageButton) parent.findViewById(R.id.btn_date);
        moreButton.setVisibility(View.VISIBLE);
        dateButton.setVisibility(View.VISIBLE);

        // Horizontal moves, such as dragging across the chart, do not start a pull.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Type 2 marks a pull refresh; loadData binds the disposable only for type 1.
                loadData(2);
            }
        });

        moreButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
    }

    final void showData(ModelDABridgeAll data, boolean isCache) {

        // The no-permission overlay gets its background even when data is null, because this runs
        // before the null return.
        FrameLayout layout = (FrameLayout) getView().findViewById(R.id.layout_no_permission);
        if (layout != null && layout.isShown()) {
            layout.setBackgroundColor(getResources().getColor(R.color.fmk_white_99));
        }
        if (data == null) {
            return;
        }
        // Shows the current range as start - end.
        updateTimeView.setText(pageName + " - " + requestTag);
        // The previous header is removed first so that repeated calls do not stack headers.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        } else if (listView.getHeaderViewsCount() > 0) {
            listView.removeAllViews();
        }

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_data_analysis_depart_ontime, null, false);

        chartView = headerView.findViewById(R.id.line_chart);
        // While a finger is on the chart, pull-to-refresh is off; ACTION_UP or ACTION_CANCEL turns
        // it back on. Returning false lets the chart still handle the touch itself.
        chartView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction()
                        == MotionEvent.ACTION_CANCEL) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                return false;
            }
        });

        chartView.setMarker(new ValueMarkerView(getActivity(), R.layout.pop_view_weather_chart, 0));

        //图表标题
        TextView labelChart = headerView.findViewById(R.id.label_chart);
        labelChart.setText(getString(R.string.airline_company_rate));
        //列表标题
        TextView labelList = headerView.findViewById(R.id.label_list);
        labelList.setText(getString(R.string.all_airdrome_bridge_data));
        //显示chart
        List<ModelDAXY> lineDataList = data.getChart();
        // The header, which also carries the list label, is added only when there are chart
        // points.
        if (lineDataList != null && lineDataList.size() > 0) {
            LineData lineData = buildLineData(lineDataList);
            chartView.updateData(lineData);
            listView.addHeaderView(headerView);
        } else {
            chartView.clear();
        }
        //显示列表
        List<ModelDABridgeAllItem> dataItems = data.getList();
        if (dataItems != null && dataItems.size() > 0) {
            // The title and sum rows go into the model's own list. Data kept in memory or restored
            // from cache therefore already holds them, and isCache true stops a second insertion.
            if (!isCache) {
                //第一行 是标题
                dataItems.add(0, new ModelDABridgeAllItem());
                dataItems.add(sumItems(dataItems));
            }
            // An existing adapter is cleared and reused; otherwise one is created and attached
            // once.
            if (adapter != null) {
                adapter.clear();
            } else {
                adapter = new AirlineCompanyBridgeAdapter(getActivity());
                listView.setAdapter(adapter);
            }
            // The left column title is the date pattern for the current date type.
            String leftTitle = AppUtil.getDatePattern(tag);
            adapter.setTitle(leftTitle);
            adapter.appendToList(dataItems);
        } else {
            // An empty or missing list detaches the adapter so that the next non-empty result
            // creates a new one.
            listView.setAdapter(null);
            adapter = null;
        }
    }


    /**
     * 根据 {@code points} 数据组织 line data
     */
    private LineData buildLineData(final List<ModelDAXY> points) {
        // Each point becomes an entry with its index as x and its y times 100 as the value. Each
        // circle is colored by the truncated percent. Example: y 0.876 gives value 87.6 and color
        // for 87.
        ArrayList<Entry> lineEntries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0, len = points.size(); i < len; i++) {
            double pvalue = points.get(i).getY() * 100.0;
            Entry entry = new Entry((float) i, (float) pvalue);
            lineEntries.add(entry);
            int color = AppUtil.colorForScore((int) pvalue);
            colors.add(color);
        }
        // The empty label leaves the data set unnamed.
        LineDataSet dataSet = new LineDataSet(lineEntries, "");
        dataSet.setDrawCircleHole(true);
        dataSet.setCircleColorHole(getResources().getColor(R.color.white));
        dataSet.setCircleColors(colors);
        dataSet.setLineWidth(2f);
        dataSet.setCircleRadius(4f);
        dataSet.setColor(getResources().getColor(R.color.bg_title));
        dataSet.setDrawValues(false);
        chartView.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The formatter holds this points list. The float is truncated to an index; one
                // outside points gets an empty label.
                int index = (int) value;
                if (index < 0 || index >= points.size()) {
                    return "";
                }
                return GeneralUtils.getValueOrNoData(points.get(index).getX());
            }
        });

        LineData lineData = new LineData();
        lineData.addDataSet(dataSet);
        return lineData;
    }


    private void loadData(final int loadType) {

        // The range fields are sent as start, end and date_type; a null tag is sent as the text
        // "null".
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("start", pageName);
        params.put("end", requestTag);
        params.put("date_type", (tag + ""));

        Map<String, String> sigParams = new HashMap<>();
        // The statistic pattern goes in a separate map that RequestSigner receives apart from the
        // plain parameters.
        sigParams.put("statistic_pattern", AppPreferences.getInstance().getDataAnalysisSwitchDate() + "");

        // Work runs on the io.reactivex.schedulers.Schedulers.io() scheduler and results arrive on the main thread, so
        // onData may touch views.
        firstDisposable = RequestSigner.request(ApiUrls.getAirlineOnBridgeRateUrl(), params, sigParams,
                ModelDABridgeAll.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(loadType, true) {
            @Override
            public void onData(Object o) {

                // A non-null response is fresh data and is timestamped. A null response with data
                // in memory redisplays it as cached. With nothing in memory, the saved cache is
                // loaded, and it also restores the range fields it was saved with.
                boolean isCache = true;
                if (o != null) {
                    data = (ModelDABridgeAll) o;
                    dataLoaded = true;
                    isCache = false;
                    AppPreferences.getInstance().recordTime(className);
                } else if (data == null) {
                    ModelHttpCache<ModelDABridgeAll> cache = AppPreferences.getInstance().getCachedObject(className, new TypeToken<ModelHttpCache<ModelDABridgeAll>>() {
                    });
                    if (cache != null) {
                        pageName = cache.getStartDate();
                        requestTag = cache.getEndDate();
                        tag = cache.getTypeDate();
                        data = cache.getModel();
                    }
                }
                // showData returns early when there is still no data, so an empty response with no
                // cache leaves the screen unchanged.
                showData(data, isCache);
            }
        });
        // Only type 1 loads, from the picker, resume or reappearing, are handed to bindDisposable;
        // pull refreshes are only kept in firstDisposable.
        if (loadType == 1) {
            bindDisposable(firstDisposable);
        }
        String event;
        // The reported event depends on tag, compared without case: "h", "d", or anything else,
        // including null.
        if ("h".equalsIgnoreCase(tag)) {
            event = "DAUA_Type_SD_OnBridge_HH";
        } else if ("d".equalsIgnoreCase(tag)) {
            event = "DAUA_Type_SD_OnBridge_DD";
        } else {
            event = "DAUA_Type_SD_OnBridge_MM";
        }
        AppUtil.reportEvent(event);
    }

    /**
     * 显示选择时间的对话框
     */
    private void showDatePicker() {
        // The picker opens on the current range, parsed with the pattern for the current date
        // type.
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        start.setTimeInMillis(DateUtil.parseToMillis(AppUtil.getDatePattern(tag), pageName));
        end.setTimeInMillis(DateUtil.parseToMillis(AppUtil.getDatePattern(tag), requestTag));
        dateRangeDialog = ((RangePickerBuilder) new RangePickerBuilder(getActivity(), new DateRangeListener() {
            @Override
            public void onRangeSelected(Date date1, Date date2, int dateFormatType) {
                // A confirmed selection replaces all three range fields and reloads as type 1.
                ModelDialogDate modelDialogDate = dateRangeDialog.buildDialogDate(date1, date2, dateFormatType);
                pageName = modelDialogDate.getStartTime();
                requestTag = modelDialogDate.getEndTime();
                tag = modelDialogDate.getType();
                loadData(1);
            }
        }).setCustomLayout(R.layout.layout_time_range_switch_time_picker, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                leftButton = v.findViewById(R.id.btnLeft);
                middleButton = v.findViewById(R.id.btnMiddle);
                rightButton = v.findViewById(R.id.btnRight);
                leftButton.setText(getContext().getString(R.string.by_hour));
                middleButton.setText(getContext().getString(R.string.by_day));
                rightButton.setText(getContext().getString(R.string.by_month));

                v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateRangeDialog.dismiss();
                    }
                });
                v.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dateRangeDialog.confirm();
                    }
                });
                // The buttons exist only once the custom layout is inflated, so binding is tried
                // here and again after show. The null guard skips whichever call comes too early.
                refreshDatePickerButtons();
            }
        }).setPickerTextSize(14)
                .setTypeVisibility(new boolean[]{true, true, !"m".equals(tag), "h".equals(tag), false, false}).setStartDate(start).setEndDate(end).setCenterLabel(true)).build();
        dateRangeDialog.show();
        refreshDatePickerButtons();
    }

    /**
     * 刷新日期选择器按钮
     */
    private void refreshDatePickerButtons() {
        // bindViews takes the buttons in the order right, middle, left, with the remaining slots
        // null.
        if (dateRangeDialog != null && rightButton != null && middleButton != null && leftButton != null) {
            dateRangeDialog.bindViews(null, rightButton, middleButton, leftButton, null, null);
        }
    }

    /**
     * 显示更多选择
     */
    protected void showAirlineMenu() {
        // Only the first entry acts: it opens FragmentDABridgeAirdrome in the hosting
        // ActivityDBridge, passing the current range under the keys that onCreate and
        // onHiddenChanged read. The second entry only dismisses the menu.
        List<String> titles = new ArrayList<>();
        titles.add("机场");
        titles.add("基地航司");
        MoreMenuPopup.getInstance().show(getActivity(), moreButton, titles, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MoreMenuPopup.getInstance().dismiss();
                if (position == 0) {
                    Bundle args = new Bundle();
                    args.putString("startDate", pageName);
                    args.putString("endDate", requestTag);
                    args.putString("key_date_type", tag);
                    ((ActivityDBridge) getActivity()).showFragment(FragmentDABridgeAirdrome.class, args);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view == moreButton) {
            showAirlineMenu();
        } else if (view == dateButton) {
            showDatePicker();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Arguments set the initial range; with no arguments the inherited range fields are left
        // unchanged.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            pageName = args.getString("startDate");
            requestTag = args.getString("endDate");
            tag = args.getString("key_date_type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated with no parent, so layout parameters on the root are not applied
        // from container.
        View parent = inflater.inflate(R.layout.fragment_data_analysis_on_time, null);
        return parent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initViews(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only network data is saved, together with the range it was requested for, under
        // className; loadData reads it back under the same key.
        if (data != null && dataLoaded) {
            ModelHttpCache<ModelDABridgeAll> cache = new ModelHttpCache<>();
            cache.setStartDate(pageName);
            cache.setEndDate(requestTag);
            cache.setTypeDate(tag);
            cache.setModel(data);
            AppPreferences.getInstance().putCachedObject(className, cache);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A reload happens on resume only when RadarMessageCache reports this screen stale.
        if (RadarMessageCache.isRadarStale(className)) {
            loadData(1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the argument range is compared with the current one, ignoring case,
        // and then copied in. A change of date type alone does not count as a change.
        if (!hidden) {
            boolean dateChanged = false;
            Bundle args = getArguments();
            if (args != null) {
                String start = args.getString("startDate");
                String end = args.getString("endDate");
                dateChanged = !(start.equalsIgnoreCase(pageName) && end.equalsIgnoreCase(requestTag));
                pageName = start;
                requestTag = end;
                tag = args.getString("key_date_type");
            }
            if (dateChanged || RadarMessageCache.isRadarStale(className)) {
                loadData(1);
            }
        }
    }
}
