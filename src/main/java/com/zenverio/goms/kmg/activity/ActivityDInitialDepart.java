/*
 * Shows first-departure flight status for a chosen date range: progress bars, a summary grid, a
 * pie chart with a legend, and a ranked list. loadData sends the user id, range and date type to
 * the departing-flight-status endpoint on an IO thread, then hands the result to bindData on the
 * main thread. The activity shares startDate, endDate, dateType and data between its methods. A
 * reload comes from a stale check in onResume, from pull-to-refresh, or from a confirmed pick in
 * the date-range picker. onStop saves network-loaded data under className, and loadData falls back
 * to that saved copy when a response is empty and nothing is held in memory.
 */
package com.zenverio.goms.kmg.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.util.DisplayUtils;
import com.zenverio.goms.appfmk.view.refresh.MyPtrFrameLayout;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.DepartRankAdapter;
import com.zenverio.goms.kmg.common.adapter.ExceptionFlightAdapter;
import com.zenverio.goms.kmg.common.adapter.InitialDepartGridAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelDACell;
import com.zenverio.goms.kmg.model.json.ModelDAInitialDepart;
import com.zenverio.goms.kmg.model.json.ModelDAInitialDepartRank;
import com.zenverio.goms.kmg.model.json.ModelDAXY;
import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.picker.DateRangeListener;
import com.zenverio.goms.kmg.view.picker.RangePickerBuilder;
import com.zenverio.goms.kmg.view.picker.RangeSelectPicker;
import com.zenverio.goms.kmg.view.chart.GOMSAnalysisPieChart;
import com.zenverio.goms.kmg.view.custom.TouchListView;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首班延误 页面
 */

public class ActivityDInitialDepart extends ActivityDABase implements View.OnClickListener {

