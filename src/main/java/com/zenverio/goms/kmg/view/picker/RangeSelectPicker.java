/*
 * Range picker that switches between granularity modes, each tied to a set of visible wheel
 * columns, a validation rule and an output text format. The mode starts from the options' column
 * visibility and is changed by the day, week and month buttons through applyType. isValidRange and
 * getDateType then read the mode, and buildDialogDate turns a start and end date into a
 * ModelDialogDate using the date type. Button highlighting in bindViews and updateSelection
 * mirrors selectedType.
 */
package com.zenverio.goms.kmg.view.picker;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.kmg.model.json.ModelDialogDate;

import java.util.Calendar;
import java.util.Date;

public final class RangeSelectPicker extends BaseRangePickerView {
    private View btnCustom;
    private View btnDay;
    private View btnWeek;
    private View btnMonth;
    private View btnQuarter;
    private View btnYear;

    /**
     * Mode codes held in selectedType. The names do not match the granularity: day pairs with two
     * visible columns and month-level checks, week with day level, and month with hour level.
     */
    private final int TYPE_CUSTOM = 100;
    private final int TYPE_DAY = 101;
    private final int TYPE_WEEK = 102;
    private final int TYPE_MONTH = 103;
    private final int TYPE_QUARTER = 104;
    private final int TYPE_YEAR = 105;

    private int selectedType;

    /**
     * Sets the mode first and refreshes the button highlight, then swaps in the new column
     * visibility and rebuilds the wheels from it.
     */
    private void applyType(int type, boolean[] visibility) {
        selectedType = type;
        updateSelection();
        pickerOptions.type = visibility;
        this.rebuildWheels();
    }

    /**
     * Static entry points that forward to the private selectors for code outside the class.
     */
    public static final void onDayClick(RangeSelectPicker picker) {
        picker.selectDay();
    }

    /**
     * Pads a single digit with a leading zero: 7 gives 07, 12 stays 12.
     */
    private final String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    public static final void onWeekClick(RangeSelectPicker picker) {
        picker.selectWeek();
    }

    public static final void onMonthClick(RangeSelectPicker picker) {
        picker.selectMonth();
    }

    private final void selectDay() {
        // Two visible columns; the constructor maps this same array back to TYPE_DAY.
        this.applyType(this.TYPE_DAY, new boolean[]{true, true, false, false, false, false});
    }

    private final void selectWeek() {
        this.applyType(this.TYPE_WEEK, new boolean[]{true, true, true, false, false, false});
    }

    private final void selectMonth() {
        this.applyType(this.TYPE_MONTH, new boolean[]{true, true, true, true, false, false});
    }


    @Override
    public boolean isValidRange(Date startTime, Date endTime) {
        Intrinsics.checkParameterIsNotNull(startTime, "startTime");
        Intrinsics.checkParameterIsNotNull(endTime, "endTime");
        Calendar sCalendar = Calendar.getInstance();
        Calendar eCalendar = Calendar.getInstance();

        Intrinsics.checkExpressionValueIsNotNull(sCalendar, "sCalendar");
        sCalendar.setTimeInMillis(startTime.getTime());
        Intrinsics.checkExpressionValueIsNotNull(eCalendar, "eCalendar");
        eCalendar.setTimeInMillis(endTime.getTime());

        int sY = 0;
        int sM = 0;
        int sD = 0;
        int sH = 0;
        int eY = 0;
        int eM = 0;
        int eD = 0;
        int eH = 0;

        sY = sCalendar.get(Calendar.YEAR);
        sM = sCalendar.get(Calendar.MONTH);
        sD = sCalendar.get(Calendar.DAY_OF_MONTH);
        sH = sCalendar.get(Calendar.HOUR_OF_DAY);

        eY = eCalendar.get(Calendar.YEAR);
        eM = eCalendar.get(Calendar.MONTH);
        eD = eCalendar.get(Calendar.DAY_OF_MONTH);
        eH = eCalendar.get(Calendar.HOUR_OF_DAY);


        if (selectedType == TYPE_DAY) {
            // Month level, equal allowed: a start and end in the same month of the same year pass.
            return sY < eY || (sY == eY && sM <= eM);
        } else if (selectedType == TYPE_WEEK) {
            // Day level, equal allowed: the same day passes, and a later start day in the same
            // month fails.
            return sY < eY ||
                    (sY == eY && sM < eM) ||
                    (sY == eY && sM == eM && sD <= eD);
        } else if (selectedType == TYPE_MONTH) {
            // Hour level, strictly earlier: 09 to 10 on the same day passes, 10 to 10 fails.
            return sY < eY ||
                    (sY == eY && sM < eM) ||
                    (sY == eY && sM == eM && sD < eD) ||
                    (sY == eY && sM == eM && sD == eD && sH < eH);
        } else {
            // Custom, quarter, year or any other mode never validates.
            return false;
        }
    }

