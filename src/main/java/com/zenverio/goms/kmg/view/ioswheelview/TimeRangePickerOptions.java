package com.zenverio.goms.kmg.view.ioswheelview;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.zenverio.goms.kmg.view.picker.DateRangeListener;

import java.util.Calendar;

/**
 * Options of a time range picker: the picker settings plus the listener of the chosen range and
 * the range shown when it opens (startTime, endTime; null opens on now).
 */
public class TimeRangePickerOptions extends PickerOptions {

    public DateRangeListener rangeListener;
    public Calendar startTime;
    public Calendar endTime;

    public TimeRangePickerOptions() {
        super(TYPE_PICKER_TIME);
    }
}
