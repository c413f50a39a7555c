/*
 * Response message with two lists: statistic_data_list rows of ModelDAExceptionFlightItem and
 * abnormal_percent entries of ModelDAXYColorStr. Both are private, start as null, and are handed
 * out and replaced as whole list objects through the accessors.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAExceptionFlight extends ModelHttpResponseMsg {
    private List<ModelDAExceptionFlightItem> statistic_data_list;
    private List<ModelDAXYColorStr> abnormal_percent;

    public List<ModelDAXYColorStr> getAbnormal_percent() {
        return abnormal_percent;
    }

    public List<ModelDAExceptionFlightItem> getStatistic_data_list() {
        return statistic_data_list;
    }

    public void setAbnormal_percent(List<ModelDAXYColorStr> abnormal_percent) {
        this.abnormal_percent = abnormal_percent;
    }

    public void setStatistic_data_list(List<ModelDAExceptionFlightItem> statistic_data_list) {
        this.statistic_data_list = statistic_data_list;
    }
}
