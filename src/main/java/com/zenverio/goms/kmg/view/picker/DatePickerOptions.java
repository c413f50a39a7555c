/*
 * Adds date-named accessors over the inherited start time, end time and range listener fields, so
 * the date picker code can read and write them as start and end dates.
 */
package com.zenverio.goms.kmg.view.picker;

import com.zenverio.goms.kmg.view.ioswheelview.TimeRangePickerOptions;

import java.util.Calendar;

public final class DatePickerOptions extends TimeRangePickerOptions {

    public final DateRangeListener getRangeListener() {
        return this.rangeListener;
    }

    public final void setRangeListener(DateRangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    public final void setStartDate(Calendar startDate) {
        this.startTime = startDate;
    }

    public final Calendar getStartDate() {
        return this.startTime;
    }

    public final void setEndDate(Calendar endDate) {
        this.endTime = endDate;
    }

    public final Calendar getEndDate() {
        return this.endTime;
    }
}
