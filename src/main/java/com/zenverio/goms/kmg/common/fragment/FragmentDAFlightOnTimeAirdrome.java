/*
 * Fetches airport punctuality statistics for the selected date range and flight direction, then
 * shows them as a combined chart, a pie chart, an overall rate label and one row per pie slice.
 * loadData builds the request from the inherited startDate, endDate and tag plus the in/out button
 * state. Its observer keeps a fresh model, or, when the response is null and nothing is held yet,
 * restores a stored ModelHttpCache together with its range and direction; both paths then call
 * renderAirport. setupExtraViews must run before any render, because it binds the views
 * renderAirport uses. Direction toggles and pull-to-refresh both re-enter loadData, and
 * onDestroyView writes back only results fetched by this instance.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.model.json.ModelDAFlightOnTimeAirport;
import com.zenverio.goms.kmg.model.json.ModelDAXYColorStr;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;
import com.zenverio.goms.kmg.view.chart.FlightOnTimeCombinedChart;
import com.zenverio.goms.kmg.view.chart.GOMSAnalysisPieChart;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentDAFlightOnTimeAirdrome extends FragmentDAOnTimeBase implements View.OnClickListener {

    private ScrollView scrollView;
    private FlightOnTimeCombinedChart combinedChart;
    private GOMSAnalysisPieChart pieChart;
    private LinearLayout dataLayout;

    private View rootView;

    private String inOrOut = "all";

    /**
     * Model last rendered, set either from a fresh response or from the restored store entry;
     * onDestroyView persists it.
     */
    ModelDAFlightOnTimeAirport cachedAirport;

    /**
     * Becomes true only when a non-null response arrives in this instance, so data restored from
     * the store is never written back as if it were fresh.
     */
    boolean cacheLoaded;

    /**
     * Range, date type and direction of the request that produced the last fresh response.
     */
    ModelHttpCache<ModelDAFlightOnTimeAirport> freshSettings;

    @Override
    protected void loadData(int loadType, boolean allowCache) {
        super.loadData(loadType, allowCache);

        Map<String, String> params = new HashMap<>();
        params.put("uid", AppPreferences.getInstance().getUserIdKey());
        params.put("start_date", startDate);
        params.put("end_date", endDate);
        params.put("date_type", tag + "");
        // Direction comes from button selection alone: in selected sends "in", anything else sends
        // "out". requestSettings below applies the same rule, so the stored settings match what
        // was sent.
        params.put("in_or_out", (flightInButton.isSelected() ? "in" : "out"));
        params.put("category", "airport");

        Map<String, String> optParams = new HashMap<>();
        optParams.put("statistic_pattern", AppPreferences.getInstance().getDataAnalysisSwitchDate() + "");

        // Captured before the asynchronous call, so a change to startDate or tag while the request
        // is in flight does not alter what is recorded as freshSettings.
        final ModelHttpCache<ModelDAFlightOnTimeAirport> requestSettings = new ModelHttpCache<>();
        requestSettings.setStartDate(startDate);
        requestSettings.setEndDate(endDate);
        requestSettings.setTypeDate(tag);
        requestSettings.setIn_or_out(flightInButton.isSelected() ? "in" : "out");

        // The request runs on the IO scheduler and its result is delivered on the main thread,
        // where onData touches views.
        firstDisposable = RequestSigner.request(ApiUrls.getPunctualityRateStatisticUrl(), params, optParams, ModelDAFlightOnTimeAirport.class)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(loadType, true) {
                    @Override
                    public void onData(Object o) {
                        if (o != null) {
                            cachedAirport = (ModelDAFlightOnTimeAirport) o;
                            cacheLoaded = true;
                            freshSettings = requestSettings;
                            // Records a time under this fragment's TAG, the same key used to store
                            // and restore its cached result.
                            AppPreferences.getInstance().recordTime(TAG);
                        } else if (cachedAirport == null) {
                            // no fresh data: fall back to the last stored result
                            ModelHttpCache<ModelDAFlightOnTimeAirport> cache = AppPreferences.getInstance().getCachedObject(TAG, new TypeToken<ModelHttpCache<ModelDAFlightOnTimeAirport>>() {
                            });
                            if (cache != null) {
                                // Restoring overwrites the live range and date type, so the header
                                // label and the date pattern used in renderAirport describe the
                                // stored data, not the request that returned nothing.
                                startDate = cache.getStartDate();
                                endDate = cache.getEndDate();
                                tag = cache.getTypeDate();
                                cachedAirport = cache.getModel();

                                // Any stored direction other than "in", including null, selects
                                // the out button.
                                if ("in".equals(cache.getIn_or_out())) {
                                    flightInButton.setSelected(true);
                                    flightOutButton.setSelected(false);
                                } else {
                                    flightInButton.setSelected(false);
                                    flightOutButton.setSelected(true);
                                }
                            }

                        }

                        // Reached on every path; when no model is held, renderAirport returns at
                        // once and the views keep their previous content.
                        renderAirport(cachedAirport);
                    }
                });

        // Only loadType 1 hands the disposable to bindDisposable; pull-to-refresh loads (type 2)
        // do not.
        if (loadType == 1) {
            bindDisposable(firstDisposable);
        }

    }

    /**
     * Needs setupExtraViews to have bound rootView, the charts and dataLayout first.
     */
    private void renderAirport(ModelDAFlightOnTimeAirport airport) {
        if (airport == null)
            return;

        updateTimeText.setText(startDate + " - " + endDate);

        // Limit lines are cleared before showAirport draws, so repeated renders do not stack them.
        combinedChart.getXAxis().removeAllLimitLines();
        combinedChart.showAirport(getContext(), airport, AppUtil.getDatePattern(tag));

        List<ModelDAXYColorStr> pieData = airport.getPie_chart_data();

        pieChart.loadPieData(getActivity(), pieData, 0);
        if (pieData != null) {
            int size = pieData.size();
            // Each slice whose x label matches one of two fixed labels, ignoring case, is
            // highlighted by its index in dataset 0.
            for (int i = 0; i < size; i++) {
                ModelDAXYColorStr m = pieData.get(i);
                if ("\u6b63\u5e38\u8fdb\u6e2f".equalsIgnoreCase(m.getX()) || "\u6b63\u5e38\u51fa\u6e2f".equalsIgnoreCase(m.getX())) {
                    pieChart.highlightValue(i, 0);
                }
            }
        }
        // The rate is a fraction; for example, 0.8765 becomes formatDecimal(87.65) followed by
        // "%". Zero or a negative value shows "--".
        if (airport.getPunctuality_rate() > 0) {
            TextView onTimeRateText = (TextView) rootView.findViewById(R.id.on_time_rate);
            onTimeRateText.setText(GeneralUtils.formatDecimal(airport.getPunctuality_rate() * 100) + "%");
        } else {
            TextView onTimeRateText = (TextView) rootView.findViewById(R.id.on_time_rate);
            onTimeRateText.setText("--");
        }


        // Rows are rebuilt from scratch on each render, so earlier results never stay below new
        // ones.
        if (dataLayout.getChildCount() > 0) {
            dataLayout.removeAllViews();
        }

        if (pieData != null) {
            for (ModelDAXYColorStr pieItem : pieData) {
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                // Inflated with a null parent, so the row's root layout params from XML are not
                // applied, and it is added to dataLayout afterwards.
                View child = inflater.inflate(R.layout.child_layout_data_analysis_on_time_rate, null);

                ImageView statusImage = (ImageView) child.findViewById(R.id.status_image);
                GeneralUtils.tintImage(statusImage, GeneralUtils.parseColor(pieItem.getColor()));

                TextView typeText = (TextView) child.findViewById(R.id.type);
                typeText.setText(GeneralUtils.toDisplayText(pieItem.getX()));

                TextView numText = (TextView) child.findViewById(R.id.num);
                // The count is truncated to an int; for example, 12.7 shows as "12".
                numText.setText((int) pieItem.getY() + "");

                dataLayout.addView(child);
            }
        }

        rootView.findViewById(R.id.layout_on_time_rate).invalidate();
    }

    @Override
    protected void setupExtraViews(View rootView) {
        // Kept because renderAirport looks up on_time_rate and layout_on_time_rate through it.
        this.rootView = rootView;

        TextView typeTitle = (TextView) rootView.findViewById(R.id.title_name);
        typeTitle.setText(getString(R.string.flight_ontime));

        TextView titleTextView = (TextView) rootView.findViewById(R.id.title_label);
        titleTextView.setText(getString(R.string.flight_ontime_airdrome));

        typeTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);

        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        combinedChart = (FlightOnTimeCombinedChart) rootView.findViewById(R.id.on_time_combined_chart);
        pieChart = (GOMSAnalysisPieChart) rootView.findViewById(R.id.pie_chart);
        dataLayout = (LinearLayout) rootView.findViewById(R.id.layout_on_time_rate_data);

        View moreBtn = rootView.findViewById(R.id.image_btn_ontime_detail);
        moreBtn.setVisibility(View.GONE);

        refreshLayout.disableWhenHorizontalMove(true);
        // A pull is allowed only when scrollView cannot scroll further up.
        refreshLayout.setPtrHandler(new PtrHandler() {
                                        @Override
                                        public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                                            return PtrDefaultHandler.checkContentCanBePulledDown(frame, scrollView, header);
                                        }

                                        @Override
                                        public void onRefreshBegin(PtrFrameLayout frame) {
                                            // A refresh load is type 2 with cache disallowed.
                                            loadData(2, false);
                                        }
                                    }

        );

        // During a gesture on the chart, pull-to-refresh is disabled and the parent is asked not
        // to intercept, so drags stay with the chart. UP or CANCEL restores both. The isEnabled
        // guard applies the disabling once per gesture, and returning false lets the chart still
        // handle the event.
        combinedChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtil.logInfo(TAG, "ontouch " + event.getAction());

                // while the chart is touched, pull-to-refresh and parent interception are off
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    refreshLayout.setEnabled(true);
                    if (combinedChart.getParent() != null) {
                        combinedChart.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    if (refreshLayout.isEnabled()) {
                        refreshLayout.setEnabled(false);
                        if (combinedChart.getParent() != null) {
                            combinedChart.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                return false;
            }
        });


        ((ImageView) rootView.findViewById(R.id.legend_1)).setColorFilter(getResources().
                getColor(R.color.bg_48cdc5), PorterDuff.Mode.SRC_IN);

        ((ImageView) rootView.findViewById(R.id.legend_2)).setColorFilter(getResources().
                getColor(R.color.bg_a3e6e2), PorterDuff.Mode.SRC_IN);

        ((ImageView) rootView.findViewById(R.id.legend_3)).setColorFilter(getResources().
                getColor(R.color.bg_47cc9f), PorterDuff.Mode.SRC_IN);

        ((ImageView) rootView.findViewById(R.id.legend_4)).setColorFilter(getResources().
                getColor(R.color.bg_f0d07d), PorterDuff.Mode.SRC_IN);

        ((ImageView) rootView.findViewById(R.id.legend_5)).setColorFilter(getResources().
                getColor(R.color.bg_fa6c61), PorterDuff.Mode.SRC_IN);

        ((ImageView) rootView.findViewById(R.id.legend_6)).setColorFilter(getResources().
                getColor(R.color.bg_fed67b), PorterDuff.Mode.SRC_IN);

        ((ImageView) rootView.findViewById(R.id.legend_7)).setColorFilter(getResources().
                getColor(R.color.bg_f89679), PorterDuff.Mode.SRC_IN);

        ((ImageView) rootView.findViewById(R.id.legend_8)).setColorFilter(getResources().
                getColor(R.color.bg_fc744c), PorterDuff.Mode.SRC_IN);

        ((ImageView) rootView.findViewById(R.id.legend_9)).setColorFilter(getResources().
                getColor(R.color.bg_ed2f41), PorterDuff.Mode.SRC_IN);
        // The date button is hidden by default in the shared layout's handling, so it is made
        // visible here before its listener is attached.
        rootView.findViewById(R.id.btn_date).setVisibility(View.VISIBLE);


        rootView.findViewById(R.id.btn_date).setOnClickListener(this);
        moreButton.setOnClickListener(this);
        flightInButton.setOnClickListener(this);
        flightOutButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // The in and out buttons share one case, since either tap flips the direction.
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
     * Flips the current selection rather than selecting the tapped button, so tapping the
     * already-selected button also switches direction.
     */
    private void setPickerButtons() {
        if (flightInButton.isSelected()) {
            flightInButton.setSelected(false);
            flightOutButton.setSelected(true);
        } else {
            flightInButton.setSelected(true);
            flightOutButton.setSelected(false);
        }
        // An active pull-to-refresh indicator is closed because the type 1 load that follows takes
        // its place.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
        loadData(1, true);
    }


    /**
     * Without arguments inOrOut keeps "all". With arguments but no "key_in_or_out" it becomes
     * "in".
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            inOrOut = args.getString("key_in_or_out", "in");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment framework adds the returned view.
        return inflater.inflate(R.layout.fragment_data_analysis_flight_on_time_airdome, null);
    }

    /**
     * Stores only data fetched in this instance, together with the range and direction it was
     * requested with. A
     * later instance can then show it when its request returns no data.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Copies range and direction from freshSettings rather than the current fields, because a
        // restore or the date picker may have changed startDate, endDate or tag since the fresh
        // response.
        if (cachedAirport != null && cacheLoaded && freshSettings != null) {
            ModelHttpCache<ModelDAFlightOnTimeAirport> cache = new ModelHttpCache<>();
            cache.setStartDate(freshSettings.getStartDate());
            cache.setEndDate(freshSettings.getEndDate());
            cache.setTypeDate(freshSettings.getTypeDate());
            cache.setIn_or_out(freshSettings.getIn_or_out());
            cache.setModel(cachedAirport);
            AppPreferences.getInstance().putCachedObject(TAG, cache);
        }
    }

}
