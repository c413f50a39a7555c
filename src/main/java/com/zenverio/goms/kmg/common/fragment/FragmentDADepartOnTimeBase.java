/*
 * Shows a departure on-time rate screen with a line chart in the list header and a list of rate
 * rows below it, for a date range and a date type held in `tag` ("h", "d" or anything else,
 * treated as monthly). Subclasses supply the title, list label, request URL and x-axis date
 * formatting by overriding the hooks that return null here. `loadData` sends the range to the
 * server and passes the response, or a cached copy when there is none, to `showRate`, which
 * rebuilds the header and the list. The date picker, pull-to-refresh, staleness checks on resume
 * and on unhide, and the fragment switch menu all change the range fields and then call
 * `loadData`. A response that came from the network is saved per `className` in `onDestroyView`
 * and read back when a later request returns no data.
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
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityDDepartOnTimeRate;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.adapter.DepartOnTimeRateAdapter;
import com.zenverio.goms.kmg.common.popup.MoreMenuPopup;
import com.zenverio.goms.kmg.network.RequestSigner;
import com.zenverio.goms.kmg.model.json.ModelDADepartOnTimeRate;
import com.zenverio.goms.kmg.model.json.ModelDADepartOnTimeRateItem;
import com.zenverio.goms.kmg.model.json.ModelDAXY;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.model.json.ModelHttpCache;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;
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
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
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

public class FragmentDADepartOnTimeBase extends DAFragmentBase implements View.OnClickListener {

    private TextView updateTimeView;
    private ImageButton moreButton;
    private ImageButton dateButton;
    private TouchListView listView;

    private OnTimeLineChart chart;
    private View headerView;

    private DepartOnTimeRateAdapter adapter;
    /**
     * Last model shown; `onData` keeps it across requests so a response with no data can show it
     * again, and `onDestroyView` saves it to the cache.
     */
    ModelDADepartOnTimeRate rate;
    /**
     * Range strings in the format that `AppUtil.getDatePattern(tag)` parses; `showTimePicker`
     * depends on that.
     */
    private String startDate, endDate;

    /**
     * Hook for subclasses; the base returns null, so the title view is set to null unless it is
     * overridden.
     */
    protected String getTitle() {
        return null;
    }

    protected String getListLabel() {
        return null;
    }

    /**
     * Endpoint passed to `RequestSigner.request`; a subclass must override it for `loadData` to
     * have a URL.
     */
    protected String getUrl() {
        return null;
    }

    /**
     * Turns each point's y ratio into a percentage entry at x index i, with a circle colour from
     * the truncated percentage. For example, y 0.873 gives entry (i, 87.3) and the colour for
     * score 87. The x axis maps each index back to that point's x string.
     */
    private LineData buildLineData(final List<ModelDAXY> points) {

        ArrayList<Entry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0, len = points.size(); i < len; i++) {

            double value = points.get(i).getY() * 100.0;
            entries.add(new Entry(i, (float) (value)));
            colors.add(AppUtil.colorForScore((int) value));
        }

        // An empty label leaves the data set unnamed.
        LineDataSet set = new LineDataSet(entries, "");

        set.setDrawCircleHole(true);
        set.setCircleColorHole(getResources().getColor(R.color.white));
        set.setCircleColors(colors);
        set.setLineWidth(2f);
        set.setCircleRadius(4f);
        set.setColor(getResources().getColor(R.color.bg_title));
        // Values are not drawn on the line, so the percentage formatter below only comes into play
        // where the library asks for formatted values.
        set.setDrawValues(false);
        set.setValueFormatter(new IValueFormatter() {

            @Override
            public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
                return GeneralUtils.formatOneDecimal(value) + "%";
            }
        });

        // Chooses the pattern from the current tag: "h" gives hourly, "d" daily, and any other
        // value (including null) monthly. It is captured once, so labels keep the pattern of the
        // tag in force when the data was built.
        final String pattern = "h".equalsIgnoreCase(tag) ? "yyyy-MM-dd HH" : ("d".equalsIgnoreCase(tag) ? "yyyy-MM-dd" : "yyyy-MM");

        chart.getXAxis().setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {

                int index = (int) value;
                // The axis can ask for labels at positions outside the data, such as padding
                // ticks, so out-of-range indices get an empty label instead of throwing.
                if (index < 0 || index >= points.size()) {
                    return "";
                }
                String x = points.get(index).getX();
                return formatDate(pattern, x);
            }
        });

        LineData d = new LineData();
        d.addDataSet(set);
        return d;
    }

    /**
     * Hook for subclasses that turns a raw x string into an axis label using the chosen pattern;
     * the base returns null.
     */
    protected String formatDate(String pattern, String x) {

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with no parent, so root layout params from the XML are not applied against the
        // container.
        return inflater.inflate(R.layout.fragment_data_analysis_on_time, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        initViews(view);
    }

    /**
     * Binds views, sets up pull-to-refresh and sets the initial range. No data is requested here;
     * the first load comes from `onResume` or `onHiddenChanged` when the cache is stale, or from
     * the user.
     */
    private void initViews(View view) {

        ((TextView) view.findViewById(R.id.title_name)).setText(getTitle());
        updateTimeView = view.findViewById(R.id.update_time);
        listView = view.findViewById(R.id.list_view);
        refreshLayout = view.findViewById(R.id.list_view_ptr_frame);
        moreButton = view.findViewById(R.id.btn_more);
        dateButton = view.findViewById(R.id.btn_date);

        moreButton.setVisibility(View.VISIBLE);
        dateButton.setVisibility(View.VISIBLE);

        refreshLayout.disableWhenHorizontalMove(true);
        // Keys the last-refresh time per concrete fragment class, so each subclass keeps its own
        // timestamp.
        refreshLayout.setLastUpdateTimeKey(className);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Request type 2 marks a pull-to-refresh load. Unlike type 1, its disposable is
                // not passed to `bindDisposable` in `loadData`.
                loadData(2);
            }
        });

        Bundle args = getArguments();
        // With no arguments, default range helpers and hourly mode are used. With arguments, the
        // range comes from the bundle written by `showSwitchMenu`, and `typeDate` falls back to
        // "h".
        if (args == null) {

            startDate = AppUtil.getDateFormatByMode();
            endDate = AppUtil.getDateTimePattern();
            tag = "h";
        } else {

            startDate = args.getString("startDate");
            endDate = args.getString("endDate");
            tag = args.getString("typeDate", "h");
        }

        moreButton.setOnClickListener(this);
        dateButton.setOnClickListener(this);
    }

    /**
     * Rebuilds the header and list from a model. `isPlaceHolder` is true when the model did not
     * come from a fresh response; the blank first row is then not added again.
     */
    private void showRate(ModelDADepartOnTimeRate rate, boolean isPlaceHolder) {
        FrameLayout layout = getView().findViewById(R.id.layout_no_permission);
        // The no-permission overlay is tinted even when there is nothing to show, before the null
        // check returns.
        if (layout != null && layout.isShown()) {
            layout.setBackgroundColor(getResources().getColor(R.color.fmk_white_99));
        }
        if (rate == null) {
            return;
        }

        updateTimeView.setText(startDate + " - " + endDate);
        //add header
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        } else if (listView.getHeaderViewsCount() > 0) {
            listView.removeAllViews();
        }

        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.headview_data_analysis_depart_ontime, null, false);
        chart = headerView.findViewById(R.id.line_chart);
        ((TextView) headerView.findViewById(R.id.label_chart)).setText(getString(R.string.depart_ontime_rate));
        ((TextView) headerView.findViewById(R.id.label_list)).setText(getListLabel());

        // While a finger is down on the chart, pull-to-refresh is disabled so horizontal chart
        // drags are not taken as pulls. It is re-enabled on up or cancel. Returning false lets the
        // chart still handle the touch.
        chart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    refreshLayout.setEnabled(true);
                } else {
                    refreshLayout.setEnabled(false);
                }
                return false;
            }
        });

        final List<ModelDAXY> points = rate.getChart();
        // The header, and so the chart, is added to the list only when there are points. With no
        // points the chart is cleared and the header stays detached.
        if (points != null && points.size() > 0) {

            LineData chartData = buildLineData(points);

            chart.updateData(chartData);
            ValueMarkerView mv_weather = new ValueMarkerView(getActivity(), R.layout.pop_view_weather_chart, 0);
            chart.setMarker(mv_weather);
            listView.addHeaderView(headerView);
        } else {
            chart.clear();
        }

        //add list data
        List<ModelDADepartOnTimeRateItem> list = rate.getList();
        if (list != null && list.size() > 0) {
            // A blank item is inserted at index 0 of the model's own list only for fresh data. The
            // stored or cached model already holds that row, so re-showing it with `isPlaceHolder`
            // true does not add a second one.
            if (!isPlaceHolder) {
                list.add(0, new ModelDADepartOnTimeRateItem());
            }
            if (adapter == null || !(adapter instanceof DepartOnTimeRateAdapter)) {
                adapter = new DepartOnTimeRateAdapter(getActivity());
                listView.setAdapter(adapter);
            } else {
                adapter.clear();
            }
            adapter.appendToList(list);
        } else {
            // An empty or missing list detaches the adapter, so the next non-empty result creates
            // a new one.
            listView.setAdapter(null);
            adapter = null;
        }
    }

    /**
     * Requests rates for the current range. `requestType` 1 is used by the picker, resume and
     * unhide; 2 is used by pull-to-refresh.
     */
    private void loadData(int requestType) {

        Map<String, Object> postMap = new HashMap<>();

        postMap.put("uid", AppPreferences.getInstance().getUserIdKey());
        postMap.put("start", startDate);
        postMap.put("end", endDate);
        postMap.put("date_type", tag + "");
        // Snapshots the range and type at request time. If the response arrives after the fields
        // have changed, `freshSettings` still describes what was actually fetched.
        final ModelHttpCache<ModelDADepartOnTimeRate> requestSettings = new ModelHttpCache<>();
        requestSettings.setStartDate(startDate);
        requestSettings.setEndDate(endDate);
        requestSettings.setTypeDate(tag);

        Map<String, Object> internalMap = new HashMap<>();
        int switchIndex = AppPreferences.getInstance().getDataAnalysisSwitchDate();
        // Sends the saved data-analysis switch preference as a string in the second map given to
        // `RequestSigner.request`.
        internalMap.put("statistic_pattern", switchIndex + "");

        firstDisposable = RequestSigner.request(getUrl(), postMap, internalMap, ModelDADepartOnTimeRate.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new FragmentHttpObserver<ModelHttpResponse>(requestType, true) {

                    @Override
                    public void onData(Object data) {

                        // There are three outcomes. Fresh data replaces `rate` and is marked as
                        // loaded from the network. No data and no prior model restores the cached
                        // model along with its range and tag. No data with a prior model shows
                        // that model again as a placeholder.
                        boolean isPlaceHolder = true;
                        if (data != null) {
                            rate = (ModelDADepartOnTimeRate) data;
                            networkLoaded = true;
                            freshSettings = requestSettings;
                            isPlaceHolder = false;
                            AppPreferences.getInstance().recordTime(className);
                        } else if (rate == null) {
                            ModelHttpCache<ModelDADepartOnTimeRate> cached = AppPreferences.getInstance().getCachedObject(className, new TypeToken<ModelHttpCache<ModelDADepartOnTimeRate>>() {
                            });
                            if (cached != null) {
                                // Adopts the cached range and tag so the header text and axis
                                // pattern match the cached model instead of the range that was
                                // requested.
                                startDate = cached.getStartDate();
                                endDate = cached.getEndDate();
                                tag = cached.getTypeDate();
                                rate = cached.getModel();
                            }
                        }

                        showRate(rate, isPlaceHolder);
                    }
                });

        // Only type 1 requests have their disposable passed to `bindDisposable`.
        if (requestType == 1) {
            bindDisposable(firstDisposable);
        }
        
        // The reported event name follows the same three-way split on tag as the axis pattern,
        // with any tag other than "h" or "d" counted as monthly.
        String action = "h".equalsIgnoreCase(tag)
                ? "DAUA_Type_SD_DepOntime_HH"
                : "d".equalsIgnoreCase(tag)
                ? "DAUA_Type_SD_DepOntime_DD"
                : "DAUA_Type_SD_DepOntime_MM";
        AppUtil.reportEvent(action);
    }

    /**
     * Offers two entries. Index 0 switches from the All fragment to the Airdrome fragment, and
     * index 1 switches back. Choosing the entry for the screen already shown does nothing beyond
     * closing the menu.
     */
    protected void showSwitchMenu() {
        List<String> contents = new ArrayList<>();
        contents.add("机场");
        contents.add("基地航司");

        MoreMenuPopup.getInstance().show(getActivity(), moreButton, contents, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long long_index) {
                Class target = null;
                switch (index) {
                    case 0:
                        if (className == FragmentDADepartOnTimeAll.class.getName()) {
                            target = FragmentDADepartOnTimeAirdrome.class;
                        }
                        break;
                    case 1:
                        if (className == FragmentDADepartOnTimeAirdrome.class.getName()) {
                            target = FragmentDADepartOnTimeAll.class;
                        }
                        break;
                }

                MoreMenuPopup.getInstance().dismiss();

                if (target != null) {
                    // Passes the current range and type so the target fragment opens on the same
                    // period. `initViews` and `onHiddenChanged` read these keys.
                    Bundle bundle = new Bundle();
                    bundle.putString("startDate", startDate);
                    bundle.putString("endDate", endDate);
                    bundle.putString("typeDate", tag);
                    ((ActivityDDepartOnTimeRate) getActivity()).showFragment(target, bundle);
                }
            }
        });
    }

    private RangeSelectPicker timeRangePicker;
    /**
     * Assigned only when the picker's custom layout is inflated, so they stay null until the
     * picker is first shown.
     */
    private Button btnLeft, btnMiddle, btnRight;

    /**
     * Starts the range picker at the current range, parsed with the current tag's pattern. A
     * confirmed selection replaces the range and type and reloads.
     */
    private void showTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.setTimeInMillis(DateUtil.parseToMillis(AppUtil.getDatePattern(tag), this.startDate));
        endDate.setTimeInMillis(DateUtil.parseToMillis(AppUtil.getDatePattern(tag), this.endDate));

        // The local Calendars shadow the string fields, so the fields are reached through `this`
        // or the outer-class qualifier.
        timeRangePicker = ((RangePickerBuilder) new RangePickerBuilder(getActivity(), new DateRangeListener() {
            @Override
            public void onRangeSelected(Date startDate, Date endDate, int curSelectType) {
                ModelDialogDate dialogDate = timeRangePicker.buildDialogDate(startDate, endDate, curSelectType);
                FragmentDADepartOnTimeBase.this.startDate = dialogDate.getStartTime();
                FragmentDADepartOnTimeBase.this.endDate = dialogDate.getEndTime();
                // The type returned by the dialog can differ from the previous tag, which changes
                // the axis pattern and analytics event in the next load.
                FragmentDADepartOnTimeBase.this.tag = dialogDate.getType();

                loadData(1);
            }
        })
                .setCustomLayout(R.layout.layout_time_range_switch_time_picker, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        btnLeft = v.findViewById(R.id.btnLeft);
                        btnMiddle = v.findViewById(R.id.btnMiddle);
                        btnRight = v.findViewById(R.id.btnRight);

                        btnLeft.setText(getContext().getString(R.string.by_hour));
                        btnMiddle.setText(getContext().getString(R.string.by_day));
                        btnRight.setText(getContext().getString(R.string.by_month));

                        v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timeRangePicker.dismiss();
                            }
                        });
                        v.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                timeRangePicker.confirm();
                            }
                        });

                        // Binds the mode buttons as soon as they exist. The call after `show()`
                        // covers the case where the layout was created earlier, and the null
                        // checks make either call harmless when the buttons are missing.
                        refreshTimePicker();
                    }
                })
                .setPickerTextSize(14)
                .setTypeVisibility(new boolean[]{true, true, !"m".equals(tag), "h".equals(tag), false, false})
                .setStartDate(startDate)
                .setEndDate(endDate)
                .setCenterLabel(true))
                .build();
        timeRangePicker.show();
        refreshTimePicker();
    }

    private void refreshTimePicker() {
        if (timeRangePicker != null && btnRight != null && btnMiddle != null && btnLeft != null) {
            // Passes the buttons in right, middle, left order, with null in the other three slots.
            timeRangePicker.bindViews(null, btnRight, btnMiddle, btnLeft, null, null);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == moreButton) {
            showSwitchMenu();
        } else if (view == dateButton) {
            showTimePicker();
        }
    }

    /**
     * Set only by a fresh response. Together with `freshSettings`, it limits cache writes to
     * models that came from the network.
     */
    boolean networkLoaded;
    /**
     * Range and date type of the request that produced the last fresh response.
     */
    ModelHttpCache<ModelDADepartOnTimeRate> freshSettings;

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on resume only when the message cache marks this fragment's data as stale.
        if (RadarMessageCache.isRadarStale(className)) {
            loadData(1);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
        // Saves the model with the range of the request that produced it, not the current fields,
        // which the picker may have changed without a successful response.
        if (rate != null && networkLoaded && freshSettings != null) {
            ModelHttpCache<ModelDADepartOnTimeRate> cache = new ModelHttpCache<>();
            cache.setStartDate(freshSettings.getStartDate());
            cache.setEndDate(freshSettings.getEndDate());
            cache.setTypeDate(freshSettings.getTypeDate());
            cache.setModel(rate);

            AppPreferences.getInstance().putCachedObject(className, cache);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // When shown again, arguments that differ from the current range (compared ignoring
            // case) force a reload and skip the staleness check. Otherwise the reload happens only
            // if the data is stale. The tag is taken from the arguments in either case.
            Bundle args = getArguments();
            if (args != null) {
                String startDate = args.getString("startDate");
                String endDate = args.getString("endDate");

                boolean isTime = !startDate.equalsIgnoreCase(this.startDate) || !endDate.equalsIgnoreCase(this.endDate);
                this.startDate = startDate;
                this.endDate = endDate;
                this.tag = args.getString("typeDate");

                if (isTime) {
                    loadData(1);
                    return;
                }
            }

            if (RadarMessageCache.isRadarStale(className)) {
                loadData(1);
            }
        }
    }


}
