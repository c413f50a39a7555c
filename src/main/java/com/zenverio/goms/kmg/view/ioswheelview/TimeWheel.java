/*
 * Drives up to six wheel views, year to second, as one date-time chooser. setWheelViews stores the
 * views, gives the month to second wheels their number ranges and makes year or month changes
 * refit the day wheel. setRange then gives the year wheel its span, and setSelectedTime turns a
 * Calendar into wheel positions counted from startYear, so it has to come after setRange. getTime
 * reads the wheels back, clamps the result into the range and formats it.
 */
package com.zenverio.goms.kmg.view.ioswheelview;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.view.WheelTime;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

/**
 * One set of year/month/day/hour/minute/second wheels of a range picker (start or end). type says
 * which wheels show; the year wheel spans the range's years and the day wheel follows the month.
 */
public class TimeWheel {

    /**
     * Slots 0 to 5 are year, month, day, hour, minute and second; any slot may be null and every
     * method skips null slots.
     */
    private final WheelView[] wheels = new WheelView[6];
    private boolean[] type = {true, true, true, false, false, false};
    private int startYear = 1900;
    private int endYear = 2100;
    private Calendar rangeStart;
    private Calendar rangeEnd;

    public void setWheelViews(WheelView year, WheelView month, WheelView day, WheelView hour, WheelView min, WheelView second) {
        WheelView[] views = {year, month, day, hour, min, second};
        System.arraycopy(views, 0, wheels, 0, 6);
        // Upper bounds per slot. Slot 0 (year) gets its range from setRange, so the loop starts at
        // 1. Month and day count from 1, and hour, minute and second from 0.
        int[] max = {0, 12, 31, 23, 59, 59};
        for (int i = 1; i < 6; i++) {
            if (wheels[i] != null) {
                wheels[i].setAdapter(new NumericWheelAdapter(i <= 2 ? 1 : 0, max[i]));
            }
        }
        OnItemSelectedListener fitDays = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                fitDays();
            }
        };
        if (wheels[0] != null) wheels[0].setOnItemSelectedListener(fitDays);
        if (wheels[1] != null) wheels[1].setOnItemSelectedListener(fitDays);
        // Applies the current type; setType only stores the flags, so a later setType needs
        // another refreshWheels call to change visibility.
        refreshWheels();
    }

    public void setType(boolean[] type) {
        this.type = type;
    }

    public void setTextSize(int size) {
        for (WheelView wheel : wheels) {
            if (wheel != null) wheel.setTextSize(size);
        }
    }

    /** Years from the start's to the end's; the chosen time is kept inside the range. */
    public void setRange(Calendar start, Calendar end) {
        rangeStart = start;
        rangeEnd = end;
        if (start != null) startYear = start.get(Calendar.YEAR);
        if (end != null) endYear = end.get(Calendar.YEAR);
        // Year positions are offsets from startYear: with a range of 2020 to 2024, the year 2022
        // sits at index 2.
        if (wheels[0] != null) wheels[0].setAdapter(new NumericWheelAdapter(startYear, endYear));
    }

    public void setSelectedTime(Calendar date) {
        // Calendar.MONTH is 0-based, which matches the index in a 1..12 adapter. The day slot
        // holds 0 here because the day is placed only after the day wheel is refit.
        int[] v = {date.get(Calendar.YEAR) - startYear, date.get(Calendar.MONTH), 0,
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && i != 2) wheels[i].setCurrentItem(v[i]);
        }
        // Refits the day wheel to the chosen year and month first, so that day 31 exists in a
        // 31-day month before it is selected.
        fitDays();
        if (wheels[2] != null) wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
    }

    /** Shows the wheels that type asks for, hides the others. */
    public void refreshWheels() {
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                wheels[i].setVisibility(type.length > i && type[i] ? View.VISIBLE : View.GONE);
            }
        }
    }

    public void setLabels(String year, String month, String day, String hours, String minutes, String seconds) {
        String[] labels = {year, month, day, hours, minutes, seconds};
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null && labels[i] != null) wheels[i].setLabel(labels[i]);
        }
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels) {
            if (wheel != null) wheel.setCyclic(cyclic);
        }
    }

    public void setCenterLabel(boolean centerLabel) {
        for (WheelView wheel : wheels) {
            if (wheel != null) wheel.isCenterLabel(centerLabel);
        }
    }

    /** The chosen time as "yyyy-MM-dd HH:mm:ss" (WheelTime.dateFormat); hidden wheels count as 0. */
    public String getTime() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // Year, month and day are read even when hidden; only a null wheel falls back to
        // startYear, January or day 1. Hour, minute and second count only when type shows them.
        c.set(value(0, startYear), value(1, 1) - 1, value(2, 1), shown(3), shown(4), shown(5));
        // A time before rangeStart becomes exactly rangeStart, and a time after rangeEnd becomes
        // exactly rangeEnd.
        if (rangeStart != null && c.before(rangeStart)) c.setTimeInMillis(rangeStart.getTimeInMillis());
        if (rangeEnd != null && c.after(rangeEnd)) c.setTimeInMillis(rangeEnd.getTimeInMillis());
        return WheelTime.dateFormat.format(c.getTime());
    }

    private int shown(int i) {
        return type.length > i && type[i] ? value(i, 0) : 0;
    }

    private int value(int i, int fallback) {
        // The cast yields the number shown at the current position, e.g. index 2 of a 2020 to 2024
        // year adapter gives 2022.
        return wheels[i] == null ? fallback : (Integer) wheels[i].getAdapter().getItem(wheels[i].getCurrentItem());
    }

    private void fitDays() {
        if (wheels[2] == null) return;
        Calendar c = Calendar.getInstance();
        c.clear();
        // Day 1 of the chosen month; getActualMaximum then gives 28 to 31, e.g. 29 for February
        // 2024.
        c.set(value(0, startYear), value(1, 1) - 1, 1);
        int day = wheels[2].getCurrentItem();
        wheels[2].setAdapter(new NumericWheelAdapter(1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Keeps the old day index but caps it at the month's last day: index 30 (day 31) becomes
        // index 29 (day 30) when April is chosen.
        wheels[2].setCurrentItem(Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH) - 1));
    }
}
