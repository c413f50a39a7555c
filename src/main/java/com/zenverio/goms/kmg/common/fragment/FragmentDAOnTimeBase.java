/*
 * Base class for the on-time rate screens. It holds the selected date range (startDate, endDate
 * and tag) and the arrival or departure tab, and passes them between sibling screens in argument
 * bundles. onViewCreated sets both up, from the arguments if present or from defaults.
 * showFilterMenu asks the host activity to show another screen and carries the current state in a
 * bundle, and showTimePicker lets the user pick a new range and then calls loadData.
 * onHiddenChanged reads the bundle again whenever the screen is shown and reloads only if the tab
 * or the range changed, or if the radar cache reports staleness.
 */
package com.zenverio.goms.kmg.common.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.activity.ActivityDFlightOnTimeRate;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.RadarMessageCache;
import com.zenverio.goms.kmg.common.popup.MoreMenuPopup;
import com.zenverio.goms.kmg.model.json.ModelDialogDate;
import com.zenverio.goms.kmg.util.AppUtil;
import com.zenverio.goms.kmg.view.picker.DateRangeListener;
import com.zenverio.goms.kmg.view.picker.RangePickerBuilder;
import com.zenverio.goms.kmg.view.picker.RangeSelectPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 准点率页面基类
 */
public class FragmentDAOnTimeBase extends DAFragmentBase {

    /**
     * Once the view is set up, the selected state of these two tabs is what records the direction;
     * showFilterMenu and onHiddenChanged read it back from here.
     */
    protected Button flightInButton, flightOutButton;

    protected ImageButton moreButton;
    protected TextView updateTimeText;

    /**
     * Rebuilt on every showTimePicker call and null before the first one, which is why
     * bindPickerButtons checks it.
     */
    private RangeSelectPicker timePicker;

    // tab按钮选中值
    // all:全部  in:进港   out:离港
    private String inOrOut = "all";

    /**
     * Kept as strings and forwarded unchanged in bundles under key_start_time and key_end_time, so
     * every sibling screen receives the same range.
     */
    protected String startDate, endDate;
    protected final String TAG = className;

    /**
     * startDate holds the range start, endDate the range end and tag the range type ("h", "d" or
     * "m"). Without arguments the arrival tab is selected; the country page starts in hour mode
     * and the others start on today in day mode.
     */
    private void initViews(View rootView) {
        updateTimeText = rootView.findViewById(R.id.update_time);
        moreButton = rootView.findViewById(R.id.btn_more);
        // The more button and the direction tab bar are made visible here for every screen that
        // uses this base.
        moreButton.setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.layout_btn_in_or_out).setVisibility(View.VISIBLE);

        flightInButton = rootView.findViewById(R.id.btn_flight_in);
        flightOutButton = rootView.findViewById(R.id.btn_flight_out);

        refreshLayout = rootView.findViewById(R.id.list_view_ptr_frame);
        // Stops the pull-to-refresh frame from reacting while the user swipes sideways.
        refreshLayout.disableWhenHorizontalMove(true);
        // The last-update time is keyed by the concrete class name, so each on-time screen keeps
        // its own timestamp.
        refreshLayout.setLastUpdateTimeKey(className);


