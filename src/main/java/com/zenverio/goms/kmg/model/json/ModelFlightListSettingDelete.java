/*
 * Setting section that carries a label, a button text, a list of button items and two flags,
 * include and showInclude. It is the parent of the airline, air route, boarding gate and process
 * guard sections in this package.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFlightListSettingDelete extends ModelFlightListSettingBase {

    private String label;
    private String btnText;
    private List<ModelFlightListSettingBtnItem> list;
    /**
     * Both flags default to false and are independent: setting one never changes the other.
     */
    private boolean include;
    private boolean showInclude;

    public String getBtnText() {
        return btnText;
    }

    public String getLabel() {
        return label;
    }

    public List<ModelFlightListSettingBtnItem> getList() {
        return list;
    }

    public boolean isInclude() {
        return include;
    }

    public boolean isShowInclude() {
        return showInclude;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setInclude(boolean include) {
        this.include = include;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setList(List<ModelFlightListSettingBtnItem> list) {
        this.list = list;
    }

    public void setShowInclude(boolean showInclude) {
        this.showInclude = showInclude;
    }
}
