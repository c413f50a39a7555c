/*
 * Setting section with two button lists, a general one and one for delays, plus a delay position,
 * min and max text values, and two string lists. Nothing here links delayItemPosition to
 * delayList, or checks that the min text is below the max text.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;
import java.util.List;

public class ModelFlightListSettingException extends ModelFlightListSettingBase {

    private String label;//分段显示
    private List<ModelFlightListSettingBtnItem> list;
    /**
     * The min and max values are kept as raw text defaulting to null, so empty or non-numeric
     * input is stored as given.
     */
    private String editTextMinString;
    private String editTextMaxString;

    private List<ModelFlightListSettingBtnItem> delayList;//异常航班延误情况

    /**
     * Plain int defaulting to 0, with no bounds check against the size of delayList.
     */
    private int delayItemPosition;

    /**
     * These two lists start empty, unlike list and delayList, which stay null until set.
     */
    private List<String> delayLevel = new ArrayList<>();
    private List<String> listString = new ArrayList<>();

    public int getDelayItemPosition() {
        return delayItemPosition;
    }

    public List<String> getDelayLevel() {
        return delayLevel;
    }

    public List<ModelFlightListSettingBtnItem> getDelayList() {
        return delayList;
    }

    public String getEditTextMaxString() {
        return editTextMaxString;
    }

    public String getEditTextMinString() {
        return editTextMinString;
    }

    public String getLabel() {
        return label;
    }

    public List<ModelFlightListSettingBtnItem> getList() {
        return list;
    }

    public List<String> getListString() {
        return listString;
    }

    public void setDelayItemPosition(int delayItemPosition) {
        this.delayItemPosition = delayItemPosition;
    }

    public void setDelayLevel(List<String> delayLevel) {
        this.delayLevel = delayLevel;
    }

    public void setDelayList(List<ModelFlightListSettingBtnItem> delayList) {
        this.delayList = delayList;
    }

    public void setEditTextMaxString(String editTextMaxString) {
        this.editTextMaxString = editTextMaxString;
    }

    public void setEditTextMinString(String editTextMinString) {
        this.editTextMinString = editTextMinString;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setList(List<ModelFlightListSettingBtnItem> list) {
        this.list = list;
    }

    public void setListString(List<String> listString) {
        this.listString = listString;
    }
}