        // When showFilterMenu opens this screen from a sibling, the arguments carry its bundle;
        // without arguments the defaults below are used.
        Bundle bundle = getArguments();
        if (bundle == null) {
            flightInButton.setSelected(true);
            flightOutButton.setSelected(false);
            if (className.equalsIgnoreCase(FragmentDAFlightOnTimeCountry.class.getName())) {
                startDate = AppUtil.getDateFormatByMode();
                endDate = AppUtil.getTimeFormatByMode();
                tag = "h";
            } else {
                startDate = AppUtil.getToday();
                tag = "d";
                endDate = AppUtil.getToday();
            }
        } else {
            startDate = bundle.getString("key_start_time");
            endDate = bundle.getString("key_end_time");
            tag = bundle.getString("key_time_type");
            // If the bundle lacks the key, inOrOut is null; equalsIgnoreCase on the literal then
            // returns false and the arrival tab is selected.
            inOrOut = bundle.getString("key_in_or_out");
            if ("out".equalsIgnoreCase(inOrOut)) {
                flightInButton.setSelected(false);
                flightOutButton.setSelected(true);
            } else {
                flightInButton.setSelected(true);
                flightOutButton.setSelected(false);
            }
        }
    }

    /**
     * Hour, day and month switch buttons from the picker's custom layout, assigned in the
     * customLayout callback.
     */
    private Button leftButton, middleButton, rightButton;

    /**
     * Called both from customLayout and after show(). The guard skips binding until timePicker and
     * all three buttons are set, so whichever call runs with all of them present does the binding.
     */
    private void bindPickerButtons() {
        if (timePicker != null && rightButton != null && middleButton != null && leftButton != null) {
            timePicker.bindViews(null, rightButton, middleButton, leftButton, null, null);
        }
    }

    /**
     * Hook that onViewCreated runs right after initViews; it is empty here so subclasses can add
     * their own views.
     */
    protected void setupExtraViews(View rootView) {

    }

    /**
     * Offers three target screens. Picking the screen that is already shown leaves cls null, so
     * nothing is switched and the popup simply closes.
     */
    protected void showFilterMenu() {

        final List<String> mStrings = new ArrayList<>();
        mStrings.add(getString(R.string.airdrom));
        mStrings.add(getString(R.string.base_airline));
        mStrings.add(getString(R.string.internal_and_international));

        MoreMenuPopup.getInstance().show(getActivity(), moreButton, mStrings,
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(final AdapterView<?> parent,
                                            final View itemView, final int position, final long id) {
                        Class<? extends androidx.fragment.app.Fragment> cls = null;
                        switch (position) {
                            case 0:
                                if (!FragmentDAFlightOnTimeAirdrome.class.getName()
                                        .equalsIgnoreCase(className)) {
                                    cls = FragmentDAFlightOnTimeAirdrome.class;
                                }
                                break;
                            case 1:
                                if (!FragmentDAFlightOnTimeAirlineCompany.class.getName()
                                        .equalsIgnoreCase(className)) {
                                    cls = FragmentDAFlightOnTimeAirlineCompany.class;
                                }
                                break;
                            case 2:
                                if (!FragmentDAFlightOnTimeCountry.class.getName()
                                        .equalsIgnoreCase(className)) {
                                    cls = FragmentDAFlightOnTimeCountry.class;
                                }
                                break;

                        }
                        if (cls != null) {
                            // The direction comes from the tab selection, not from the inOrOut
                            // field, so the receiving screen sees what is currently on screen.
                            String inOrOut = "in";
                            if (flightInButton.isSelected()) {
                                inOrOut = "in";
                            } else {
                                inOrOut = "out";
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("key_start_time", startDate);
                            bundle.putString("key_end_time", endDate);
                            bundle.putString("key_in_or_out", inOrOut);
                            // tag goes along so the receiving screen parses startDate and endDate
                            // with the same pattern.
                            bundle.putString("key_time_type", tag);
                            ((ActivityDFlightOnTimeRate) getActivity()).showFragment(cls, bundle);
                        }

                        // Dismissed for every position, including a pick of the current screen.
                        MoreMenuPopup.getInstance().dismiss();
                    }
                });
    }

    /**
     * 日期选择
     */
    protected void showTimePicker() {
        // These local Calendars shadow the string fields, which is why the fields are reached
        // through this. and FragmentDAOnTimeBase.this.
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // startDate and endDate must match the date pattern for the current tag, or the parse
        // gives the wrong start and end.
        startDate.setTimeInMillis(DateUtil.parseToMillis(AppUtil.getDatePattern(tag), this.startDate));
        endDate.setTimeInMillis(DateUtil.parseToMillis(AppUtil.getDatePattern(tag), this.endDate));
        timePicker = ((RangePickerBuilder) new RangePickerBuilder(getActivity(), new DateRangeListener() {
            @Override
            public void onRangeSelected(Date startDate, Date endDate, int range_type) {
                // The picker turns the chosen dates and range type into strings plus a type.
                // Storing all three together keeps tag and the string format in step before the
                // reload.
                final ModelDialogDate mModelDialogDate = timePicker.buildDialogDate(startDate, endDate, range_type);
                FragmentDAOnTimeBase.this.startDate = mModelDialogDate.getStartTime();
                FragmentDAOnTimeBase.this.endDate = mModelDialogDate.getEndTime();
                tag = mModelDialogDate.getType();
                loadData(1, false);
            }
        }).setCustomLayout(R.layout.layout_time_range_switch_time_picker, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                leftButton = v.findViewById(R.id.btnLeft);
                middleButton = v.findViewById(R.id.btnMiddle);
                rightButton = v.findViewById(R.id.btnRight);
                // Left, middle and right map to hour, day and month.
                leftButton.setText(getContext().getString(R.string.by_hour));
                middleButton.setText(getContext().getString(R.string.by_day));
                rightButton.setText(getContext().getString(R.string.by_month));

                //取消按钮
                v.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.dismiss();
                    }
                });
                //确定按钮
                v.findViewById(R.id.btnConfirm).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        timePicker.confirm();
                    }
                });
                bindPickerButtons();
            }
        })
                .setPickerTextSize(14)
                //年月日时分秒 的显示与否
                .setTypeVisibility(new boolean[]{true, true, !"m".equals(tag), "h".equals(tag), false, false})
                .setStartDate(startDate)
                .setEndDate(endDate)
                .setCenterLabel(true))
                .build();
        timePicker.show();
        // Second attempt to bind; by now timePicker has been assigned by build().
        bindPickerButtons();
    }

    /**
     * Subclasses override this to fetch their data; here it only reports an event name. Any tag
     * other than "h" or "d", including null, reports the month event.
     */
    protected void loadData(int type, boolean isRotaryFresh) {
        String eventName = null;
        if ("h".equalsIgnoreCase(tag)) {
            eventName = "DAUA_Type_SD_FOntime_HH";
        } else if ("d".equalsIgnoreCase(tag)) {
            eventName = "DAUA_Type_SD_FOntime_DD";
        } else {
            eventName = "DAUA_Type_SD_FOntime_MM";
        }
        AppUtil.reportEvent(eventName);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing is done on hiding; the work below runs each time the screen is shown again, for
        // example after a sibling switches back to it with a new bundle.
        if (hidden) {
            return;
        }
        boolean inOrOutChange = false, timeChange = false;
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing key defaults to "in", which matches the arrival tab.
            String inOrOutStr = bundle.getString("key_in_or_out", "in");
            String curInorOut = "in";
            if (flightInButton.isSelected()) {
                curInorOut = "in";
            } else {
                curInorOut = "out";
            }
            if (!curInorOut.equalsIgnoreCase(inOrOutStr)) {
                if ("out".equalsIgnoreCase(inOrOutStr)) {
                    flightInButton.setSelected(false);
                    flightOutButton.setSelected(true);
                } else {
                    flightInButton.setSelected(true);
                    flightOutButton.setSelected(false);
                }
                inOrOutChange = true;
            }
            String startTimeBackUp = bundle.getString("key_start_time");
            String endTimeBackUp = bundle.getString("key_end_time");
            tag = bundle.getString("key_time_type");
            // Compared before the fields are overwritten: if the fields hold range A and the
            // bundle holds range B, timeChange is true and loadData runs. Strings that differ only
            // in case count as unchanged.
            timeChange = !startTimeBackUp.equalsIgnoreCase(startDate) || !endTimeBackUp.equalsIgnoreCase(endDate);
            startDate = startTimeBackUp;
            endDate = endTimeBackUp;
        }
        // Reloads if the tab or the range differs, or if the radar cache marks this class stale;
        // otherwise the current data stays.
        if (inOrOutChange || timeChange || RadarMessageCache.isRadarStale(getClass().getName())) {
            loadData(1, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (RadarMessageCache.isRadarStale(className)) {
            loadData(1, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initViews runs before setupExtraViews so subclasses find the shared views and range
        // already set.
        initViews(view);
        setupExtraViews(view);
        // Resets the long value stored under className in the preferences each time the view is
        // created.
        AppPreferences.getInstance().resetLong(className);
    }
}
