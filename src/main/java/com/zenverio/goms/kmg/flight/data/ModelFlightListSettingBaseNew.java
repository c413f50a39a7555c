/*
 * Adds a label and a button list to the inherited group fields. getList returns the stored list
 * itself, so edits through it change this object.
 */
package com.zenverio.goms.kmg.flight.data;

import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBase;
import com.zenverio.goms.kmg.model.json.ModelFlightListSettingBtnItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版航班列表设置的一组：类型、顺序、标题和其下的按钮
 */
public class ModelFlightListSettingBaseNew extends ModelFlightListSettingBase {
    private String label;
    /**
     * The list starts empty, so getList is non-null until setList stores null.
     */
    private List<ModelFlightListSettingBtnItem> list = new ArrayList<>();

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public List<ModelFlightListSettingBtnItem> getList() {
        return list;
    }

    public void setList(List<ModelFlightListSettingBtnItem> list) {
        this.list = list;
    }
}
