/*
 * Setting section with a label and a button list, plus a long date time, a custom string value and
 * an int date range type. ModelFlightListSettingFlightDate reuses it unchanged.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingSingle extends ModelFlightListSettingBase {

    private String label;
    private List<ModelFlightListSettingBtnItem> list;

    /**
     * These three fields start at 0, null and 0. Nothing here checks that dateTime, customValue or
     * typeDateRange agree with whichever button in list is selected.
     */
    private long dateTime;
    private String customValue;
    private int typeDateRange;

    public String getCustomValue() {
        return customValue;
    }

    public long getDateTime() {
        return dateTime;
    }

    public String getLabel() {
        return label;
    }

    public List<ModelFlightListSettingBtnItem> getList() {
        return list;
    }

    public int getTypeDateRange() {
        return typeDateRange;
    }

    public void setCustomValue(String customValue) {
        this.customValue = customValue;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setList(List<ModelFlightListSettingBtnItem> list) {
        this.list = list;
    }

    public void setTypeDateRange(int typeDateRange) {
        this.typeDateRange = typeDateRange;
    }
}
