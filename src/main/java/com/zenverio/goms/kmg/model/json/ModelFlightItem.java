/*
 * Carries the data of one flight as flat fields, each read through a getter and most written
 * through a setter, on top of whatever ModelFlightBase supplies. Times are longs, codes and names
 * are strings, and several yes/no style markers are ints. No method here converts, checks or links
 * any of these values, so each one reads back exactly as it was set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightItem extends ModelFlightBase {

    private String a_fdst;
    private String a_forg;
    /**
     * Time fields that are never set keep the long default 0, so callers can tell a missing time
     * from a set one only by comparing against 0.
     */
    private long actual_arrtime;
    private long actual_deptime;
    private String aircraft_num;
    private String alternate_airport;
    /**
     * Has a getter but no setter in this class, so it stays null unless it is filled by
     * reflection.
     */
    private String baggage_turntable;
    private long cobt;
    private long ctot;
    private long estimated_arrtime;
    /**
     * This field and the two below it have no private modifier, so any class in this package can
     * read or write them directly without the accessors.
     */
    long estimated_arrtime_isd;
    String estimated_arrtime_source;
    private long estimated_deptime;
    long estimated_deptime_isd;
    private String fdst_cn;
    private int flight_status_code;
    /**
     * Kept as a String rather than a number, so whatever text was set comes back unchanged and no
     * format check happens here.
     */
    private String flytime;
    private String forg_cn;
    private String ftype;
    private String gate;
    /**
     * The three happen_* times fall back to the same 0 default as the other long fields when never
     * set.
     */
    private long happen_alternate_time;
    private long happen_slideback_time;
    private long happen_turnback_time;
    /**
     * These four flags are ints rather than booleans, so any int value is stored as given, and a
     * flag that was never set reads as 0.
     */
    private int is_alternate;
    /**
     * The only boolean flag here; it has a getter but no setter, so outside reflection it keeps
     * its default false.
     */
    private boolean is_cargo_flight;
    private int is_segment;
    private int is_strict_ctrl;
    private int is_vip;
    private String parking_attr;
    private String parking_num;
    private String process_name;
    private String runway;
    private long scheduled_arrtime;
    private long scheduled_deptime;
    /**
     * String fields default to null, not to an empty string, so callers reading an unset value get
     * null.
     */
    private String source;
    private long tobt;

    public String getA_fdst() {
        return a_fdst;
    }

    public String getA_forg() {
        return a_forg;
    }

    public long getActual_arrtime() {
        return actual_arrtime;
    }

    public long getActual_deptime() {
        return actual_deptime;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public String getAlternate_airport() {
        return alternate_airport;
    }

    public String getBaggage_turntable() {
        return baggage_turntable;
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

    /**
     * Returns the package-visible field as is; other code in this package can also change that
     * value without going through the setter.
     */
    public long getEstimated_arrtime_isd() {
        return estimated_arrtime_isd;
    }

    public String getEstimated_arrtime_source() {
        return estimated_arrtime_source;
    }

    public long getEstimated_deptime() {
        return estimated_deptime;
    }

    public long getEstimated_deptime_isd() {
        return estimated_deptime_isd;
    }

    public String getFdst_cn() {
        return fdst_cn;
    }

    /**
     * Returns the raw status code; this class does not map it to a named status.
     */
    public int getFlight_status_code() {
        return flight_status_code;
    }

    /**
     * Returns the stored text unchanged, or null when it was never set.
     */
    public String getFlytime() {
        return flytime;
    }

    public String getForg_cn() {
        return forg_cn;
    }

    public String getFtype() {
        return ftype;
    }

    public String getGate() {
        return gate;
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

    public int getIs_alternate() {
        return is_alternate;
    }

    public int getIs_segment() {
        return is_segment;
    }

    public int getIs_strict_ctrl() {
        return is_strict_ctrl;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getParking_attr() {
        return parking_attr;
    }

    public String getParking_num() {
        return parking_num;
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

    public String getSource() {
        return source;
    }

    public long getTobt() {
        return tobt;
    }

    /**
     * Boolean getter formed from the is prefix plus the field name, so the accessor is
     * isIs_cargo_flight rather than getIs_cargo_flight.
     */
    public boolean isIs_cargo_flight() {
        return is_cargo_flight;
    }

    /**
     * Setters store the argument directly with no null or range check, so null strings and
     * negative times are kept as given.
     */
    public void setA_fdst(String a_fdst) {
        this.a_fdst = a_fdst;
    }

    public void setA_forg(String a_forg) {
        this.a_forg = a_forg;
    }

    public void setActual_arrtime(long actual_arrtime) {
        this.actual_arrtime = actual_arrtime;
    }

    public void setActual_deptime(long actual_deptime) {
        this.actual_deptime = actual_deptime;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public void setAlternate_airport(String alternate_airport) {
        this.alternate_airport = alternate_airport;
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

    public void setEstimated_arrtime_isd(long estimated_arrtime_isd) {
        this.estimated_arrtime_isd = estimated_arrtime_isd;
    }

    public void setEstimated_arrtime_source(String estimated_arrtime_source) {
        this.estimated_arrtime_source = estimated_arrtime_source;
    }

    public void setEstimated_deptime(long estimated_deptime) {
        this.estimated_deptime = estimated_deptime;
    }

    public void setEstimated_deptime_isd(long estimated_deptime_isd) {
        this.estimated_deptime_isd = estimated_deptime_isd;
    }

    public void setFdst_cn(String fdst_cn) {
        this.fdst_cn = fdst_cn;
    }

    public void setFlight_status_code(int flight_status_code) {
        this.flight_status_code = flight_status_code;
    }

    public void setFlytime(String flytime) {
        this.flytime = flytime;
    }

    public void setForg_cn(String forg_cn) {
        this.forg_cn = forg_cn;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public void setGate(String gate) {
        this.gate = gate;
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
     * Any int is accepted, including values other than 0 and 1; nothing here limits the flag to
     * two states.
     */
    public void setIs_alternate(int is_alternate) {
        this.is_alternate = is_alternate;
    }

    public void setIs_segment(int is_segment) {
        this.is_segment = is_segment;
    }

    public void setIs_strict_ctrl(int is_strict_ctrl) {
        this.is_strict_ctrl = is_strict_ctrl;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setParking_attr(String parking_attr) {
        this.parking_attr = parking_attr;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }

    public void setRunway(String runway) {
        this.runway = runway;
    }

    public void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTobt(long tobt) {
        this.tobt = tobt;
    }

}
