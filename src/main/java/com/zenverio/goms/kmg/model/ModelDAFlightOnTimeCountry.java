/*
 * Response wrapper for route-dimension release statistics, pairing line-chart points with ranking
 * rows; both lists stay null until filled, since only getters exist.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

import java.util.List;

/**
 * @desp: 国内数据 航线维度 航班放行情况 统计
 */

public class ModelDAFlightOnTimeCountry extends ModelHttpResponseMsg {

    private List<ModelDAFlightOnTimeCountryChart> statistic_data_list;
    private List<ModelDAFlightOnTimeCountryItem> ranking_list;

    public List<ModelDAFlightOnTimeCountryItem> getRanking_list() {
        return ranking_list;
    }

    public List<ModelDAFlightOnTimeCountryChart> getStatistic_data_list() {
        return statistic_data_list;
    }
}
