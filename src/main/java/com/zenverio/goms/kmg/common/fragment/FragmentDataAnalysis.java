/*
 * Shows an airport data-analysis dashboard. It fetches an index model and a parking model through
 * signed requests on the IO scheduler, then draws each on the main thread into progress rings, a
 * pie chart, grids, progress bars and a combined chart. When the network yields nothing and
 * nothing is held in memory, a copy cached under the class name is drawn instead. onDestroyView
 * writes freshly fetched results back to that cache, and onResume and onHiddenChanged reload both
 * when the radar cache reports staleness. Every tap goes through onClick, which switches between
 * arrival, departure and date views or opens detail screens.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zenverio.android.util.ScreenUtils;
import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.appfmk.view.ShapeButton;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityDFlightGuard;
import com.zenverio.goms.kmg.activity.ActivityDFlightOnTimeRate;
import com.zenverio.goms.kmg.activity.ActivityDInOrOutDetail;
import com.zenverio.goms.kmg.activity.ActivityDInitialDepart;
import com.zenverio.goms.kmg.activity.ActivityDMenu;
import com.zenverio.goms.kmg.activity.ActivityDParkingPlace;
import com.zenverio.goms.kmg.activity.ActivityMain;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.IndexExplainAdapter;
import com.zenverio.goms.kmg.common.adapter.IndexGridAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelDACell;
import com.zenverio.goms.kmg.model.json.ModelDAIndex;
import com.zenverio.goms.kmg.model.json.ModelDAIndexDepart;
import com.zenverio.goms.kmg.model.json.ModelDAIndexExplain;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParking;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParkingItem;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParkingPlace;
import com.zenverio.goms.kmg.model.json.ModelDAIndexParkingPlaceDetail;
import com.zenverio.goms.kmg.model.json.ModelDAIndexProgress;
import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.util.ProgressViewFactory;
import com.zenverio.goms.kmg.view.chart.GOMSAnalysisCombinedChart;
import com.zenverio.goms.kmg.view.chart.GOMSAnalysisPieChart;
import com.zenverio.goms.kmg.view.custom.MyRoundProgressBar;
import com.zenverio.goms.kmg.view.custom.TouchScrollView;

import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener, so each wired view is told apart by id in onClick; rootView must
 * be set before initViews or any show method runs.
 */
public class FragmentDataAnalysis extends DAFragmentBase implements  android.view.View.OnClickListener {

    private View switchLayout;
    private TextView switchText;
    private TextView titleName;
    private TextView updateTime;
    private TouchScrollView scrollView;
    private MyRoundProgressBar todayProgress;
    private MyRoundProgressBar currentProgress;
    private TextView workStatus;
    private Button flightInButton;
    private Button flightOutButton;
    private ShapeButton dateLeftButton;
    private ShapeButton dateRightButton;
    private LinearLayout onTimeRateLayout;
    private GOMSAnalysisPieChart pieChart;
    private GOMSAnalysisCombinedChart combinedChart;
    private GridView progressGrid;
    private GridView careServiceGrid;
    private GridView initialPassGrid;
    private GridView parkingGrid;
    /**
     * The arrival and departure summaries from the last index model; refreshProgress picks one of
     * them by which flight button is selected, so switching tabs needs no new request.
     */
    private ModelDAIndexProgress inPortBrief;
    private ModelDAIndexProgress outPortBrief;

    private final int modeIn = 0;
    private final int modeOut = 1;

    /**
     * The last index and parking models shown, from the network or the cache; a null network
     * result keeps the previous value instead of clearing it.
     */
    ModelDAIndex index;
    ModelDAIndexParkingPlace parkingPlace;
    private View rootView;
    /**
     * Set only when the data came from the network in this instance; onDestroyView caches a model
     * only when its flag is set, so data that was itself read from the cache is not written back.
     */
    boolean indexUpdated;
    boolean parkingUpdated;
    /**
     * Milliseconds of the last successful index fetch, or the time stored with a cached copy;
     * shown as the "last update" text and cached with the index.
     */
    long lastUpdateTime = 0;
    /**
     * The latest state colour; initViews replaces this start value with the title colour, and
     * showState updates it so onHiddenChanged can give the tab bar the same colour.
     */
    private int statusColor = 9527;