    /**
     * Built fresh on each date-button tap and reached from its own button callbacks to cancel or
     * confirm.
     */
    private RangeSelectPicker timeRangePicker;
    private Button rightButton;
    private Button leftButton;
    /**
     * Created on the first bind that has pie data and reused afterwards, so the legend column
     * count and width stay as first computed.
     */
    private ExceptionFlightAdapter legendAdapter;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityDInitialDepart.class);
        return intent;
    }

    private ScrollView scrollView;
    private LinearLayout progressBarLayout;
    private TouchListView listView;
    private TextView updateTimeText;
    private ImageButton dateButton;
    private GridView pieLegendGridView;
    private GridView gridView;
    private GOMSAnalysisPieChart pieChart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_analysis_initial_depart);

        initView();

    }

    /**
     * Last model shown, kept so that an empty response does not blank the screen and so onStop can
     * save it.
     */
    private ModelDAInitialDepart data;
    /**
     * Set only when data arrived from the server, so onStop never writes back a model that was
     * restored from the cache.
     */
    private boolean dataFromNetwork;

    /**
     * Builds one progress row from a label/value pair whose value is a fraction, e.g. y = 0.8567
     * gives the text from formatTwoDecimals(85.67) plus "%" and a bar progress of 85 (the cast
     * truncates). A negative value shows "--", but the bar still receives the truncated negative
     * product.
     */
    private View createProgressView(ModelDAXY xy) {
        View progress = LayoutInflater.from(this).inflate(R.layout.view_progressbar_data_analysis_depart, null, false);
        TextView label = (TextView) progress.findViewById(R.id.label);
        TextView percent = (TextView) progress.findViewById(R.id.percent);
        ProgressBar bar = (ProgressBar) progress.findViewById(R.id.progress_bar);

        label.setText(GeneralUtils.getValueOrNoData(xy.getX()));
        double value = xy.getY();
        percent.setText(value >= 0 ? GeneralUtils.formatTwoDecimals(value*100) + "%" : "--");
        bar.setProgress((int) (value * 100));

        return progress;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is this class's only lifecycle path to a fetch, so the screen loads on resume only
        // when the cache reports it stale.
        if (RadarMessageCache.isRadarStale(className)) {
            loadData(1);
        }
    }

    /**
     * requestCode 1 marks loads from resume or the picker, and 2 marks pull-to-refresh; only code
     * 1 passes the disposable to bindDisposable.
     */
    private void loadData(final int requestCode) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("start", startDate);
        params.put("end", endDate);
        params.put("date_type", dateType + "");

        firstDisposable =
                RequestSigner.request(ApiUrls.getDepartingFlightStatusUrl(), params, null, ModelDAInitialDepart.class)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribeWith(new ActivityHttpObserver<ModelHttpResponse>(requestCode, true) {
                            @Override
                            public void onData(Object o) {

                                // A non-null response replaces the data in memory; a null one is
                                // ignored when data already exists.
                                if(o != null){
                                    data = (ModelDAInitialDepart) o;
                                    dataFromNetwork = true;
                                }else if(data == null){
                                    // With no data at all, the saved entry restores the date range
                                    // and type as well as the model, so the header text and later
                                    // requests match the cached numbers.
                                    ModelHttpCache cache = AppPreferences.getInstance().getCachedObject(className, new TypeToken<ModelHttpCache<ModelDAInitialDepart>>() {});
                                    if(cache != null){
                                        startDate = cache.getStartDate();
                                        endDate = cache.getEndDate();
                                        dateType = cache.getTypeDate();
                                        data = (ModelDAInitialDepart) cache.getModel();
                                    }
                                }

                                // bindData returns at once on null, so a failed load with no cache
                                // leaves the views untouched.
                                bindData(data);

                            }

                        });

        if (requestCode == 1) {
            bindDisposable(firstDisposable);
        }

        // The analytics event depends on the date type: "h" maps to the HH event, "d" to DD, and
        // any other value to MM; dateType must be non-null here.
        AppUtil.reportEvent(dateType.equals("h") ? "DAUA_Type_SD_FirstFOntime_HH" : dateType.equals("d") ? "DAUA_Type_SD_FirstFOntime_DD" :  "DAUA_Type_SD_FirstFOntime_MM");
    }

    private void bindData(ModelDAInitialDepart data) {

        if(data == null){
            return;
        }

        updateTimeText.setText(startDate + " - " + endDate);

        // Rows are rebuilt on every bind, so old ones are removed first to avoid duplicates after
        // a refresh.
        if (progressBarLayout.getChildCount() > 0) {
            progressBarLayout.removeAllViews();
        }
        List<ModelDAXY> progress = data.getProgress();
        if (progress != null && progress.size() != 0) {
            for (ModelDAXY p : progress) {
                progressBarLayout.addView(createProgressView(p));
            }
        }

        gridView.setAdapter(null);
        List<ModelDACell> grid = data.getGrid();
        if (grid != null && grid.size() > 0) {
            int size = grid.size();
            // Uses at most four columns, and the height is fixed to fit every row inside the
            // scroll view, e.g. 6 cells give 4 columns and ceil(6/4.0) = 2 rows of 55dp each.
            int numCols = (size >= 4) ? 4 : size;
            gridView.setBackgroundColor(getResources().getColor(R.color.bg_title));
            gridView.setNumColumns(numCols);
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = (int) Math.ceil(size/(double)numCols) * GeneralUtils.dpToPx(this, 55);
            gridView.setLayoutParams(params);
            InitialDepartGridAdapter adapter = new InitialDepartGridAdapter(this, numCols);
            gridView.setAdapter(adapter);
            adapter.appendToList(grid);
        }else {

            gridView.setAdapter(null);
        }

        List<ModelDAXYColorStr> pie = data.getPie();
        pieChart.loadPieData(this, pie, 1);
        // Highlights the slice with the largest y; the strict comparison keeps the first one on
        // ties, and if no y is above 0 the index stays -1 and nothing is highlighted.
        int highlightPos = -1;
        if (pie != null) {
            int size = pie.size();
            double max = 0;
            for (int i = 0; i < size; i++) {
                ModelDAXYColorStr xyColorStr = pie.get(i);
                if (max < xyColorStr.getY()) {
                    max = xyColorStr.getY();
                    highlightPos = i;
                }
            }
            if (highlightPos >= 0) {
                pieChart.highlightValue(highlightPos, 0);
            }
        }
        if (pie != null && pie.size() > 0) {

            if (legendAdapter == null) {
                int width = DisplayUtils.getScreenWidth(this);
                // Splits the screen width minus 80dp evenly across the slices, e.g. a 1080px
                // screen where 80dp is 240px, with 4 slices, gives 210px per column.
                int columnWidth = (width - GeneralUtils.dpToPx(this, 80)) / pie.size();
                pieLegendGridView.setNumColumns(pie.size());
                pieLegendGridView.setColumnWidth(columnWidth);
                legendAdapter = new ExceptionFlightAdapter(this);
                pieLegendGridView.setAdapter(legendAdapter);
            } else {
                legendAdapter.clear();
            }
            legendAdapter.appendToList(pie);
        }else {
            pieLegendGridView.setAdapter(null);
        }

        // The first row is a model carrying the column titles, which DepartRankAdapter renders
        // like any other row.
        List<ModelDAInitialDepartRank> resultList = new ArrayList<>();
        ModelDAInitialDepartRank titleItem = new ModelDAInitialDepartRank();
        titleItem.setUnfinish("未出港");
        titleItem.setReturn_num("返航");
        titleItem.setCancel("取消出港");
        titleItem.setDelay("延误出港");
        titleItem.setNormal("正常出港");
        titleItem.setFinish("已出港");
        titleItem.setName("航司名称");
        titleItem.setPlan("计划始发");
        resultList.add(titleItem);

        List<ModelDAInitialDepartRank> parkingRank = data.getParking_rank();
        resultList.addAll(parkingRank);


        // Only this section gets numbered ranks, 1-based in list order; the parking, all and other
        // sections keep whatever rank they arrived with.
        List<ModelDAInitialDepartRank> rank = data.getRank();
        if(rank != null){
            for (int i = 0; i < rank.size(); i++) {
                ModelDAInitialDepartRank in = rank.get(i);
                in.setRank(i + 1);
            }
            resultList.addAll(rank);
        }

        List<ModelDAInitialDepartRank> all = data.getAll();
        resultList.addAll(all);

        List<ModelDAInitialDepartRank> otherRank = data.getOther_rank();
        resultList.addAll(otherRank);

        ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
        // Gives the header row 35dp and each data row 50dp, so the list is laid out at full height
        // within the scroll view, e.g. header plus 4 rows is 35 + 200 = 235dp.
        layoutParams.height = GeneralUtils.dpToPx(this, 35 + 50 * (resultList.size() - 1));
        listView.setLayoutParams(layoutParams);

        DepartRankAdapter adapter = new DepartRankAdapter(this);
        listView.setAdapter(adapter);
        adapter.appendToList(resultList);
    }

    private void initView() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getString(R.string.initial_pass));

        updateTimeText = (TextView) findViewById(R.id.update_time);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        progressBarLayout = (LinearLayout) findViewById(R.id.layout_progress_bar_list);
        dateButton = (ImageButton) findViewById(R.id.btn_date);
        dateButton.setVisibility(View.VISIBLE);
        dateButton.setOnClickListener(this);
        pieChart = (GOMSAnalysisPieChart) findViewById(R.id.pie_chart);
        pieLegendGridView = (GridView) findViewById(R.id.pie_legend_grid_view);
        gridView = (GridView) findViewById(R.id.grid_view);
        listView = (TouchListView) findViewById(R.id.list_view);

        // Pull-to-refresh is allowed only when the scroll view itself can no longer scroll up,
        // since the real scrolling content is scrollView rather than the frame's child.
        refreshLayout = (MyPtrFrameLayout) findViewById(R.id.list_view_ptr_frame);
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(2);
            }
        });

        // The default range is today to today by day, which loadData and showDatePicker rely on
        // because they read these fields without null checks.
        startDate = DateUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis());
        endDate = DateUtil.formatDate("yyyy-MM-dd", System.currentTimeMillis());
        dateType = "d";

    }

    private void showDatePicker() {
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();

        // The current range strings are parsed with the pattern for the current date type, so the
        // picker opens on the range now shown.
        startCalendar.setTimeInMillis(DateUtil.parseToMillis(AppUtil.getDatePattern(dateType), startDate));
        endCalendar.setTimeInMillis(DateUtil.parseToMillis(AppUtil.getDatePattern(dateType), endDate));

        //时间选择器
        timeRangePicker = ((RangePickerBuilder) new RangePickerBuilder(this, new DateRangeListener() {
            @Override
            public void onRangeSelected(Date startDate1, Date endDate1, int source) {
                // The picker turns the chosen dates and source into formatted range strings and a
                // type, which replace the current ones before a reload with code 1.
                ModelDialogDate modelDialogDate = timeRangePicker.buildDialogDate(startDate1, endDate1, source);
                startDate = modelDialogDate.getStartTime();
                endDate = modelDialogDate.getEndTime();
                dateType = modelDialogDate.getType();
                loadData(1);
            }
        }).setCustomLayout(R.layout.layout_time_range_switch_time_picker, new CustomListener() {
            @Override
            public void customLayout(View view) {
                leftButton = (Button) view.findViewById(R.id.btnLeft);
                // Only the by-day (left) and by-month (right) switches are offered; the middle
                // switch is hidden.
                view.findViewById(R.id.btnMiddle).setVisibility(View.GONE);
                rightButton = (Button) view.findViewById(R.id.btnRight);
                leftButton.setText(getString(R.string.by_day));
                rightButton.setText(getString(R.string.by_month));

                view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeRangePicker.cancel();
                    }
                });

                view.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timeRangePicker.confirm();
                    }
                });

                // When this callback runs inside build(), timeRangePicker is not yet assigned and
                // the guard skips; the call after show() covers that case.
                updatePickerButtons();
            }
        })
                .setPickerTextSize(14)
                .setTypeVisibility(new boolean[]{true, true, !"m".equals(dateType), "h".equals(dateType), false, false})
                .setStartDate(startCalendar)
                .setEndDate(endCalendar)
                .setCenterLabel(true))
                .build();

        timeRangePicker.show();
        updatePickerButtons();
    }

    private void updatePickerButtons() {
        if (timeRangePicker != null && rightButton != null && leftButton != null) {
            timeRangePicker.bindViews(null, rightButton, leftButton, null, null, null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == dateButton) {
            showDatePicker();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // The model is saved together with its range and type, so a later restore shows the same
        // period it was fetched for.
        if(data != null && dataFromNetwork){
            ModelHttpCache<ModelDAInitialDepart> cache = new ModelHttpCache<>();
            cache.setStartDate(startDate);
            cache.setEndDate(endDate);
            cache.setTypeDate(dateType);
            cache.setModel(data);
            AppPreferences.getInstance().putCachedObject(className, cache);
        }
    }
}