    /**
     * dateType 0 gives type h and text shaped year-MM-dd HH, 1 gives d and year-MM-dd, and 2 gives
     * m and year-MM. Any other value leaves type, start and end as empty strings, because text
     * keeps its initial value.
     */
    public final ModelDialogDate buildDialogDate(Date startDate, Date endDate, int dateType) {
        Intrinsics.checkParameterIsNotNull(startDate, "startDate");
        Intrinsics.checkParameterIsNotNull(endDate, "endDate");
        Calendar startCalendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(startCalendar, "startCalendar");
        startCalendar.setTimeInMillis(startDate.getTime());

        Calendar endCalendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(endCalendar, "endCalendar");
        endCalendar.setTimeInMillis(endDate.getTime());

        ModelDialogDate dialogDate = new ModelDialogDate();
        String text = "";
        switch (dateType) {
            case 0:
                text = "h";
                break;
            case 1:
                text = "d";
                break;
            case 2:
                text = "m";
        }

        dialogDate.setType(text);
        switch (dateType) {
            case 0:
                // The month adds 1 because Calendar.MONTH counts from 0, so month field 2 prints
                // as 03.
                text = String.valueOf(startCalendar.get(Calendar.YEAR)) + "-" + this.twoDigits(startCalendar.get(Calendar.MONTH) + 1) + "-" + this.twoDigits(startCalendar.get(Calendar.DAY_OF_MONTH)) + " " + this.twoDigits(startCalendar.get(Calendar.HOUR_OF_DAY));
                break;
            case 1:
                text = String.valueOf(startCalendar.get(Calendar.YEAR)) + "-" + this.twoDigits(startCalendar.get(Calendar.MONTH) + 1) + "-" + this.twoDigits(startCalendar.get(Calendar.DAY_OF_MONTH));
                break;
            case 2:
                text = String.valueOf(startCalendar.get(Calendar.YEAR)) + "-" + this.twoDigits(startCalendar.get(Calendar.MONTH) + 1);
        }

        dialogDate.setStartTime(text);
        switch (dateType) {
            case 0:
                text = String.valueOf(endCalendar.get(Calendar.YEAR)) + "-" + this.twoDigits(endCalendar.get(Calendar.MONTH) + 1) + "-" + this.twoDigits(endCalendar.get(Calendar.DAY_OF_MONTH)) + " " + this.twoDigits(endCalendar.get(Calendar.HOUR_OF_DAY));
                break;
            case 1:
                text = String.valueOf(endCalendar.get(Calendar.YEAR)) + "-" + this.twoDigits(endCalendar.get(Calendar.MONTH) + 1) + "-" + this.twoDigits(endCalendar.get(Calendar.DAY_OF_MONTH));
                break;
            case 2:
                text = String.valueOf(endCalendar.get(Calendar.YEAR)) + "-" + this.twoDigits(endCalendar.get(Calendar.MONTH) + 1);
        }

        dialogDate.setEndTime(text);
        return dialogDate;
    }

