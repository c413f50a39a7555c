/*
 * Holds a response that adds two lists to ModelHttpResponseMsg: condition_data entries and
 * condition_percent cells. The accessors return and store the list references directly, so
 * changing a returned list changes this object.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAInOrOut extends ModelHttpResponseMsg {
    private List<ModelDAInOrOutContent> condition_data;
    private List<ModelDACell> condition_percent;

    public List<ModelDAInOrOutContent> getCondition_data() {
        return condition_data;
    }

    public List<ModelDACell> getCondition_percent() {
        return condition_percent;
    }

    public void setCondition_data(List<ModelDAInOrOutContent> condition_data) {
        this.condition_data = condition_data;
    }

    public void setCondition_percent(List<ModelDACell> condition_percent) {
        this.condition_percent = condition_percent;
    }
}
