/*
 * Carries a chosen range as two time strings and a granularity code. Nothing here parses the
 * times, checks that start precedes end, or limits type to the listed codes.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 时间范围选择的结果：开始、结束时间文字和粒度（"h" 小时、"d" 天、"m" 月）。
 */
public class ModelDialogDate {

    private String startTime;
    private String endTime;
    private String type;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