    /**
     * Stores all six buttons but wires clicks only on day, week and month, skipping null ones. It
     * then marks the current mode's button selected without clearing the others, and returns
     * without marking anything when the mode is not day, week or month.
     */
    public final void bindViews(View btnCustom, View btnDay, View btnWeek, View btnMonth, View btnQuarter, View btnYear) {
        this.btnCustom = btnCustom;
        this.btnDay = btnDay;
        this.btnWeek = btnWeek;
        this.btnMonth = btnMonth;
        this.btnQuarter = btnQuarter;
        this.btnYear = btnYear;
        View view = this.btnDay;
        if (view != null) {
            view.setOnClickListener(v -> this.selectDay());
        }

        view = this.btnWeek;
        if (view != null) {
            view.setOnClickListener(v -> this.selectWeek());
        }

        view = this.btnMonth;
        if (view != null) {
            view.setOnClickListener(v -> this.selectMonth());
        }

        if (this.selectedType == this.TYPE_DAY) {
            view = this.btnDay;
            if (view == null) {
                return;
            }
        } else if (this.selectedType == this.TYPE_WEEK) {
            view = this.btnWeek;
            if (view == null) {
                return;
            }
        } else {
            if (this.selectedType != this.TYPE_MONTH) {
                return;
            }

            view = this.btnMonth;
            if (view == null) {
                return;
            }
        }

        view.setSelected(true);
    }

    /**
     * Sets each button's selected state to whether it matches the mode, so at most one stays
     * highlighted.
     */
    private final void updateSelection() {
        View view = this.btnCustom;
        if (view != null) {
            view.setSelected(this.selectedType == TYPE_CUSTOM);
        }

        view = this.btnDay;
        if (view != null) {
            view.setSelected(this.selectedType == TYPE_DAY);
        }

        view = this.btnWeek;
        if (view != null) {
            view.setSelected(this.selectedType == TYPE_WEEK);
        }

        view = this.btnMonth;
        if (view != null) {
            view.setSelected(this.selectedType == TYPE_MONTH);
        }

        view = this.btnQuarter;
        if (view != null) {
            view.setSelected(this.selectedType == TYPE_QUARTER);
        }

        view = this.btnYear;
        if (view != null) {
            view.setSelected(this.selectedType == TYPE_YEAR);
        }

    }

    // 对应 buildDialogDate 的类型：0-h 1-d 2-m
    @Override
    public int getDateType() {
        // Maps the mode to the buildDialogDate code: day gives 2 (month text), week 1 (day text),
        // month 0 (hour text), and every other mode falls back to 1.
        if (this.selectedType == this.TYPE_DAY) {
            return 2;
        } else {
            return this.selectedType == this.TYPE_WEEK ? 1 : (this.selectedType == this.TYPE_MONTH ? 0 : 1);
        }
    }

    public RangeSelectPicker(DatePickerOptions pickerOptions) {
        super(pickerOptions);
        Intrinsics.checkParameterIsNotNull(pickerOptions, "pickerOptions");
        this.selectedType = this.TYPE_CUSTOM;
        int tmpType = this.TYPE_CUSTOM;
        // Picks the mode from the first hidden column after index 1:
        // {true,true,true,false,false,false} hides index 3 and gives TYPE_WEEK. If column 1 is
        // hidden, or columns 2 to 5 all show, the mode stays custom. The array needs six entries
        // when columns 1 to 4 are all shown.
        if (pickerOptions.type[1]) {
            // 根据显示的列确定类型
            if (!pickerOptions.type[2]) {
                tmpType = this.TYPE_DAY;
            } else if (!pickerOptions.type[3]) {
                tmpType = this.TYPE_WEEK;
            } else if (!pickerOptions.type[4]) {
                tmpType = this.TYPE_MONTH;
            } else if (!pickerOptions.type[5]) {
                tmpType = this.TYPE_QUARTER;
            }
        }
        selectedType = tmpType;
    }
}
