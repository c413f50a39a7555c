/*
 * Holds one flight-list setting section on top of ModelFlightListSettingBase: a text label and a
 * list of button items. The list is stored and returned as the same reference, with no copy made.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingTerminal extends ModelFlightListSettingBase {
    private String label;
    private List<ModelFlightListSettingBtnItem> list;

    public String getLabel() {
        return label;
    }

    public List<ModelFlightListSettingBtnItem> getList() {
        return list;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setList(List<ModelFlightListSettingBtnItem> list) {
        this.list = list;
    }
}
