/*
 * Response message with a rate and two lists. It has getters only and its fields are private, so
 * they can be filled only by reflection, never through this class's API.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAFlightOnTimeAirport extends ModelHttpResponseMsg {
    private double punctuality_rate;
    private List<ModelDAFlightOnTimeAirportChart> statistic_data_list;
    private List<ModelDAXYColorStr> pie_chart_data;

    public List<ModelDAXYColorStr> getPie_chart_data() {
        return pie_chart_data;
    }

    public double getPunctuality_rate() {
        return punctuality_rate;
    }

    public List<ModelDAFlightOnTimeAirportChart> getStatistic_data_list() {
        return statistic_data_list;
    }
}
