/*
 * Handles clicks on the option buttons of a single time-range setting row. A click selects only
 * the clicked button and applies its time type. Three date types set a fixed whole-day range
 * directly. Any other type builds an HourRangePicker, whose choice later writes the hours, end day
 * type and description back into the range model and refreshes that row.
 */
package com.zenverio.goms.kmg.common.adapter;

import android.content.Context;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingTimeRange;
import com.zenverio.goms.kmg.util.FlightListSettings;
import com.zenverio.goms.kmg.view.picker.HourRangePicker;

import java.util.Calendar;

public class TimeRangeAdapter extends SingleSettingAdapter {

    /**
     * typeDateRange records which branch ran: 2 for the picker path, or 1 for the fixed range of
     * hours 0 to 23 with end day type 0.
     */
    private void applyTimeType(int timeType, final Context context, final ModelFlightListSettingTimeRange range) {
        int typeDateRange;
        if (timeType != FlightListSettings.TIME_EXECUTION_DATE
                && timeType != FlightListSettings.TIME_PRODUCE_DATE
                && timeType != FlightListSettings.TIME_NATURAL_DATE) {
            showTimePicker(context, range);
            typeDateRange = 2;
        } else {
            applyTimeRange(context, range, 0, 23, 0);
            typeDateRange = 1;
        }
        range.setTypeDateRange(typeDateRange);
    }

    private void showTimePicker(final Context context, final ModelFlightListSettingTimeRange range) {
        // A negative start hour marks the range as unset. Both ends then take the current hour of
        // the Shanghai calendar, for example 14 to 14, so the picker is built with valid hours.
        if (range.getStartTime() < 0) {
            Calendar calendar = DateUtil.getShanghaiCalendar();
            range.setStartTime(calendar.get(Calendar.HOUR_OF_DAY));
            range.setEndTime(calendar.get(Calendar.HOUR_OF_DAY));
            range.setCustomValue(context.getString(R.string.today_to_today, range.getStartTime(), range.getEndTime()));
        }
        HourRangePicker picker = new HourRangePicker(context, range.getStartTime(), range.getEndTime(), range.getEndDayType());
        picker.setListener(new HourRangePicker.OnTimeSelectedListener() {
            @Override
            public void onTimeSelected(int startHour, int endHour, int endDayType) {
                range.setStartTime(startHour);
                range.setEndTime(endHour);
                range.setEndDayType(endDayType);
                applyTimeRange(context, range, startHour, endHour, endDayType);
                getAdapter().notifyItemChanged(range.getPosition());
            }
        });
    }

    /**
     * Stores the hours and end day type, then rebuilds the description text from the start hour,
     * the end day type string and the end hour.
     */
    private void applyTimeRange(Context context, ModelFlightListSettingTimeRange range, int startHour, int endHour, int endDayType) {
        range.setStartTime(startHour);
        range.setEndTime(endHour);
        range.setEndDayType(endDayType);
        range.setCustomValue(context.getString(R.string.setting_time_description, startHour, ModelFlightListSettingTimeRange.getEndDayTypeStr(range.getEndDayType()), endHour));
    }

    @Override
    protected void onItemClick(final Context context, int position) {
        super.onItemClick(context, position);
        ModelFlightListSettingTimeRange range = (ModelFlightListSettingTimeRange) singleSetting;
        // Only the clicked index ends up selected: with buttons 0 to 2 and position 1, buttons 0
        // and 2 are cleared, and the time type is applied for the clicked button alone.
        for (int i = 0; i < itemList.size(); i++) {
            ModelFlightListSettingBtnItem btnItem = (ModelFlightListSettingBtnItem) itemList.get(i);
            boolean selected = i == position;
            btnItem.setSelected(selected);
            if (selected) {
                applyTimeType(btnItem.getTimeType(), context, range);
            }
        }
        getAdapter().notifyItemChanged(range.getPosition());
    }

}
