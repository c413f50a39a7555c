/*
 * Holds the live state of one parking stand together with two flights tied to it, as flat fields
 * filled by setters and read back by getters. The stand part carries ids, status text, a progress
 * label and aircraft details, while the in_ and out_ groups mirror each other and keep their times
 * as strings. Identity rests on aircraft_num alone: equals and hashCode both read only that field,
 * so lists and hash sets treat two stands carrying the same aircraft number as one entry. A
 * ModelAreaProcess can be attached as the last process record, and setProcess_percent(float) turns
 * a fraction into display text.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;

/**
 * Mutable, and because equality follows aircraft_num, changing that field while an instance sits
 * in a HashSet or as a HashMap key leaves it in the wrong bucket.
 */
public class ModelAreaParkingDynamic {

    private int parking_id ;
    private String parking_num ;
    private String parking_type;
    private String parking_status;
    /**
     * last_process_node_name and process_percent are display strings; no code in this class fills
     * them from lastProcessMessage, so they change only through their own setters.
     */
    private String last_process_node_name ;
    private String process_percent  ;
    /**
     * aircraft_num is the sole key for equals and hashCode; leaving it null makes the record
     * unequal to every instance but itself.
     */
    private String aircraft_num  ;
    private String aircraft_model;
    private String aircraft_model_short;
    /**
     * parking_clash is an int rather than a boolean, and nothing in this class reads or limits its
     * value.
     */
    private int parking_clash ;
    private boolean search ;

    /**
     * The in_ group describes one flight and the out_ group another with the same layout, except
     * that only the in_ side has an fid; all scheduled, estimated and actual times are strings
     * here, unlike the long times in ModelAssociateFlightItem.
     */
    private String in_fid;
    private String in_fcategory;
    private String in_airlines_iata;
    private String in_fnum;
    private String in_forg_iata;
    private String in_forg;
    private String in_fdst_iata;
    private String in_fdst;
    /**
     * Status codes are raw ints with no mapping in this class; 0 is also the value when nothing
     * sets them.
     */
    private int in_flight_status_code ;
    private String in_scheduled_deptime ;
    private String in_scheduled_arrtime  ;
    private String in_estimated_deptime ;
    private String in_estimated_arrtime ;
    private String in_actual_deptime ;
    private String in_actual_arrtime ;

    private String out_fcategory ;
    private String out_airlines_iata ;
    private String out_fnum;
    private String out_forg_iata;
    private String out_forg;
    private String out_fdst_iata;
    private String out_fdst;
    private int out_flight_status_code ;
    private String out_scheduled_deptime ;
    private String out_scheduled_arrtime  ;
    private String out_estimated_deptime ;
    private String out_estimated_arrtime ;
    private String out_actual_deptime ;
    private String out_actual_arrtime ;

    /**
     * VIP markers are ints rather than booleans, and each side defaults to 0.
     */
    private int in_is_vip ;
    private int out_is_vip ;

    /**
     * The only field with an initializer: a new record starts with setting_filter true and keeps
     * it until setSetting_filter(false) is called.
     */
    private boolean setting_filter = true;

    /**
     * Two records are equal only when both have a non-null aircraft_num and the two strings match;
     * every other field is ignored. If either side's aircraft_num is null the result is false,
     * except that an object is always equal to itself.
     */
    @Override
    public boolean equals(Object obj) {
        // Checked in this order so a null argument returns false and an identity match returns
        // true before any cast.
        if(obj== null )return false;
        if(obj == this )return true;
        if( obj instanceof ModelAreaParkingDynamic){
            ModelAreaParkingDynamic dy = (ModelAreaParkingDynamic)obj;
            // When either aircraft_num is null this branch is skipped and the method falls through
            // to false, even if both are null.
            if( this.aircraft_num != null && dy.getAircraft_num()!=null ){
                // Every comparison that reaches here passes both numbers to LogUtil.logInfo, so a
                // collection lookup such as contains or indexOf makes one call per element it
                // compares.
                LogUtil.logInfo("search()",aircraft_num+", "+dy.getAircraft_num());
                return this.aircraft_num.equals(dy.getAircraft_num());
            }
        }
        return false;
    }

    /**
     * Kept consistent with equals by hashing only aircraft_num; records with a null aircraft_num
     * all hash to 0 yet are equal only to themselves.
     */
    @Override
    public int hashCode() {
        return aircraft_num != null ? aircraft_num.hashCode() : 0;
    }

