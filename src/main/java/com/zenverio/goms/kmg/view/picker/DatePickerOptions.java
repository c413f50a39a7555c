package com.zenverio.goms.kmg.view.picker;

import java.util.Calendar;

/**
 * Picker options plus the range listener and the start and end bounds. The calendars are stored by
 * reference, so later changes to them show through.
 */
public final class DatePickerOptions extends com.bigkoo.pickerview.configure.PickerOptions {
    private DateRangeListener rangeListener;
    private Calendar startDate;
    private Calendar endDate;

    public DatePickerOptions() {
        super(2);
    }

    public final DateRangeListener getRangeListener() {
        return this.rangeListener;
    }

    public final void setRangeListener(DateRangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    public final void setStartDate(Calendar startDate) {
        this.startDate = startDate;
    }

    public final Calendar getStartDate() {
        return this.startDate;
    }

    public final void setEndDate(Calendar endDate) {
        this.endDate = endDate;
    }

    public final Calendar getEndDate() {
        return this.endDate;
    }
}
