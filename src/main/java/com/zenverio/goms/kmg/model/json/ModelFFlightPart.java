/*
 * Carries one flight's view data in two groups: a process-tracking block and the flight itself.
 * The process block is a list of process key nodes plus one time and one name. The flight block
 * holds the flight number, the airport code and Chinese name, a status code, and six scheduled,
 * estimated and actual times. It also holds cobt, ctot, attr, parking, gate, runway, the baggage
 * turntable, weather and traffic text, and two adsb source flags. There is no logic: every value
 * goes in through a setter and comes back unchanged through its getter.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelFFlightPart {
    /**
     * Stored by reference: the setter keeps the caller's list and the getter hands back that same
     * list, so edits made through either side are shared. It is null until set.
     */
    private List<ModelFlightPartProcessNode> process_ensure_list;  //流程关键节点列表
    private long process_ensure_time;   //流程保障节点时间
    private String process_name;           //流程保障细节节点名称
    //航班数据
    private String fnum; //航班号
    private String airport_iata;             //Airport 表 三字码
    private String airport_iata_cn;             //Airport 表 中文名
    private String flight_status_code;             //航班手机展示状态码
    /**
     * These six longs form scheduled, estimated and actual triples for departure and arrival. As
     * primitives they default to 0, so an unset time cannot be told apart from a stored 0.
     */
    private long scheduled_deptime;
    private long estimated_deptime;
    private long actual_deptime;
    private long scheduled_arrtime;
    private long estimated_arrtime;
    private long actual_arrtime;
    private String boarding_status_text;  //航班登机状态描述文案

    /**
     * cobt and ctot are plain longs like the times above and also read 0 when unset.
     */
    private long cobt;
    private long ctot;
    /**
     * attr and its display text attr_text are stored independently, and nothing here keeps them
     * consistent; set both when either changes.
     */
    private String attr;
    private String attr_text;
    private String parking;
    private String gate;
    private String runway;
    /**
     * Both adsb flags are primitive booleans, so they read false until a setter is called.
     */
    private boolean runway_source_is_adsb; //是否使用adsb数据
    private String baggage_turntable;
    private long jetlag_second_minuend;    //时差秒
    private boolean esttime_source_is_adsb; //预计时间是否来自adsb数据
    private String airport_temperature;   //天气实况
    private String airport_temperature_thumb_pic;
    private String airport_traffic_status_text;

    public long getActual_arrtime() {
        return actual_arrtime;
    }

    public long getActual_deptime() {
        return actual_deptime;
    }

    public String getAirport_iata() {
        return airport_iata;
    }

    public String getAirport_iata_cn() {
        return airport_iata_cn;
    }

    public String getAirport_temperature() {
        return airport_temperature;
    }

    public String getAirport_temperature_thumb_pic() {
        return airport_temperature_thumb_pic;
    }

    public String getAirport_traffic_status_text() {
        return airport_traffic_status_text;
    }

    public String getAttr() {
        return attr;
    }

    public String getAttr_text() {
        return attr_text;
    }

    public String getBaggage_turntable() {
        return baggage_turntable;
    }

    public String getBoarding_status_text() {
        return boarding_status_text;
    }

    public long getCobt() {
        return cobt;
    }

    public long getCtot() {
        return ctot;
    }

    public long getEstimated_arrtime() {
        return estimated_arrtime;
    }

    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public String getFlight_status_code() {
        return flight_status_code;
    }

    public String getFnum() {
        return fnum;
    }

    public String getGate() {
        return gate;
    }

    public long getJetlag_second_minuend() {
        return jetlag_second_minuend;
    }

    public String getParking() {
        return parking;
    }

    /**
     * Returns the stored list itself, not a copy; mutating it changes this object's data.
     */
    public List<ModelFlightPartProcessNode> getProcess_ensure_list() {
        return process_ensure_list;
    }

    public long getProcess_ensure_time() {
        return process_ensure_time;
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

    /**
     * Boolean getters use the "is" prefix in front of the full field name, so this flag is read
     * with isEsttime_source_is_adsb().
     */
    public boolean isEsttime_source_is_adsb() {
        return esttime_source_is_adsb;
    }

    public boolean isRunway_source_is_adsb() {
        return runway_source_is_adsb;
    }

    public void setActual_arrtime(long actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    public void setActual_deptime(long actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public void setAirport_iata_cn(String airport_iata_cn) {
        this.airport_iata_cn = airport_iata_cn;
    }

    public void setAirport_temperature(String airport_temperature) {
        this.airport_temperature = airport_temperature;
    }

    public void setAirport_temperature_thumb_pic(String airport_temperature_thumb_pic) {
        this.airport_temperature_thumb_pic = airport_temperature_thumb_pic;
    }

    public void setAirport_traffic_status_text(String airport_traffic_status_text) {
        this.airport_traffic_status_text = airport_traffic_status_text;
    }

    public void setAttr(String attr) {
        this.attr = attr;
    }

    public void setAttr_text(String attr_text) {
        this.attr_text = attr_text;
    }

    public void setBaggage_turntable(String baggage_turntable) {
        this.baggage_turntable = baggage_turntable;
    }

    public void setBoarding_status_text(String boarding_status_text) {
        this.boarding_status_text = boarding_status_text;
    }

    public void setCobt(long cobt) {
        this.cobt = cobt;
    }

    public void setCtot(long ctot) {
        this.ctot = ctot;
    }

    public void setEstimated_arrtime(long estimated_arrtime) {
        this.estimated_arrtime = estimated_arrtime;
    }

    public void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public void setEsttime_source_is_adsb(boolean esttime_source_is_adsb) {
        this.esttime_source_is_adsb = esttime_source_is_adsb;
    }

    public void setFlight_status_code(String flight_status_code) {
        this.flight_status_code = flight_status_code;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setGate(String gate) {
        this.gate = gate;
    }

    public void setJetlag_second_minuend(long jetlag_second_minuend) {
        this.jetlag_second_minuend = jetlag_second_minuend;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    /**
     * Keeps the reference passed in; later changes the caller makes to that list show up through
     * getProcess_ensure_list().
     */
    public void setProcess_ensure_list(List<ModelFlightPartProcessNode> process_ensure_list) {
        this.process_ensure_list = process_ensure_list;
    }

    public void setProcess_ensure_time(long process_ensure_time) {
        this.process_ensure_time = process_ensure_time;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }

    public void setRunway(String runway) {
        this.runway = runway;
    }

    public void setRunway_source_is_adsb(boolean runway_source_is_adsb) {
        this.runway_source_is_adsb = runway_source_is_adsb;
    }

    public void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }
}