    /**
     * Declared after the equality methods, but like every field except aircraft_num it plays no
     * part in equals or hashCode.
     */
    private ModelAreaProcess lastProcessMessage;
    /**
     * This hasPlane flag is independent of the one in ModelAreaParkingView; no code here copies
     * one into the other.
     */
    private boolean hasPlane;
    public int getParking_id() {
        return parking_id;
    }

    public void setParking_id(int parking_id) {
        this.parking_id = parking_id;
    }

    public String getParking_num() {
        return parking_num;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public String getParking_type() {
        return parking_type;
    }

    public void setParking_type(String parking_type) {
        this.parking_type = parking_type;
    }

    public String getParking_status() {
        return parking_status;
    }

    public void setParking_status(String parking_status) {
        this.parking_status = parking_status;
    }

    public String getLast_process_node_name() {
        return last_process_node_name;
    }

    public void setLast_process_node_name(String last_process_node_name) {
        this.last_process_node_name = last_process_node_name;
    }


    public String getProcess_percent() {
        return process_percent;
    }

    /**
     * Treats the argument as a fraction: it multiplies by 100, passes the result to
     * GeneralUtils.formatOneDecimal and appends a percent sign, so 0.456f reaches the formatter as
     * about 45.6 and is stored as that text plus "%".
     */
    public void setProcess_percent(float  process_percent) {
        this.process_percent = GeneralUtils.formatOneDecimal(process_percent * 100)+"%";
    }
    /**
     * Stores the text unchanged with no percent sign added, so whichever overload ran last decides
     * what getProcess_percent returns.
     */
    public void setProcess_percent(String  process_percent) {
        this.process_percent =  process_percent ;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    /**
     * Changing this on an instance held in a hash-based collection changes its hashCode and
     * equality in place.
     */
    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public String getAircraft_model() {
        return aircraft_model;
    }

    public void setAircraft_model(String aircraft_model) {
        this.aircraft_model = aircraft_model;
    }


    public String getAircraft_model_short() {
        return aircraft_model_short;
    }

    public void setAircraft_model_short(String aircraft_model_short) {
        this.aircraft_model_short = aircraft_model_short;
    }

    public String getIn_fid() {
        return in_fid;
    }

    public void setIn_fid(String in_fid) {
        this.in_fid = in_fid;
    }

    public String getIn_fcategory() {
        return in_fcategory;
    }

    public void setIn_fcategory(String in_fcategory) {
        this.in_fcategory = in_fcategory;
    }

    public String getIn_airlines_iata() {
        return in_airlines_iata;
    }

    public void setIn_airlines_iata(String in_airlines_iata) {
        this.in_airlines_iata = in_airlines_iata;
    }

    public String getIn_fnum() {
        return in_fnum;
    }

    public void setIn_fnum(String in_fnum) {
        this.in_fnum = in_fnum;
    }

    public String getIn_forg_iata() {
        return in_forg_iata;
    }

    public void setIn_forg_iata(String in_forg_iata) {
        this.in_forg_iata = in_forg_iata;
    }

    public String getIn_forg() {
        return in_forg;
    }

    public void setIn_forg(String in_forg) {
        this.in_forg = in_forg;
    }

    public String getIn_fdst_iata() {
        return in_fdst_iata;
    }

    public void setIn_fdst_iata(String in_fdst_iata) {
        this.in_fdst_iata = in_fdst_iata;
    }

    public String getIn_fdst() {
        return in_fdst;
    }

    public void setIn_fdst(String in_fdst) {
        this.in_fdst = in_fdst;
    }

    public int getIn_flight_status_code() {
        return in_flight_status_code;
    }

    public void setIn_flight_status_code(int in_flight_status_code) {
        this.in_flight_status_code = in_flight_status_code;
    }

    public String getIn_scheduled_deptime() {
        return in_scheduled_deptime;
    }

    public void setIn_scheduled_deptime(String in_scheduled_deptime) {
        this.in_scheduled_deptime = in_scheduled_deptime;
    }

    public String getIn_scheduled_arrtime() {
        return in_scheduled_arrtime;
    }

    public void setIn_scheduled_arrtime(String in_scheduled_arrtime) {
        this.in_scheduled_arrtime = in_scheduled_arrtime;
    }

    public String getIn_estimated_deptime() {
        return in_estimated_deptime;
    }

    public void setIn_estimated_deptime(String in_estimated_deptime) {
        this.in_estimated_deptime = in_estimated_deptime;
    }

    public String getIn_estimated_arrtime() {
        return in_estimated_arrtime;
    }

    public void setIn_estimated_arrtime(String in_estimated_arrtime) {
        this.in_estimated_arrtime = in_estimated_arrtime;
    }

    public String getIn_actual_deptime() {
        return in_actual_deptime;
    }

    public void setIn_actual_deptime(String in_actual_deptime) {
        this.in_actual_deptime = in_actual_deptime;
    }

    public String getIn_actual_arrtime() {
        return in_actual_arrtime;
    }

    public void setIn_actual_arrtime(String in_actual_arrtime) {
        this.in_actual_arrtime = in_actual_arrtime;
    }

    public String getOut_fcategory() {
        return out_fcategory;
    }

    public void setOut_fcategory(String out_fcategory) {
        this.out_fcategory = out_fcategory;
    }

    public String getOut_airlines_iata() {
        return out_airlines_iata;
    }

    public void setOut_airlines_iata(String out_airlines_iata) {
        this.out_airlines_iata = out_airlines_iata;
    }

    public String getOut_fnum() {
        return out_fnum;
    }

    public void setOut_fnum(String out_fnum) {
        this.out_fnum = out_fnum;
    }

    public String getOut_forg_iata() {
        return out_forg_iata;
    }

    public void setOut_forg_iata(String out_forg_iata) {
        this.out_forg_iata = out_forg_iata;
    }

    public String getOut_forg() {
        return out_forg;
    }

    public void setOut_forg(String out_forg) {
        this.out_forg = out_forg;
    }

    public String getOut_fdst_iata() {
        return out_fdst_iata;
    }

    public void setOut_fdst_iata(String out_fdst_iata) {
        this.out_fdst_iata = out_fdst_iata;
    }

    public String getOut_fdst() {
        return out_fdst;
    }

    public void setOut_fdst(String out_fdst) {
        this.out_fdst = out_fdst;
    }

    public int getOut_flight_status_code() {
        return out_flight_status_code;
    }

    public void setOut_flight_status_code(int out_flight_status_code) {
        this.out_flight_status_code = out_flight_status_code;
    }

    public String getOut_scheduled_deptime() {
        return out_scheduled_deptime;
    }

    public void setOut_scheduled_deptime(String out_scheduled_deptime) {
        this.out_scheduled_deptime = out_scheduled_deptime;
    }

    public String getOut_scheduled_arrtime() {
        return out_scheduled_arrtime;
    }

    public void setOut_scheduled_arrtime(String out_scheduled_arrtime) {
        this.out_scheduled_arrtime = out_scheduled_arrtime;
    }

    public String getOut_estimated_deptime() {
        return out_estimated_deptime;
    }

    public void setOut_estimated_deptime(String out_estimated_deptime) {
        this.out_estimated_deptime = out_estimated_deptime;
    }

    public String getOut_estimated_arrtime() {
        return out_estimated_arrtime;
    }

    public void setOut_estimated_arrtime(String out_estimated_arrtime) {
        this.out_estimated_arrtime = out_estimated_arrtime;
    }

    public String getOut_actual_deptime() {
        return out_actual_deptime;
    }

    public void setOut_actual_deptime(String out_actual_deptime) {
        this.out_actual_deptime = out_actual_deptime;
    }

    public String getOut_actual_arrtime() {
        return out_actual_arrtime;
    }

    public void setOut_actual_arrtime(String out_actual_arrtime) {
        this.out_actual_arrtime = out_actual_arrtime;
    }


    public boolean isHasPlane() {
        return hasPlane;
    }

    public void setHasPlane(boolean hasPlane) {
        this.hasPlane = hasPlane;
    }

    public ModelAreaProcess getLastProcessMessage() {
        return lastProcessMessage;
    }

    public void setLastProcessMessage(ModelAreaProcess lastProcessMessage) {
        this.lastProcessMessage = lastProcessMessage;
    }

    public boolean isSetting_filter() {
        return setting_filter;
    }

    public void setSetting_filter(boolean setting_filter) {
        this.setting_filter = setting_filter;
    }

    public int getIn_is_vip() {
        return in_is_vip;
    }

    public void setIn_is_vip(int in_is_vip) {
        this.in_is_vip = in_is_vip;
    }

    public int getOut_is_vip() {
        return out_is_vip;
    }

    public void setOut_is_vip(int out_is_vip) {
        this.out_is_vip = out_is_vip;
    }

    public int getParking_clash() {
        return parking_clash;
    }

    public void setParking_clash(int parking_clash) {
        this.parking_clash = parking_clash;
    }

    public boolean isSearch() {
        return search;
    }

    /**
     * Only stores the flag; this class never reads search itself.
     */
    public void setSearch(boolean search) {
        this.search = search;
    }
}