    /**
     * Sizes the grid to show every cell without scrolling: columns are the smaller of the cell
     * count and count, and height is the row count times 50dp. For example 6 cells with count 4
     * give 4 columns and ceil(6/4) = 2 rows, so 100dp; 3 cells give 3 columns and one row.
     */
    private void fillGrid(GridView grid, List<ModelDACell> list, int count) {
        if (grid == null || list == null || list.size() == 0) {
            return;
        }
        int cellCount = list.size();
        final int col = cellCount < count ? cellCount: count;
        grid.setNumColumns(col);
        ViewGroup.LayoutParams params = grid.getLayoutParams();
        // The cast covers only the ceil result, so the row count is truncated to an int before it
        // is multiplied by the pixel height.
        params.height = (int) Math.ceil((double)(cellCount)/ col) * GeneralUtils.dpToPx(getActivity(), 50);
        grid.setLayoutParams(params);
        // A new adapter is built on each call, so calling again replaces the grid contents rather
        // than adding to them.
        IndexGridAdapter mAdapter = new IndexGridAdapter(getActivity(), col);
        grid.setAdapter(mAdapter);
        mAdapter.appendToList(list);
    }

    /**
     * Entry point for drawing an index model; runs after every index load, even when the model is
     * null.
     */
    private void showIndex(ModelDAIndex model) {
        FrameLayout permission = rootView.findViewById(R.id.layout_no_permission);
        // While the no-permission overlay is visible, tapping it retries both requests; this is
        // wired before the null check so that it still happens when there is no model.
        if (permission.isShown()) {
            permission.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadIndex(1);
                    loadParkingPlace(1);
                }
            });
        }

        if (model == null) {
            return;
        }

        rootView.findViewById(R.id.update_time).setVisibility(View.VISIBLE);
        updateTime.setText(getString(R.string.last_update) + DateUtil.formatDate("MM/dd HH:mm", lastUpdateTime));

        // The briefs are stored before refreshProgress, which reads these fields rather than the
        // model.
        inPortBrief = model.getBrief_in_port();
        outPortBrief = model.getBrief_out_port();

        showState(model);
        refreshProgress();
        showCareService(model);
        showFirstDepRate(model);
        showParkingCount(model);

    }

    private void showParkingPlace(ModelDAIndexParkingPlace model) {
        if (model != null) {
            showParking(model);
        }
    }

    /**
     * Finds the highest nonzero actual value among today's entries and lists every hour that
     * reaches it. For example hours 08, 09 and 10 with actual 5, 7, 7 give a value of 7 with the
     * hours 09 and 10 joined by the separator; a higher value clears the buffer, a lower one is
     * skipped.
     */
    private void showMaxParking(List<ModelDAIndexParkingPlaceDetail> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        StringBuffer time = new StringBuffer();
        ModelDAIndexParkingPlaceDetail max = null;
        long day = System.currentTimeMillis();
        for (ModelDAIndexParkingPlaceDetail detail : list) {
            // The entry dates are in seconds, so they are multiplied by 1000 to compare with the
            // current time in milliseconds.
            if (!DateUtil.isSameDayMillis(detail.getDate() * 1000L, day)) {
                continue;
            }
            if (detail.getActual() == 0) {
                continue;
            }
            if (max != null) {
                if (max.getActual() < detail.getActual()) {
                    time.setLength(0);
                } else if (max.getActual() == detail.getActual()) {
                    time.append("、");
                } else {
                    continue;
                }
            }
            time.append(DateUtil.formatDate("HH时", detail.getDate() * 1000L));

            max = detail;
        }
        // With no matching entry the label shows 0 and "--" instead of keeping stale text.
        if (max != null) {
            ((TextView) getView().findViewById(R.id.tv_max_parking_value)).setText(getResources().getString(R.string.max_parking_value, max.getActual(), time.toString()));
        } else {
            ((TextView) getView().findViewById(R.id.tv_max_parking_value)).setText(getResources().getString(R.string.max_parking_value, 0, "--"));
        }
    }

    /**
     * Reloads both models only when RadarMessageCache reports the data for this class as stale;
     * callers are onResume and onHiddenChanged.
     */
    private void reloadData() {
        boolean isReload = RadarMessageCache.isRadarStale(className);

        if (isReload) {
            loadIndex(1);
            loadParkingPlace(1);
        }
    }

    /**
     * mode is handed to the observer; callers pass 1 for user actions and 2 for pull-to-refresh,
     * and only mode 1 shows the loading layout. The stored date pattern is sent as
     * statistic_pattern, so toggleDateType must save it before calling here.
     */
    private void loadIndex(final int mode) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", AppPreferences.getInstance().getUserIdKey());

        Map<String, String> body = new HashMap<>();
        int type = AppPreferences.getInstance().getDataAnalysisSwitchDate();
        body.put("statistic_pattern", "" + type);

        // The disposable is kept in a field so that a later call replaces the earlier handle.
        firstDisposable = RequestSigner.request(ApiUrls.getDataLiveUrl(), param, body, ModelDAIndex.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(mode, true) {
                    @Override
                    public void onData(Object model) {

                        if (model != null) {
                            index = (ModelDAIndex) model;
                            lastUpdateTime = System.currentTimeMillis();
                            AppPreferences.getInstance().recordTime(className);
                            indexUpdated = true;
                        } else if (index == null && code != 406) {
                            ModelHttpCache<ModelDAIndex> c = (ModelHttpCache<ModelDAIndex>) AppPreferences.getInstance().getCachedObject(className + "_index", new TypeToken<ModelHttpCache<ModelDAIndex>>() {
                            });
                            if (c != null) {
                                index = c.getModel();
                                lastUpdateTime = c.getUpdateTime();

                                // The cached copy was fetched under its own date pattern, so that
                                // pattern is restored to preferences and the buttons are synced to
                                // it; otherwise the buttons could show one pattern while the data
                                // belongs to the other.
                                if (index != null) {
                                    int type = c.getIndexDateType();
                                    AppPreferences.getInstance().setDataAnalysisSwitchDate(type);
                                    updateDateButtons();
                                }
                            }
                        }
                        showIndex(index);

                    }
                });
        if (mode == 1) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A valid state string shows the status label and spreads its colour to the label, title bar,
     * both date buttons and, while this fragment is visible, the host's tab bar; an invalid one
     * only hides the label.
     */
    private void showState(ModelDAIndex model) {
        String status = model.getState();
        if (GeneralUtils.isValidString(status)) {
            workStatus.setVisibility(View.VISIBLE);
            workStatus.setText(status);

            int color = GeneralUtils.parseColorString(model.getState_color());
            workStatus.setBackgroundColor(color);

            rootView.findViewById(R.id.layout_title).setBackgroundColor(color);
            dateLeftButton.setSelectedColor(color);
            dateRightButton.setSelectedColor(color);
            statusColor = color;

            if (getActivity() instanceof ActivityMain && !isHidden()) {
                ((ActivityMain) getActivity()).showTab(color);
            }
        } else {
            workStatus.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the max-parking label from the model's array and hands the whole model to the combined
     * chart.
     */
    private void showParking(ModelDAIndexParkingPlace model) {

        showMaxParking(model.getArray());
        combinedChart.showParkingPlace(getActivity(), model);

    }

    private void initViews() {

        // Replaces the start value of statusColor with the title colour before any tab colouring
        // can use it.
        statusColor = getResources().getColor(R.color.bg_title);
        titleName = rootView.findViewById(R.id.title_name);
        titleName.setText(getString(R.string.tab_data_analysis));
        updateTime = rootView.findViewById(R.id.update_time);
        switchLayout = rootView.findViewById(R.id.switchLayout);
        switchText = rootView.findViewById(R.id.tvSwitch);
        workStatus = rootView.findViewById(R.id.airdrome_work_status);
        pieChart = rootView.findViewById(R.id.pie_chart);
        loadingLayout = rootView.findViewById(R.id.fmk_layout_loading);
        pieChart.setTouchEnabled(false);
        combinedChart = rootView.findViewById(R.id.combined_chart);
        todayProgress = rootView.findViewById(R.id.today_complete_progress);
        currentProgress = rootView.findViewById(R.id.current_complete_progress);

        progressGrid = rootView.findViewById(R.id.grid_view_1);
        careServiceGrid = rootView.findViewById(R.id.grid_view_2);
        initialPassGrid = rootView.findViewById(R.id.grid_view_3);
        parkingGrid = rootView.findViewById(R.id.grid_view_4);

        dateLeftButton = rootView.findViewById(R.id.btn_date_left);
        dateRightButton = rootView.findViewById(R.id.btn_date_right);
        onTimeRateLayout = rootView.findViewById(R.id.layout_on_time_rate_data);

        scrollView = rootView.findViewById(R.id.scroll_view);

        refreshLayout = rootView.findViewById(R.id.list_view_ptr_frame);
        refreshLayout.setLastUpdateTimeKey(className);
        // Pull-to-refresh is allowed only when the scroll view can be pulled down, so the gesture
        // does not steal scrolls in the middle of the content; a refresh reloads both models in
        // mode 2.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadIndex(2);
                loadParkingPlace(2);
            }
        });

        flightInButton = rootView.findViewById(R.id.da_btn_flight_in);
        flightOutButton = rootView.findViewById(R.id.da_btn_flight_out);

        flightInButton.setOnClickListener(this);
        flightOutButton.setOnClickListener(this);
        // Arrivals are selected at start, so refreshProgress first shows the inbound brief.
        flightInButton.setSelected(true);

        dateLeftButton.setOnClickListener(this);
        dateRightButton.setOnClickListener(this);
        // Syncs the date buttons with the saved pattern before the first load uses it.
        updateDateButtons();

        rootView.findViewById(R.id.flight_safeguard).setOnClickListener(this);             //航班保障
        rootView.findViewById(R.id.in_or_out_current_detail_status).setOnClickListener(this);          //当前机场状态
        rootView.findViewById(R.id.flight_parking_msg).setOnClickListener(this);           //停机位
        rootView.findViewById(R.id.explain_dialog).setOnClickListener(this);
        rootView.findViewById(R.id.btn_title_menu).setOnClickListener(this);
        rootView.findViewById(R.id.initial_pass).setOnClickListener(this);  //首班放行
        rootView.findViewById(R.id.layout_on_time_rate).setOnClickListener(this); //航班正常率详情

        // The host must be ActivityMain here. The title dropdown and the switch layout are wired
        // only in the special statistics mode.
        if (((ActivityMain)getActivity()).isSpecialStatisticsModeEnable()) {
            Drawable down = this.getResources().getDrawable(R.drawable.ic_arrow_down_bold_white);
            // The arrow's bounds are set by hand because setCompoundDrawables, unlike the
            // intrinsic-bounds variant, draws nothing without bounds.
            down.setBounds(0, 5, down.getMinimumWidth() - 5, down.getMinimumHeight() + 3);
            titleName.setCompoundDrawables(null, null, down,null);
            titleName.setCompoundDrawablePadding(ScreenUtils.dpToPx(getContext(),5));
            switchText.setText(getString(R.string.index_statistics));

            // Tapping the title shows or hides the switch panel; tapping the panel hides it, and
            // tapping its text asks the host to refresh the analysis tab and then hides it.
            rootView.findViewById(R.id.titleNameLayout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchLayout.setVisibility(switchLayout.isShown() ? View.GONE : View.VISIBLE);
                }
            });

            switchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchLayout.setVisibility(View.GONE);
                }
            });

            switchText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((ActivityMain)getActivity()).refreshAnalysisTab(true);
                    switchLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Same pattern as loadIndex but with no request body and no loading layout. The cache fallback
     * has no error-code check, and a missing cache leaves parkingPlace null, which
     * showParkingPlace ignores.
     */
    private void loadParkingPlace(int mode) {
        Map<String, String> param = new HashMap<>();
        param.put("uid", AppPreferences.getInstance().getUserIdKey());

        secondDisposable = RequestSigner.request(ApiUrls.getDataParkingUrl(), param, null, ModelDAIndexParkingPlace.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(mode, false) {
                    @Override
                    public void onData(Object model) {
                        if (model != null) {
                            parkingPlace = (ModelDAIndexParkingPlace) model;
                            parkingUpdated = true;
                        } else if (parkingPlace == null) {
                            ModelHttpCache<ModelDAIndexParkingPlace> c = (ModelHttpCache<ModelDAIndexParkingPlace>) AppPreferences.getInstance().getCachedObject(className + "_parking", new TypeToken<ModelHttpCache<ModelDAIndexParkingPlace>>() {
                            });
                            parkingPlace = c != null ? c.getModel() : null;
                        }

                        showParkingPlace(parkingPlace);
                    }
                });
    }


    /**
     * An empty or missing care-service list clears the grid's adapter so old cells are not left on
     * screen; this holds for every grid in this class.
     */
    private void showCareService(ModelDAIndex model) {

        List<ModelDACell> list = model.getCareservice();
        if (list != null && list.size() > 0) {
            fillGrid(careServiceGrid, list, 4);
        } else {
            careServiceGrid.setAdapter(null);
        }

    }

    /**
     * Redraws the arrival or departure section from the brief chosen by the flight buttons; a
     * missing brief hides the whole section and skips the rest.
     */
    private void refreshProgress() {

        ModelDAIndexProgress brief = flightInButton.isSelected() ? inPortBrief : outPortBrief;

        if(brief == null){
            rootView.findViewById(R.id.layout_index_in_or_out).setVisibility(View.GONE);
            return;
        }else {
            rootView.findViewById(R.id.layout_index_in_or_out).setVisibility(View.VISIBLE);
        }
        List<ModelDACell> progress = brief.getProgress();

        // Both rings start hidden and are shown only when their entry exists: index 0 feeds the
        // today ring, index 1 the current ring.
        todayProgress.setVisibility(View.INVISIBLE);
        currentProgress.setVisibility(View.INVISIBLE);

        if (progress != null && progress.size() > 0) {
            ModelDACell today = progress.get(0);
            if (today != null) {
                todayProgress.setVisibility(View.VISIBLE);
                // y is a fraction scaled to a percentage, for example 0.8567 becomes 85.67 after
                // rounding to two decimals.
                todayProgress.setProgress(GeneralUtils.roundTwoDecimals(today.getY() * 100));
                todayProgress.setDescribe(GeneralUtils.getValueOrNoData(today.getX()));
            }
            if (progress.size() > 1) {
                ModelDACell current = progress.get(1);
                if (current != null) {
                    currentProgress.setVisibility(View.VISIBLE);
                    currentProgress.setProgress(GeneralUtils.roundTwoDecimals(current.getY() * 100));
                    currentProgress.setDescribe(GeneralUtils.getValueOrNoData(current.getX()));

                }
            }
        }

        List<ModelDACell> list = brief.getGrid();
        if (list != null && list.size() > 0) {
            fillGrid(progressGrid, list, 4);
        } else {
            progressGrid.setAdapter(null);
        }

        List<ModelDAXYColorStr> pieDatas = brief.getPie();
        pieChart.loadPieData(getActivity(), pieDatas, 0);
        if (pieDatas != null) {
            int size = pieDatas.size();
            for (int i = 0; i < size; i++) {
                ModelDAXYColorStr data = pieDatas.get(i);
                // The pie slice whose label equals either of these two literal labels is
                // highlighted; the match is by label text, not by position.
                if ("正常进港".equalsIgnoreCase(data.getX()) || "正常出港".equalsIgnoreCase(data.getX())) {
                    pieChart.highlightValue(i, 0);
                }
            }
        }

        TextView onTimeRateView = rootView.findViewById(R.id.on_time_rate);

        // A rate of 0 or below shows "--"; for example 0.9123 is shown as 91.23%.
        if (brief.getOntime_rate() > 0) {
            onTimeRateView.setText(GeneralUtils.formatTwoDecimals(brief.getOntime_rate() * 100) + "%");
        } else {
            onTimeRateView.setText("--");
        }

        // The legend rows are built from the same pie list as the chart, one inflated row per
        // entry with its colour, label and count.
        List<ModelDAXYColorStr> onTimeRateDatas = brief.getPie();
        // Old rows are removed first, since this runs on every tab switch and every reload and
        // would otherwise add duplicate rows.
        if (onTimeRateLayout.getChildCount() > 0) {
            onTimeRateLayout.removeAllViews();
        }
        if (onTimeRateDatas != null && onTimeRateDatas.size() > 0) {
            for (ModelDAXYColorStr onTimeRateData : onTimeRateDatas) {

                View onTimeRateItemView = LayoutInflater.from(getActivity()).inflate(R.layout.child_layout_data_analysis_on_time_rate, null);
                ImageView imageView = onTimeRateItemView.findViewById(R.id.status_image);
                GeneralUtils.setBackgroundColor(imageView, GeneralUtils.parseColorString(onTimeRateData.getColor()));

                TextView typeView = onTimeRateItemView.findViewById(R.id.type);
                typeView.setText(GeneralUtils.getValueOrNoData(onTimeRateData.getX()));

                TextView numView = onTimeRateItemView.findViewById(R.id.num);
                // The count is truncated to an int for display, so 12.9 shows as 12.
                numView.setText("" + (int) onTimeRateData.getY());

                onTimeRateLayout.addView(onTimeRateItemView);
            }
        }
        rootView.findViewById(R.id.layout_on_time_rate).invalidate();

    }

    /**
     * Rebuilds the first-departure progress bar; the container is emptied each time so that only
     * one bar is shown.
     */
    private void showFirstDepRate(ModelDAIndex model) {
        ModelDAIndexDepart depart = model.getFirst_dep_rate();

        FrameLayout progressLayout = rootView.findViewById(R.id.layout_initial_pass_progressbar);
        if (progressLayout.getChildCount() > 0) {
            progressLayout.removeAllViews();
        }
        // A rate of exactly 0 still draws a bar; only a negative rate or a missing model skips it.
        // The bar position is truncated, so 0.987 gives 98 while the text shows 98.70%.
        if (depart != null && depart.getOntime_rate() >= 0) {
            Drawable progressDrawable = getResources().getDrawable(R.drawable.bg_progressbar_8ecdf6_and_3c779d);
            View view = ProgressViewFactory.createProgressView(getActivity(), (int) (depart.getOntime_rate() * 100), progressDrawable);
            TextView label = view.findViewById(R.id.label);
            label.setText(getString(R.string.initial_pass_regular_progress));
            label.setTextColor(getResources().getColor(R.color.text_date_day));
            TextView percent = view.findViewById(R.id.percent);
            percent.setTextColor(getResources().getColor(R.color.text_date_day));
            percent.setText(GeneralUtils.formatTwoDecimals(depart.getOntime_rate() * 100) + "%");
            progressLayout.addView(view);
        }

        // A null depart model clears the grid as well.
        List<ModelDACell> list = depart != null ? depart.getGrid() : null;
        if (list != null && list.size() > 0) {
            fillGrid(initialPassGrid, list, 4);
        } else {
            initialPassGrid.setAdapter(null);
        }
    }

    /**
     * Pattern 0 selects the left button and any other value selects the right one; toggleDateType
     * only ever stores 0 or 1.
     */
    final void updateDateButtons() {
        int type = AppPreferences.getInstance().getDataAnalysisSwitchDate();
        if (type == 0) {
            dateLeftButton.setSelected(true);
            dateRightButton.setSelected(false);
        } else {
            dateLeftButton.setSelected(false);
            dateRightButton.setSelected(true);
        }
    }

    /**
     * The progress view with its label is always added, even when parking counts are missing; in
     * that case the use and total fields keep their layout defaults.
     */
    private void showParkingCount(ModelDAIndex model) {

        FrameLayout progressLayout = rootView.findViewById(R.id.parking_progressbar);
        if (progressLayout.getChildCount() > 0) {
            progressLayout.removeAllViews();
        }
        // the parking progress bar is drawn at a fixed 45 percent
        Drawable progressDrawable = getResources().getDrawable(R.drawable.bg_progressbar_8ecdf6_and_3c779d);
        View view = ProgressViewFactory.createProgressView(getActivity(), 45, progressDrawable);
        ((TextView) view.findViewById(R.id.label)).setText(getString(R.string.parking_place_use));
        ((TextView) view.findViewById(R.id.label)).setTextColor(getResources().getColor(R.color.text_date_day));
        view.findViewById(R.id.layout_data_analysis_index_parking).setVisibility(View.VISIBLE);
        progressLayout.addView(view);

        ModelDAIndexParking parking = model.getParking_count();

        if (parking != null) {
            ((TextView) view.findViewById(R.id.parking_use)).setText(parking.getUse() + "");
            ((TextView) view.findViewById(R.id.parking_all)).setText(String.valueOf(parking.getUse() + parking.getUn_use()));

            List<ModelDAIndexParkingItem> list = parking.getGrid();
            if (list != null && list.size() > 0) {
                // Parking items are copied into ModelDACell objects with x, use and all, so that
                // fillGrid and IndexGridAdapter can render them; this grid uses three columns, not
                // four.
                List<ModelDACell> foo = new ArrayList<>();
                for (ModelDAIndexParkingItem gridItem : list) {
                    ModelDACell cell = new ModelDACell();
                    cell.setX(gridItem.getX());
                    cell.setUse(gridItem.getUse());
                    cell.setAll(gridItem.getAll());
                    foo.add(cell);
                }
                fillGrid(parkingGrid, foo, 3);
            } else {
                parkingGrid.setAdapter(null);
            }
        }

    }

    /**
     * Builds a fixed legend from two parallel arrays, so titles and colors must keep the same
     * length and order; the first four entries get type "0" and the rest type "1".
     */
    private void showExplainDialog() {

        String[] titles = new String[]{"实际进港", "实际出港", "计划进港", "计划出港", "实际使用", "预测使用", "C级预警", "B级预警", "A级预警", "实际停机位", "常规机位线"};
        int[] colors = new int[]{getResources().getColor(R.color.bg_25A03A), getResources().getColor(R.color.bg_00a0e9), getResources().getColor(R.color.bg_52DD69), getResources().getColor(R.color.bg_8ad4f6), getResources().getColor(R.color.bg_E93399), getResources().getColor(R.color.bg_AD4EE4), getResources().getColor(R.color.bg_ffff00), getResources().getColor(R.color.bg_ec8b2c), getResources().getColor(R.color.bg_e5004f), getResources().getColor(R.color.bg_22ac38), getResources().getColor(R.color.bg_9e1338)};
        List<ModelDAIndexExplain> list = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            ModelDAIndexExplain model = new ModelDAIndexExplain();
            model.setColor(colors[i]);
            model.setName(titles[i]);
            model.setType((i < 4) ? "0" : "1");
            list.add(model);
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_data_analysis_index, null);
        GridView indexGridView = contentView.findViewById(R.id.grid_view);
        IndexExplainAdapter adapter = new IndexExplainAdapter(getActivity());
        indexGridView.setAdapter(adapter);
        adapter.appendToList(list);
        builder.setView(contentView);
        // show creates and displays the dialog, and the confirm button is looked up in the same
        // content view so that it can dismiss it.
        final Dialog dialog = builder.show();
        Button confirmBtn = contentView.findViewById(R.id.confirm);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Returns early when arrivals are already selected, avoiding a redraw that would change
     * nothing.
     */
    private void selectFlightIn() {
        if (flightInButton.isSelected()) {
            return;
        }
        flightInButton.setSelected(true);
        flightOutButton.setSelected(false);
        refreshProgress();
    }

    /**
     * Mirrors selectFlightIn for departures.
     */
    private void selectFlightOut() {
        if (flightOutButton.isSelected()) {
            return;
        }
        flightInButton.setSelected(false);
        flightOutButton.setSelected(true);
        refreshProgress();
    }

    /**
     * Both date buttons lead here, and the new pattern comes from the current selection rather
     * than from which button was tapped. The pattern is saved before the reload because loadIndex
     * reads it from preferences.
     */
    private void toggleDateType() {
        if (dateLeftButton.isSelected()) {
            dateLeftButton.setSelected(false);
            dateRightButton.setSelected(true);
            AppPreferences.getInstance().setDataAnalysisSwitchDate(1);
        } else {
            dateLeftButton.setSelected(true);
            dateRightButton.setSelected(false);
            AppPreferences.getInstance().setDataAnalysisSwitchDate(0);
        }
        loadIndex(1);
        loadParkingPlace(1);
    }

    @Override
    public void onClick(View v) {

        // Taken before the switch so that the menu, airport-state and on-time-rate screens open on
        // the same direction as the dashboard.
        String airPort = flightInButton.isSelected() ? "in" : "out";

        switch (v.getId()) {
            case R.id.btn_date_left:
            case R.id.btn_date_right:
                toggleDateType();
                break;
            case R.id.btn_title_menu:
                startActivity(ActivityDMenu.newIntent(getActivity(), airPort));
                break;
            case R.id.da_btn_flight_in:
                selectFlightIn();
                break;
            case R.id.da_btn_flight_out:
                selectFlightOut();
                break;
            case R.id.explain_dialog:
                showExplainDialog();
                break;
            case R.id.flight_parking_msg:
                startActivity(ActivityDParkingPlace.createIntent(getActivity()));
                AppUtil.reportEvent("DAUA_Type_Main_ParkingState");//停机位情况
                break;
            case R.id.in_or_out_current_detail_status:
                startActivity(ActivityDInOrOutDetail.newIntent(getActivity(), airPort));
                AppUtil.reportEvent("DAUA_Type_Main_AirportState");
                break;
            case R.id.flight_safeguard:
                startActivity(ActivityDFlightGuard.newIntent(getActivity()));
                AppUtil.reportEvent("DAUA_Type_Main_CareServiceState");
                break;
            case R.id.initial_pass:
                startActivity(ActivityDInitialDepart.newIntent(getActivity()));
                AppUtil.reportEvent("DAUA_Type_Main_FirstFlightOntimeRate");
                break;
            case R.id.layout_on_time_rate:
                startActivity(ActivityDFlightOnTimeRate.newIntent(getActivity(), airPort));
                AppUtil.reportEvent("DAUA_Type_Main_FlightOntimeRate");
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() instanceof ActivityMain) {
            ((ActivityMain) getActivity()).showTab(getResources().getColor(R.color.bg_title));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be stored before initViews, which finds every view through rootView.
        rootView = view;
        AppPreferences.getInstance().resetLong(this.getClass().getName());
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_data_analysis, container, false);
    }

    /**
     * Caches only data fetched from the network in this instance. The index is saved with its date
     * pattern and fetch time so that loadIndex can restore both; parking is saved with the model
     * alone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (index != null && indexUpdated) {
            ModelHttpCache<ModelDAIndex> c = new ModelHttpCache<>();
            c.setIndexDateType(AppPreferences.getInstance().getDataAnalysisSwitchDate());
            c.setUpdateTime(lastUpdateTime);
            c.setModel(index);
            AppPreferences.getInstance().putCachedObject(className + "_index", c);
        }

        if (parkingPlace != null && parkingUpdated) {
            ModelHttpCache<ModelDAIndexParkingPlace> c = new ModelHttpCache<>();
            c.setModel(parkingPlace);
            AppPreferences.getInstance().putCachedObject(className + "_parking", c);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadData();
            if (getActivity() instanceof ActivityMain) {
                ((ActivityMain) getActivity()).showTab(statusColor);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isShown = false;
        if (getActivity() instanceof ActivityMain) {
            isShown = ((ActivityMain) getActivity()).matchesCurrentTab(this);
        }
        if (isShown) {
            reloadData();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
