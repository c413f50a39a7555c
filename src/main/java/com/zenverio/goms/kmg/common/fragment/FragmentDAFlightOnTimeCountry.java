/*
 * Shows flight on-time rates by country for a chosen date range and direction (in or out), as a
 * line chart in the list header above a ranking list. loadData sends the request, and its observer
 * passes either the fresh model or a cached one to updateContent. updateContent fills the header
 * chart through buildLineData and configureDataSet, then fills the ranking adapter. The date
 * range, date type and direction buttons are shared fields read by both the request and the chart
 * axis. onDestroyView saves the last fresh model with the settings that produced it, and a later
 * failed request can restore both.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.common.adapter.FlightOnTimeCountryAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeCountry;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeCountryChart;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeCountryItem;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.view.ValueMarkerView;
import com.zenverio.goms.kmg.view.chart.OnTimeLineChart;
import com.zenverio.goms.kmg.view.custom.TouchListView;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentDAFlightOnTimeCountry extends FragmentDAOnTimeBase implements View.OnClickListener {

    /**
     * Model shown on screen, either from the last fresh response or restored from the stored
     * cache; updateContent is always given this object.
     */
    ModelDAFlightOnTimeCountry cachedData;
    /**
     * Set only when a fresh response arrives; onDestroyView saves the cache only when it is set,
     * so a model that came from the cache is not written back.
     */
    boolean dataReceived;
    /**
     * Range, date type and direction of the request that produced the last fresh response.
     */
    ModelHttpCache<ModelDAFlightOnTimeCountry> freshSettings;

    /**
     * Inflated inside headerView rather than the root layout, so it scrolls with the list as its
     * header.
     */
    private OnTimeLineChart chart;
    private TouchListView listView;
    private View headerView;

    /**
     * Created on the first non-empty ranking and reused afterwards; set to null whenever a
     * response has no ranking rows.
     */
    private FlightOnTimeCountryAdapter rankingAdapter;

    @Override
    protected void loadData(int requestType, boolean showLoadingView) {
        // The base class runs first, before the parameters below read startDate, endDate, tag and
        // the button state.
        super.loadData(requestType, showLoadingView);

        Map<String, String> timeParams = new HashMap<>();
        timeParams.put("uid", AppPreferences.getInstance().getUserIdKey());
        timeParams.put("start_date", startDate);
        timeParams.put("end_date", endDate);
        // tag is the date type; concatenating it with an empty string turns it into the string
        // value the parameter map needs.
        timeParams.put("date_type", tag + "");
        // Must match the direction stored in requestSettings below, because the restore path turns
        // that string back into button selection.
        timeParams.put("in_or_out", flightInButton.isSelected() ? "in" : "out");
        timeParams.put("category", "world");

        Map<String, String> configParams = new HashMap<>();
        configParams.put("statistic_pattern", AppPreferences.getInstance().getDataAnalysisSwitchDate() + "");

        // Snapshot of this request's settings. It is final so the observer can keep it, and it
        // becomes freshSettings only if this request returns data.
        final ModelHttpCache<ModelDAFlightOnTimeCountry> requestSettings = new ModelHttpCache<>();
        requestSettings.setStartDate(startDate);
        requestSettings.setEndDate(endDate);
        requestSettings.setTypeDate(tag);
        requestSettings.setIn_or_out(flightInButton.isSelected() ? "in" : "out");

        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the observer changes views and fields.
        firstDisposable = RequestSigner.request(
                ApiUrls.getPunctualityRateStatisticUrl(), timeParams, configParams, ModelDAFlightOnTimeCountry.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(requestType, true){

                    @Override
                    public void onData(Object object) {
                        // A non-null object is a fresh response. Null means no fresh data, and the
                        // screen falls back to cachedData or the stored cache.
                        boolean fromCache = false;
                        if (object != null) {
                            cachedData = (ModelDAFlightOnTimeCountry) object;
                            dataReceived = true;
                            freshSettings = requestSettings;
                            // Records a time under this class's key in the preferences when fresh
                            // data arrives.
                            AppPreferences.getInstance().recordTime(className);
                        } else {
                            // The stored cache is read only when nothing is in memory yet. Once a
                            // model is shown, a later failure keeps showing it instead of loading
                            // older stored data.
                            if (cachedData == null) {
                                ModelHttpCache<ModelDAFlightOnTimeCountry> cache =
                                        AppPreferences.getInstance().getCachedObject(className,
                                                new com.google.gson.reflect.TypeToken<ModelHttpCache<ModelDAFlightOnTimeCountry>>() {});
                                if (cache != null) {
                                    // The range, date type and direction are replaced with the
                                    // cached ones, so the time text and the chart axis pattern
                                    // match the restored model and not the user's latest choice.
                                    startDate = cache.getStartDate();
                                    endDate = cache.getEndDate();
                                    tag = cache.getTypeDate();
                                    cachedData = cache.getModel();

                                    String in_or_out = cache.getIn_or_out();
                                    // Any value other than "in", including null, selects the out
                                    // button.
                                    if ("in".equals(in_or_out)) {
                                        flightInButton.setSelected(true);
                                        flightOutButton.setSelected(false);
                                    } else {
                                        flightInButton.setSelected(false);
                                        flightOutButton.setSelected(true);
                                    }
                                }
                            }
                            fromCache = true;
                        }
                        // Runs on both paths; updateContent returns at once if the model is still
                        // null, for example when no response or stored cache exists.
                        updateContent(cachedData, fromCache);
                    }

                });
        // request type 1 is the initial load
        if (requestType == 1) {
            // Only the initial load is bound here. Pull-to-refresh (type 2) and the other reloads
            // store their subscription in firstDisposable without this call.
            bindDisposable(firstDisposable);
        }
    }

    @Override
    protected void setupExtraViews(View rootView) {
        //Header
        TextView headText = (TextView) rootView.findViewById(R.id.title_name);
        headText.setText(getString(R.string.flight_ontime));
        headText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

        //ListView
        listView = (TouchListView) rootView.findViewById(R.id.list_view);

        // Inflated with a null parent so it can be added as a list header later, and removed and
        // re-added on each update.
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.headview_data_analysis_flight_ontime_country, null, false);
        chart = (OnTimeLineChart) headerView.findViewById(R.id.line_chart);
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Pull-to-refresh is turned off while a finger moves on the chart, so horizontal
                // drags go to the chart, and turned back on at release or cancel. Returning false
                // lets the chart still handle the event.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    refreshLayout.setEnabled(true);
                } else {
                    if (refreshLayout.isEnabled()) {
                        refreshLayout.setEnabled(false);
                    }
                }
                return false;
            }
        });

        //LIST
        TextView labelList = (TextView) headerView.findViewById(R.id.label_list);
        labelList.setText(getString(R.string.normal_rate_rank));

        //Legend
        ImageView legendDomestic = (ImageView) headerView.findViewById(R.id.legend_domestic);
        // The legend icons are tinted with the same colours buildLineData uses for the domestic
        // and international lines.
        legendDomestic.setColorFilter(getResources().getColor(R.color.bg_f3d237));
        ImageView legendInternational = (ImageView) headerView.findViewById(R.id.legend_international);
        legendInternational.setColorFilter(getResources().getColor(R.color.bg_47a2cc));

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the list, not the header chart alone, can no longer
                // scroll up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Type 2 reloads without the loading view, because the pull-to-refresh header
                // already shows progress.
                loadData(2, false);
            }
        });

        rootView.findViewById(R.id.btn_date).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.btn_date).setOnClickListener(this);
        moreButton.setOnClickListener(this);
        flightInButton.setOnClickListener(this);
        flightOutButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_date:
                showTimePicker();
                break;
            case R.id.btn_more:
                showFilterMenu();
                break;
            case R.id.btn_flight_in:
            case R.id.btn_flight_out:
                // Both direction buttons toggle the pair and reload, so tapping the already
                // selected button also switches direction.
                setPickerButtons();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent; setupExtraViews is expected to receive this
        // root view to find its children.
        return inflater.inflate(R.layout.fragment_data_analysis_on_time, null);
    }

    private void updateContent(ModelDAFlightOnTimeCountry data, boolean fromCache) {
        if (data == null) {
            return;
        }
        //Header
        updateTimeText.setText(startDate + " - " + endDate);

        //Chart
        if (headerView != null) {
            // The header is removed before it may be added again below, so repeated updates do not
            // stack copies, and a response without chart points leaves no stale chart.
            listView.removeHeaderView(headerView);
        } else {
            if (listView.getHeaderViewsCount() > 0) {
                listView.removeAllViews();
            }
        }

        List<ModelDAFlightOnTimeCountryChart> chartList = data.getStatistic_data_list();
        // The chart header is shown only when there are chart points. An empty or null list hides
        // it.
        if (chartList != null && chartList.size() > 0) {
            LineData chartData = buildLineData(chartList);
            chart.updateData(chartData);
            // A new marker is set on each update for the tapped-point popup.
            chart.setMarker(new ValueMarkerView(getActivity(), R.layout.pop_view_weather_chart, 0));
            listView.addHeaderView(headerView);
        }

        //Ranking
        List<ModelDAFlightOnTimeCountryItem> rankingList = data.getRanking_list();
        if (rankingList != null && rankingList.size() > 0) {
            // A fresh list gets an empty item at index 0 ahead of the ranking rows. Cached data is
            // the same object that already went through this step, so it is not inserted twice
            // when shown again.
            if (!fromCache) {
                rankingList.add(0, new ModelDAFlightOnTimeCountryItem());
            }
            if (rankingAdapter == null) {
                rankingAdapter = new FlightOnTimeCountryAdapter(getActivity());
                listView.setAdapter(rankingAdapter);
            } else {
                rankingAdapter.clear();
            }
            // Whether the adapter was just created or cleared, it now holds only this response's
            // rows.
            rankingAdapter.appendToList(rankingList);
        } else {
            // With no ranking rows the list has no adapter, and the next non-empty ranking creates
            // a new one.
            listView.setAdapter(null);
            rankingAdapter = null;
        }
    }

    /**
     * Splits each series into actual points (past) and estimate points (future) by comparing each
     * x label with the current time rounded to the date type's pattern. Returns null when no data
     * set has points.
     */
    private LineData buildLineData(final List<ModelDAFlightOnTimeCountryChart> chartList) {
        ArrayList<Entry> airportActual = new ArrayList<>();
        ArrayList<Entry> domesticActual = new ArrayList<>();
        ArrayList<Entry> internationalActual = new ArrayList<>();
        ArrayList<Entry> airportEstimate = new ArrayList<>();
        ArrayList<Entry> domesticEstimate = new ArrayList<>();
        ArrayList<Entry> internationalEstimate = new ArrayList<>();

        List<Integer> actualAirportColor = new ArrayList<>();
        List<Integer> actualDomesticColor = new ArrayList<>();
        List<Integer> actualInternationalColor = new ArrayList<>();
        List<Integer> estimateAirportColor = new ArrayList<>();
        List<Integer> estimateDomesticColor = new ArrayList<>();
        List<Integer> estimateInternationalColor = new ArrayList<>();

        // Entries use the list index as their x value, so the axis formatter below can map an x
        // value back to chartList to get its label.
        final int size = chartList.size();
        String pattern = AppUtil.getDatePattern(tag);
        // Rounding now through the same pattern lets an item for the current period compare as
        // equal. With a day pattern, any time today rounds to the same value as today's label.
        long currentTimeMillis = DateUtil.roundTripMillis(pattern, System.currentTimeMillis());
        for (int i = 0; i < size; i++) {
            ModelDAFlightOnTimeCountryChart item = chartList.get(i);
            long valueMillis = DateUtil.parseToMillis(pattern, item.getX());
            // Rates arrive as fractions and are scaled to percent. For example, 0.873 becomes 87.3
            // for the entry and 87 after the int cast for the circle colour.
            if (valueMillis < currentTimeMillis) {
                double airportValue100 = item.getAirport() * 100.0d;
                double domesticValue100 = item.getDomestic() * 100.0d;
                double internationalValue100 = item.getInternational() * 100.0d;
                airportActual.add(new Entry(i, (float) airportValue100));
                domesticActual.add(new Entry(i, (float) domesticValue100));
                internationalActual.add(new Entry(i, (float) internationalValue100));
                actualAirportColor.add(AppUtil.colorForScore((int) airportValue100));
                actualDomesticColor.add(AppUtil.colorForScore((int) domesticValue100));
                actualInternationalColor.add(AppUtil.colorForScore((int) internationalValue100));
            } else if (valueMillis > currentTimeMillis) {
                double airportValue100 = item.getEstimate_airport() * 100.0d;
                double domesticValue100 = item.getEstimate_domestic() * 100.0d;
                double internationalValue100 = item.getEstimate_international() * 100.0d;
                airportEstimate.add(new Entry(i, (float) airportValue100));
                domesticEstimate.add(new Entry(i, (float) domesticValue100));
                internationalEstimate.add(new Entry(i, (float) internationalValue100));
                estimateAirportColor.add(AppUtil.colorForScore((int) airportValue100));
                estimateDomesticColor.add(AppUtil.colorForScore((int) domesticValue100));
                estimateInternationalColor.add(AppUtil.colorForScore((int) internationalValue100));
            } else {
                double airportActualValue100 = item.getAirport() * 100.0d;
                double domesticActualValue100 = item.getDomestic() * 100.0d;
                double internationalActualValue100 = item.getInternational() * 100.0d;
                airportActual.add(new Entry(i, (float) airportActualValue100));
                airportEstimate.add(new Entry(i, (float) airportActualValue100));
                domesticActual.add(new Entry(i, (float) domesticActualValue100));
                domesticEstimate.add(new Entry(i, (float) domesticActualValue100));
                internationalActual.add(new Entry(i, (float) internationalActualValue100));
                internationalEstimate.add(new Entry(i, (float) internationalActualValue100));
                actualAirportColor.add(AppUtil.colorForScore((int) airportActualValue100));
                estimateAirportColor.add(AppUtil.colorForScore((int) airportActualValue100));
                actualDomesticColor.add(AppUtil.colorForScore((int) domesticActualValue100));
                estimateDomesticColor.add(AppUtil.colorForScore((int) domesticActualValue100));
                actualInternationalColor.add(AppUtil.colorForScore((int) internationalActualValue100));
                estimateInternationalColor.add(AppUtil.colorForScore((int) internationalActualValue100));
            }
        }

        LineData data = new LineData();

        // Each line's colour is fixed per series, while the colour of each circle comes from the
        // score lists built above.
        int airportColor = getResources().getColor(R.color.bg_42e77c);
        int domesticColor = getResources().getColor(R.color.bg_f3d237);
        int internationalColor = getResources().getColor(R.color.bg_47a2cc);

        // A set is added only if it has points. An empty set, such as the estimates when every
        // label is in the past, is left out.
        if (airportActual.size() > 0) {
            LineDataSet actualAirportSet = new LineDataSet(airportActual, "");
            configureDataSet(actualAirportSet, actualAirportColor, airportColor, false);
            data.addDataSet(actualAirportSet);
        }
        if (airportEstimate.size() > 0) {
            LineDataSet estimateAirportSet = new LineDataSet(airportEstimate, "");
            configureDataSet(estimateAirportSet, estimateAirportColor, airportColor, true);
            data.addDataSet(estimateAirportSet);
        }

        if (domesticActual.size() > 0) {
            LineDataSet actualDomesticSet = new LineDataSet(domesticActual, "");
            configureDataSet(actualDomesticSet, actualDomesticColor, domesticColor, false);
            data.addDataSet(actualDomesticSet);
        }
        if (domesticEstimate.size() > 0) {
            LineDataSet estimateDomesticSet = new LineDataSet(domesticEstimate, "");
            configureDataSet(estimateDomesticSet, estimateDomesticColor, domesticColor, true);
            data.addDataSet(estimateDomesticSet);
        }

        if (internationalActual.size() > 0) {
            LineDataSet actualInternationalSet = new LineDataSet(internationalActual, "");
            configureDataSet(actualInternationalSet, actualInternationalColor, internationalColor, false);
            data.addDataSet(actualInternationalSet);
        }
        if (internationalEstimate.size() > 0) {
            LineDataSet estimateInternationalSet = new LineDataSet(internationalEstimate, "");
            configureDataSet(estimateInternationalSet, estimateInternationalColor, internationalColor, true);
            data.addDataSet(estimateInternationalSet);
        }

        // The axis formatter is set only when something will be drawn.
        if (data.getDataSetCount() > 0) {
            final String pattern2 = AppUtil.getDatePattern(tag);
            chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    int index = (int) value;
                    // The chart may ask for labels outside the data range, and those get an empty
                    // label instead of an index error.
                    if (index < 0 || index >= chartList.size()) {
                        return "";
                    }
                    return GeneralUtils.getValueOrNoData(AppUtil.formatElapsed(pattern2, chartList.get(index).getX()));
                }
            });
            return data;
        }
        return null;
    }

    /**
     * Circle colours must be in the same order as the entries, one per point, as built in
     * buildLineData. Estimate sets get a dashed line, 10 units drawn and 5 skipped.
     */
    private void configureDataSet(LineDataSet dataSet, List<Integer> circleColors, int color, boolean isDashedLine) {
        dataSet.setCircleColors(circleColors);
        dataSet.setColor(color);
        dataSet.setDrawValues(false);
        dataSet.setLineWidth(1.5f);
        dataSet.setCircleRadius(4f);
        dataSet.setCircleColorHole(Color.WHITE);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        if (isDashedLine) {
            dataSet.enableDashedLine(10f, 5f, 0f);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The cache is written only after a fresh response, and it takes the range, date type and
        // direction from freshSettings, so the stored settings describe the stored model rather
        // than what the picker shows now.
        if (cachedData != null && dataReceived && freshSettings != null) {
            ModelHttpCache<ModelDAFlightOnTimeCountry> cacheObject = new ModelHttpCache<>();
            cacheObject.setStartDate(freshSettings.getStartDate());
            cacheObject.setEndDate(freshSettings.getEndDate());
            cacheObject.setTypeDate(freshSettings.getTypeDate());
            // This is the value that was sent as "in_or_out" in loadData.
            cacheObject.setIn_or_out(freshSettings.getIn_or_out());
            cacheObject.setModel(cachedData);

            // Stored under this class's key, the same key loadData reads when it falls back to the
            // cache.
            AppPreferences.getInstance().putCachedObject(className, cacheObject);
        }
    }

    private void setPickerButtons() {
        // Swaps which direction button is selected; loadData then reads the new selection for the
        // "in_or_out" parameter.
        if (flightInButton.isSelected()) {
            flightInButton.setSelected(false);
            flightOutButton.setSelected(true);
        } else {
            flightInButton.setSelected(true);
            flightOutButton.setSelected(false);
        }
        // Any pull-to-refresh still animating is ended before the new request, which shows the
        // full loading view instead.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        loadData(1, true);
    }

}
