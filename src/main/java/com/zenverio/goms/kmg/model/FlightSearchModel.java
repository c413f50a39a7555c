/*
 * Holds one flight record returned by a flight query, flagged as such in its constructor. Besides
 * plain accessors it derives display text: a parking stand with a fallback, a joined list of
 * intermediate airports, and a special-status label built from three event timestamps filtered by
 * the flight status code. A sentinel flight number lets an instance stand for a no-processing hint
 * row rather than a real flight.
 */
package com.zenverio.goms.kmg.model;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.config.api.StatusCodeChecker;
import com.zenverio.goms.kmg.model.json.ModelFlightBase;

import java.io.Serializable;
import java.util.List;

public class FlightSearchModel extends ModelFlightBase implements Serializable {

	private String parking;
	private String actual_parking;
	private String aoc;//运营人
	private String pid;//进程id
	private String process_name;//进程名称
	private String airlines_img;
	private String forg_cn;//进出港 起飞/到达城市 起始城市名称
	private String fdst_cn;//进出港 起飞/到达城市 目的地城市名称

	private List<String> pass_airport;
	private long scheduled_deptime;
	private long estimated_deptime;
	private String runway;
	private long actual_deptime;
	private long actual_arrtime;
	private long scheduled_arrtime;
	private long estimated_arrtime;
	private String aircraft_num;
	private int flight_status_code;
	/**
	 * Fallback stand value; getParking returns it only when parking is null or empty, and it may
	 * itself be null.
	 */
	private String parking_num;

	private String share_flight_str;

	private String virtual_flight_str;

	private int is_vip;


	//滑回时间
	private long happen_slideback_time;
	//返航时间
	private long happen_turnback_time;
	//备降时间
	private long happen_alternate_time;

	/**
	 * Sentinel flight number written by setNoProcessHint and matched by isNoProcessingHint.
	 */
	private final static String NO_PROCESS_HINT = "-1";

	/**
	 * Each instance built here is flagged as a flight-query model through the base-class setter.
	 */
	public FlightSearchModel() {
		setmIsFlightQueryModel(true);
	}

	public String getActual_parking() {
		return actual_parking;
	}

	public String getAircraft_num() {
		return aircraft_num;
	}

	public String getAirlines_img() {
		return airlines_img;
	}

	public String getAoc() {
		return aoc;
	}

	public long getEstimated_deptime() {
		return estimated_deptime;
	}

	public String getFdst_cn() {
		return fdst_cn;
	}

	public int getFlight_status_code() {
		return flight_status_code;
	}

	public String getForg_cn() {
		return forg_cn;
	}

	public long getHappen_alternate_time() {
		return happen_alternate_time;
	}

	public long getHappen_slideback_time() {
		return happen_slideback_time;
	}

	public long getHappen_turnback_time() {
		return happen_turnback_time;
	}

	public int getIs_vip() {
		return is_vip;
	}

	public String getParking() {
		if(!TextUtils.isEmpty(parking)){
			return parking;
		}
		return parking_num;
	}

	/**
	 * Joins pass_airport with "..." between entries only, e.g. ["A","B","C"] gives "A...B...C" and
	 * an empty list gives ""; the list must be non-null.
	 */
	public String getPassAirportStr() {
		StringBuffer buffer = new StringBuffer();
		for(String s:pass_airport){
			if(buffer.length()>0){
				buffer.append("...");
			}
			buffer.append(s);
		}
		return buffer.toString();
	}

	public List<String> getPass_airport() {
		return pass_airport;
	}

	public String getPid() {
		return pid;
	}

	public String getProcess_name() {
		return process_name;
	}

	public String getRunway() {
		return runway;
	}

	public long getScheduled_arrtime() {
		return scheduled_arrtime;
	}

	public long getScheduled_deptime() {
		return scheduled_deptime;
	}

	public String getShare_flight_str() {
		return share_flight_str;
	}

	/**
	 * Appends, with no separator, a localized label for each nonzero timestamp in the order
	 * slide-back, turn-back, alternate, skipping a label when StatusCodeChecker matches the
	 * related code in flight_status_code; all times zero give "".
	 */
	public String getSpecialStatus(Context context) {
		StringBuffer buffer = new StringBuffer();
		if(happen_slideback_time != 0
			&&!StatusCodeChecker.isCode97(flight_status_code)){
			buffer.append(context.getString(R.string.slide_back));//滑回
		}
		if(happen_turnback_time != 0
			&&!StatusCodeChecker.isCode11Or17(flight_status_code)){
			buffer.append(context.getString(R.string.back));//返航
		}
        if(happen_alternate_time != 0
                &&!StatusCodeChecker.isCode5Or15(flight_status_code)) {
			buffer.append(context.getString(R.string.alternate_2));//备降
		}
		return buffer.toString();
	}

	public String getVirtual_flight_str() {
		return virtual_flight_str;
	}

	public boolean isNoProcessingHint(){
		return getFnum()!=null&&getFnum().equals(NO_PROCESS_HINT);
	}

	/**
	 * Exact, case-sensitive match; false if either number is null.
	 */
	public boolean isTheSameFlight(String fnum){
		return getFnum()!=null&&fnum!=null&&getFnum().equals(fnum);
	}

	public void setHappen_alternate_time(long happen_alternate_time) {
		this.happen_alternate_time = happen_alternate_time;
	}

	public void setHappen_slideback_time(long happen_slideback_time) {
		this.happen_slideback_time = happen_slideback_time;
	}

	public void setHappen_turnback_time(long happen_turnback_time) {
		this.happen_turnback_time = happen_turnback_time;
	}

	/**
	 * Replaces the real flight number, so isTheSameFlight will no longer match this instance
	 * against that flight.
	 */
	public void setNoProcessHint(){
		setFnum(FlightSearchModel.NO_PROCESS_HINT);
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setProcess_name(String process_name) {
		this.process_name = process_name;
	}
}
