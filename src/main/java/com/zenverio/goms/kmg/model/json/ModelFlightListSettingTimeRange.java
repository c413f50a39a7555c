/*
 * Extends the single-choice setting with a start time, an end time and a flag for whether the end
 * falls on the current or the next day. Two static helpers convert that flag to and from its
 * display text, which is read from the app's string resources.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;

public class ModelFlightListSettingTimeRange extends ModelFlightListSettingSingle {
    public static final int CURRENT_DAY = 0;
    public static final int NEXT_DAY = 1;

    /**
     * -1 marks a time as not yet chosen. Both fields start there and change only through their
     * setters.
     */
    private int endTime = -1;
    private int startTime = -1;
    /**
     * Starts at 0, so a new range ends on CURRENT_DAY until it is set otherwise.
     */
    private int endDayType;

    /**
     * Only 0 maps to the current-day text; any other value, such as 1 or 7, gives the next-day
     * text.
     */
    public static String getEndDayTypeStr(int endDayType) {
        return endDayType == CURRENT_DAY ? GOMSApplication.appContext.getString(R.string.current_day) : GOMSApplication.appContext.getString(R.string.next_day_2);
    }

    /**
     * Reverses getEndDayTypeStr. Only an exact match with the current-day text gives CURRENT_DAY;
     * null or any other text gives NEXT_DAY, so a round trip turns every non-zero flag into 1.
     */
    public static int getIntEndDayType(String endDayType) {
        return endDayType != null && endDayType.equals(GOMSApplication.appContext.getString(R.string.current_day)) ? CURRENT_DAY : NEXT_DAY;
    }

    public int getEndDayType() {
        return endDayType;
    }

    public int getEndTime() {
        return endTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setEndDayType(int endDayType) {
        this.endDayType = endDayType;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }
}
