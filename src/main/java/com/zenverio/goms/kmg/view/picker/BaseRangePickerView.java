package com.zenverio.goms.kmg.view.picker;

import com.zenverio.goms.kmg.view.ioswheelview.TimeRangePicker;

/**
 * The range picker of the statistics screens: TimeRangePicker driven by DatePickerOptions. A
 * subclass says which range is valid (isValidRange) and which type the confirmed range is reported
 * with (getDateType).
 */
public abstract class BaseRangePickerView extends TimeRangePicker {

    protected final DatePickerOptions pickerOptions;

    public BaseRangePickerView(DatePickerOptions pickerOptions) {
        super(pickerOptions);
        this.pickerOptions = pickerOptions;
    }

    public abstract int getDateType();

    @Override
    public int getDefaultOffset() {
        return getDateType();
    }

    /** Shows the wheels that pickerOptions.type now asks for. */
    protected void rebuildWheels() {
        resetWheels();
    }

    public void confirm() {
        onConfirm();
    }

    public void confirmSelection() {
        onConfirm();
    }

    public void cancel() {
        dismiss();
    }
}
