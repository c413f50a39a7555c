/*
 * Fetches airline punctuality statistics for the chosen range and direction, drawing a line chart
 * of rates in a list header and listing the airline ranking below it. loadData sends the request,
 * and its observer keeps a fresh model or restores a stored ModelHttpCache (range, date type,
 * direction and model) when the response is null. It then calls renderCompany with a flag marking
 * non-fresh data. setupExtraViews creates the header and chart that renderCompany fills, so it
 * must run first. Direction toggles and pull-to-refresh re-enter loadData, and onDestroyView
 * stores only results fetched by this instance.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.common.adapter.FlightOnTimeAirlineAdapter;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeAirlineCompany;
import com.zenverio.goms.kmg.model.ModelDAFlightOnTimeAirlineCompanyItem;
import com.zenverio.goms.kmg.model.json.ModelFlightOnTimeAirlineCompanyChart;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.view.ValueMarkerView;
import com.zenverio.goms.kmg.view.chart.OnTimeLineChart;
import com.google.gson.reflect.TypeToken;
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

public class FragmentDAFlightOnTimeAirlineCompany extends FragmentDAOnTimeBase implements
        View.OnClickListener {

    private ListView listView;
    private View headerView;
    private OnTimeLineChart lineChart;

    private FlightOnTimeAirlineAdapter adapter;


    /**
     * Model last rendered, either fresh or restored from the store; onDestroyView persists it.
     */
    ModelDAFlightOnTimeAirlineCompany cachedCompany;

    /**
     * True only after a non-null response in this instance, which keeps restored data from being
     * written back.
     */
    boolean cacheLoaded;

    /**
     * Range, date type and direction of the request that produced the last fresh response.
     */
    ModelHttpCache<ModelDAFlightOnTimeAirlineCompany> freshSettings;

    /**
     * Builds one dataset whose point i sits at x = i with y = rate × 100. For example, y 0.923
     * plots as 92.3 and gets colorForScore(92) as its circle colour.
     */
    private LineData buildLineData(List<ModelFlightOnTimeAirlineCompanyChart> chartList) {
        ArrayList<String> xVals = new ArrayList<String>();
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        List<Integer> circleColors = new ArrayList<Integer>();

        int size = chartList.size();
        for (int i = 0; i < size; i++) {
            ModelFlightOnTimeAirlineCompanyChart m = chartList.get(i);
            double rate = m.getY() * 100;
            xVals.add(i, m.getX());
            yVals1.add(new Entry(i, (float) (rate)));

            // The colour uses the percentage truncated to an int, so 79.9 is scored as 79.
            circleColors.add(AppUtil.colorForScore((int) rate));

        }

        // Points sit at integer x indices, so the label is looked up by truncating value to an
        // index into chartList.
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                return index >= 0 && index < chartList.size() ? chartList.get(index).getX() : "";
            }

        });

        // Uses an empty label with values hidden and plots against the left axis; circle colours
        // follow the per-point list built above.
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setCircleColors(circleColors);
        set1.setLineWidth(1.5f);
        set1.setCircleRadius(4.0f);
        set1.setColor(getResources().getColor(R.color.bg_title));
        set1.setDrawValues(false);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);

        LineData data = new LineData();
        data.addDataSet(set1);

        return data;
    }

    @Override
    protected void loadData(int loadType, boolean allowCache) {
        super.loadData(loadType, allowCache);

        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("date_type", tag + "");
        // Direction is "in" only when the in button is selected, and "out" otherwise;
        // requestSettings records the same value.
        params.put("in_or_out", (flightInButton.isSelected() ? "in" : "out"));
        params.put("category", "airlines");

        Map<String, String> optParams = new HashMap<>();
        optParams.put("statistic_pattern", AppPreferences.getInstance().getDataAnalysisSwitchDate() + "");

        // A snapshot of the request's parameters, so freshSettings reflects what was actually sent
        // even if fields change before the response.
        final ModelHttpCache<ModelDAFlightOnTimeAirlineCompany> requestSettings = new ModelHttpCache<>();
        requestSettings.setStartDate(startDate);
        requestSettings.setEndDate(endDate);
        requestSettings.setTypeDate(tag);
        requestSettings.setIn_or_out(flightInButton.isSelected() ? "in" : "out");

        firstDisposable = RequestSigner.request(ApiUrls.getPunctualityRateStatisticUrl(), params, optParams, ModelDAFlightOnTimeAirlineCompany.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(loadType, true) {

                    @Override
                    public void onData(Object o) {
                        // Set to true for any null response, whether a stored result was restored,
                        // an earlier model is still held, or nothing is available.
                        boolean cache = false;
                        if (o != null) {
                            cachedCompany = (ModelDAFlightOnTimeAirlineCompany) o;
                            cacheLoaded = true;
                            freshSettings = requestSettings;
                            AppPreferences.getInstance().recordTime(TAG);

                        } else  {
                            if (cachedCompany == null) {
                                ModelHttpCache<ModelDAFlightOnTimeAirlineCompany> cache1 = AppPreferences.getInstance().getCachedObject(TAG, new TypeToken<ModelHttpCache<ModelDAFlightOnTimeAirlineCompany>>() {
                                });
                                if (cache1 != null) {
                                    // Restoring replaces the live range and date type, so the
                                    // header text shows the stored range.
                                    startDate = cache1.getStartDate();
                                    endDate = cache1.getEndDate();
                                    tag = cache1.getTypeDate();
                                    cachedCompany = cache1.getModel();

                                    // Any stored direction other than "in" selects the out button.
                                    if ("in".equals(cache1.getIn_or_out())) {
                                        flightInButton.setSelected(true);
                                        flightOutButton.setSelected(false);
                                    } else {
                                        flightInButton.setSelected(false);
                                        flightOutButton.setSelected(true);
                                    }
                                }
                            }
                            cache = true;
                        }
                        // Called on every path; renderCompany returns early when no model is held.
                        renderCompany(cachedCompany, cache);
                    }
                });

        // Only loadType 1 passes the disposable to bindDisposable; refresh loads do not.
        if (loadType == 1) {
            bindDisposable(firstDisposable);
        }
    }

    private void renderCompany(ModelDAFlightOnTimeAirlineCompany company, boolean cache) {
        if (company == null) {
            return;
        }
        updateTimeText.setText(startDate + " - " + endDate);


        List<ModelFlightOnTimeAirlineCompanyChart> chartList = company.getStatistic_data_list();
        lineChart.updateData(buildLineData(chartList));
        // A new marker view is attached on every render.
        lineChart.setMarkerView(new ValueMarkerView(getActivity(), R.layout.pop_view_weather_chart, 0));


        // The header is added once and reused on later renders.
        if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView);
        }

        List<ModelDAFlightOnTimeAirlineCompanyItem> mList = company.getRanking_list();
        if (mList != null && mList.size() > 0) {
            // only fresh responses get the empty leading row
            if (!cache) {
                // The empty item is inserted into the model's own list, and onDestroyView stores
                // that same model, so a restored or re-shown model already has the row. The cache
                // flag keeps a second one from being added.
                mList.add(0, new ModelDAFlightOnTimeAirlineCompanyItem());
            }

            // The adapter is created lazily; afterwards it is cleared before appending, so rows
            // from an earlier render do not remain.
            if (adapter == null) {
                adapter = new FlightOnTimeAirlineAdapter(getActivity());
                listView.setAdapter(adapter);
            } else {
                adapter.clear();
            }
            adapter.appendToList(mList);

        } else {
            // A null or empty ranking detaches the adapter, and the next non-empty render creates
            // a fresh one.
            listView.setAdapter(null);
            adapter = null;
        }
    }

    @Override
    protected void setupExtraViews(View rootView) {
        ((TextView) rootView.findViewById(R.id.title_name)).setText(getString(R.string.flight_ontime));
        listView = (ListView) rootView.findViewById(R.id.list_view);

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_data_analysis_flight_ontime_airline_company, null, false);
        lineChart = (OnTimeLineChart) headerView.findViewById(R.id.line_chart);

        // Disables pull-to-refresh for the duration of a chart gesture and re-enables it on UP or
        // CANCEL. Returning false leaves the event to the chart.
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // pull-to-refresh is off while the chart is touched
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                return false;
            }
        });

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when listView, which holds the chart header, is scrolled to
                // the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh loads are type 2 and do not allow cache.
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
        // The in and out buttons share a case, because either tap flips the direction.
        switch (v.getId()) {
            case R.id.btn_date:
                showTimePicker();
                break;
            case R.id.btn_flight_in:
            case R.id.btn_flight_out:
                setPickerButtons();
                break;
            case R.id.btn_more:
                showFilterMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Flips the current direction instead of selecting the tapped button, closes any running
     * refresh indicator, then reloads with type 1 and cache allowed.
     */
    private void setPickerButtons() {
        if (flightInButton.isSelected()) {
            flightInButton.setSelected(false);
            flightOutButton.setSelected(true);
        } else {
            flightInButton.setSelected(true);
            flightOutButton.setSelected(false);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        loadData(1, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the returned view is added by the fragment
        // framework.
        return inflater.inflate(R.layout.fragment_data_analysis_on_time, null);
    }

    /**
     * Stores only data fetched in this instance, with the range and direction it was requested with.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Range and direction come from freshSettings, not from the current fields, which a
        // restore or the date picker may have changed since the fresh response.
        if (cachedCompany != null && cacheLoaded && freshSettings != null) {
            ModelHttpCache<ModelDAFlightOnTimeAirlineCompany> cache = new ModelHttpCache<>();
            cache.setStartDate(freshSettings.getStartDate());
            cache.setEndDate(freshSettings.getEndDate());
            cache.setTypeDate(freshSettings.getTypeDate());
            cache.setIn_or_out(freshSettings.getIn_or_out());
            cache.setModel(cachedCompany);
            AppPreferences.getInstance().putCachedObject(TAG, cache);
        }
    }
}
