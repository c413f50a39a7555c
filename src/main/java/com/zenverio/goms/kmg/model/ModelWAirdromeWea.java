/*
 * Groups one airport's list entry: basic airport info, special-case info and a weather cell, each
 * a separate json model, inside a response wrapper.
 */
package com.zenverio.goms.kmg.model;

import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.ModelWAirdromeListAirdrome;
import com.zenverio.goms.kmg.model.json.ModelWAirdromeListSpecialInfo;
import com.zenverio.goms.kmg.model.json.ModelWAirdromeWeaCell;

/**
 * 机场单条记录信息
 */
public class ModelWAirdromeWea extends ModelHttpResponseMsg{
   /**
    * Package-private fields, so code in this package can read or write them without the accessors.
    */
   ModelWAirdromeListAirdrome airport_info;
   ModelWAirdromeListSpecialInfo special_case_info;
   /**
    * Each part is null until set or filled.
    */
   ModelWAirdromeWeaCell weather_info;

	public ModelWAirdromeListAirdrome getAirport_info() {
		return airport_info;
	}


	public ModelWAirdromeListSpecialInfo getSpecial_case_info() {
		return special_case_info;
	}



	public ModelWAirdromeWeaCell getWeather_info() {
		return weather_info;
	}

	public void setAirport_info(ModelWAirdromeListAirdrome airport_info) {
		this.airport_info = airport_info;
	}

	public void setSpecial_case_info(ModelWAirdromeListSpecialInfo special_case_info) {
		this.special_case_info = special_case_info;
	}

	public void setWeather_info(ModelWAirdromeWeaCell weather_info) {
		this.weather_info = weather_info;
	}
}
