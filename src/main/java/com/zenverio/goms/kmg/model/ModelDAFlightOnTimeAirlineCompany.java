/*
 * Response wrapper pairing chart data with an airline ranking; it exposes only getters, and either
 * list stays null until filled.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.model.json.ModelFlightOnTimeAirlineCompanyChart;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

import java.util.List;

/**
 * @desp: 国内数据 航司维度 航班放行情况 统计 第五部分 航空公司排名
 */

public class ModelDAFlightOnTimeAirlineCompany extends ModelHttpResponseMsg {

    /**
     * Chart points, typed by the shared json chart model.
     */
    private List<ModelFlightOnTimeAirlineCompanyChart> statistic_data_list;
    private List<ModelDAFlightOnTimeAirlineCompanyItem> ranking_list;

    public List<ModelDAFlightOnTimeAirlineCompanyItem> getRanking_list() {
        return ranking_list;
    }

    public List<ModelFlightOnTimeAirlineCompanyChart> getStatistic_data_list() {
        return statistic_data_list;
    }
}
