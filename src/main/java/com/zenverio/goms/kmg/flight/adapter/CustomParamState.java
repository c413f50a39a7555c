/*
 * Holds a CustomParam together with a checked flag and a filter flag. It extends MultiTypeAdapter
 * but adds only plain getters and setters for these three fields.
 */
package com.zenverio.goms.kmg.flight.adapter;

import com.zenverio.goms.kmg.flight.data.CustomParam;

public class CustomParamState extends me.drakeet.multitype.MultiTypeAdapter {

    //参数对象
    private CustomParam customParam;
    //是否选中
    private boolean checked;

    //筛选参数是否有效
    private boolean filterEnabled = false;

    public void setCustomParam(CustomParam customParam) {
        this.customParam = customParam;
    }

    /**
     * setTobtMode writes the same flag that isChecked reads.
     */
    public void setTobtMode(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public CustomParam getCustomParam() {
        return customParam;
    }

    /**
     * setMultiSelect and isMultiSelect write and read filterEnabled, which starts as false.
     */
    public void setMultiSelect(boolean filterEnabled) {
        this.filterEnabled = filterEnabled;
    }

    public boolean isMultiSelect() {
        return filterEnabled;
    }

}
