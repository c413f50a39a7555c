/*
 * Aggregates an airport's detail response: special-activity info, flow figures, weather, disaster
 * warnings for this airport, a count for other airports, and weather report messages. Each part is
 * its own model reached through these getters, and any part is null until set. Being Serializable,
 * every non-transient field's type must also be serializable for the whole object to serialize.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.ModelWeaDetailAirdrmeInfo;
import com.zenverio.goms.kmg.model.json.ModelWeaDetailSpecialCase;

import java.io.Serializable;
import java.util.List;

public class ModelWAirdromeDetail extends ModelHttpResponseMsg implements Serializable{
	private ModelWeaDetailSpecialCase airport_special_case; // 特殊活动信息
	private ModelAirdromeInAndOut flow_info; // 机场出入港，流量信息
	private ModelWBaseWea weather_info; // 机场气象信息
	private List<ModelWDisaster> airport_disaster_warning; // 机场自然灾害预警
	/**
	 * A plain count, not derived from airport_disaster_warning, which holds only this airport's
	 * warnings.
	 */
	private int other_airport_disaster_count; // 其他机场自然灾害预警个数
	/**
	 * Report messages whose descriptions are reformatted on read by
	 * ModelWBaoWenDetail.getDescribe.
	 */
	private List<ModelWBaoWenDetail> wob_list;

	private ModelWeaDetailAirdrmeInfo airport_info;// 基础信息
	public List<ModelWDisaster> getAirport_disaster_warning() {
		return airport_disaster_warning;
	}


	public ModelWeaDetailSpecialCase getAirport_special_case() {
		return airport_special_case;
	}

	public ModelAirdromeInAndOut getFlow_info() {
		return flow_info;
	}

	public int getOther_airport_disaster_count() {
		return other_airport_disaster_count;
	}

	public ModelWBaseWea getWeather_info() {
		return weather_info;
	}

	public List<ModelWBaoWenDetail> getWob_list() {
		return wob_list;
	}

	public void setAirport_disaster_warning(
			List<ModelWDisaster> airport_disaster_warning) {
		this.airport_disaster_warning = airport_disaster_warning;
	}


	public void setAirport_special_case(ModelWeaDetailSpecialCase airport_special_case) {
		this.airport_special_case = airport_special_case;
	}

	public void setFlow_info(ModelAirdromeInAndOut flow_info) {
		this.flow_info = flow_info;
	}

	public void setOther_airport_disaster_count(int other_airport_disaster_count) {
		this.other_airport_disaster_count = other_airport_disaster_count;
	}

	public void setWeather_info(ModelWBaseWea weather_info) {
		this.weather_info = weather_info;
	}

	public void setWob_list(List<ModelWBaoWenDetail> wob_list) {
		this.wob_list = wob_list;
	}
}
