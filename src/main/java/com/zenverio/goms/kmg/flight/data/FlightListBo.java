/*
 * Carries one flight-list response: a list of FlightInfo records, a Count of per-category totals
 * and a Config holding tobt_mode. The outer object's references are final, and its constructor
 * rejects null for all three parts and stores them as given, so getList returns the caller's own
 * list. Count and Config are read-only from outside, while each FlightInfo is a mutable record
 * with plain getters and setters for all of its fields. FlightInfo equality rests only on the
 * inherited getFid() value, not on its schedule, parking or status fields.
 */
package com.zenverio.goms.kmg.flight.data;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.goms.kmg.model.json.ModelFlightBase;

import java.util.List;

public final class FlightListBo {
    private final Count count;
    private final Config config;
    private final List<FlightInfo> list;

    /**
     * Each argument is checked before any field is assigned, so a null anywhere fails the call and
     * no half-built object is returned.
     */
    public FlightListBo(List<FlightInfo> list, Count count, Config config) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        Intrinsics.checkParameterIsNotNull(count, "count");
        Intrinsics.checkParameterIsNotNull(config, "config");
        this.list = list;
        this.count = count;
        this.config = config;
    }

    /**
     * Returns the same Config given to the constructor, which cannot be null.
     */
    public final Config getConfig() {
        return this.config;
    }

    public final Count getCount() {
        return this.count;
    }

    /**
     * Returns the list passed in, not a copy, so edits made through either reference are shared.
     */
    public final List<FlightInfo> getList() {
        return this.list;
    }

    /**
     * Holds totals for arrivals, departures, cancellations, delays and similar categories. No
     * constructor or setter here assigns them, so every getter returns 0 unless the fields are
     * filled by other means.
     */
    public static final class Count {
        private int abnoraml;
        private int arrived;
        private int departured;
        private int in_all;
        private int in_cancel;
        private int in_delay;
        private int locally;
        private int out_all;
        private int out_cancel;
        private int out_delay;

        public final int getAbnoraml() {
            return this.abnoraml;
        }

        public final int getArrived() {
            return this.arrived;
        }

        public final int getDepartured() {
            return this.departured;
        }

        public final int getIn_all() {
            return this.in_all;
        }

        public final int getIn_cancel() {
            return this.in_cancel;
        }

        public final int getIn_delay() {
            return this.in_delay;
        }

        public final int getLocally() {
            return this.locally;
        }

        public final int getOut_all() {
            return this.out_all;
        }

        public final int getOut_cancel() {
            return this.out_cancel;
        }

        public final int getOut_delay() {
            return this.out_delay;
        }
    }

    public static final class Config {
        /**
         * Final, so it is set once by a constructor and is readable only through getTobt_mode.
         */
        private final int tobt_mode;

        /**
         * Gives tobt_mode -1, not 0.
         */
        public Config() {
            this(-1);
        }

        /**
         * Stores any int as given with no range check, so the -1 from the no-argument form and
         * caller-chosen values share the same field.
         */
        public Config(int tobt_mode) {
            this.tobt_mode = tobt_mode;
        }

        public final int getTobt_mode() {
            return this.tobt_mode;
        }
    }

    /**
     * Mutable record for one flight that extends ModelFlightBase, whose getFid() and
     * isFlightAttention() are used below. Times are held as long values, several status flags as
     * int, and three event times as nullable Long.
     */
    public static final class FlightInfo extends ModelFlightBase {
        private long actual_arrtime;
        private long actual_deptime;
        private String aircraft_num;
        private String alternate_airport;
        private String arr_city_name;
        private String baggage_turntable;
        private String cobt;
        private String ctot;
        private long delay_arrtime;
        private long delay_deptime;
        private String dep_city_name;
        private String dst_parking;
        private long estimated_arrtime;
        private String estimated_arrtime_isd;
        private long estimated_deptime;
        private String estimated_deptime_isd;
        private String flight_status;
        private int flight_status_code;
        private String flytime;
        private String gate;
        private int group;
        private boolean isIn;
        private boolean isSelected;
        private int is_bridge;
        private String is_first_depart_flight;
        private String is_segment;
        private int is_strict_ctrl;
        private int is_vip;
        /**
         * Boxed so that their setters can store null, even though the constructor starts them at
         * 0L.
         */
        private Long happen_alternate_time;
        private Long happen_slideback_time;
        private Long happen_turnback_time;
        private String org_parking;
        private String parking_attr;
        private String process_name;
        private int pstatus;
        /**
         * Scheduled, estimated, actual and delay times are separate fields, and nothing in this
         * class computes one from another, so each must be set on its own.
         */
        private long scheduled_arrtime;
        private long scheduled_deptime;
        private String take_off_runway;
        private long tobt_delay_time;
        private String touch_down_runway;

        /**
         * is_vip, pstatus and is_bridge start at -1, while every other int and long starts at 0
         * and every String at null.
         */
        public FlightInfo() {
            this.is_vip = -1;
            this.happen_turnback_time = 0L;
            this.happen_alternate_time = 0L;
            this.happen_slideback_time = 0L;
            this.pstatus = -1;
            this.is_bridge = -1;
            // Copies the inherited isFlightAttention() result once; this class never recomputes
            // it, so afterwards only setSelected changes the flag.
            this.isSelected = isFlightAttention();
        }

        @Override
        public boolean equals(Object other) {
            // Two FlightInfo objects are equal when their fids match under Intrinsics.areEqual,
            // which also counts two null fids as equal. All other fields are ignored, so a
            // refreshed copy of a flight with changed times still equals the old one.
            if (other instanceof FlightInfo) {
                return Intrinsics.areEqual(getFid(), ((FlightInfo) other).getFid());
            }
            // Any argument that is not a FlightInfo, null included, goes to
            // ModelFlightBase.equals.
            return super.equals(other);
        }

        /**
         * Stays 0 until setActual_arrtime is called, because the constructor gives it no value.
         */
        public final long getActual_arrtime() {
            return this.actual_arrtime;
        }

        public final long getActual_deptime() {
            return this.actual_deptime;
        }

        public final String getAircraft_num() {
            return this.aircraft_num;
        }

        public final String getAlternate_airport() {
            return this.alternate_airport;
        }

        public final String getArr_city_name() {
            return this.arr_city_name;
        }

        public final String getBaggage_turntable() {
            return this.baggage_turntable;
        }

        public final String getCobt() {
            return this.cobt;
        }

        public final String getCtot() {
            return this.ctot;
        }

        public final long getDelay_arrtime() {
            return this.delay_arrtime;
        }

        public final long getDelay_deptime() {
            return this.delay_deptime;
        }

        public final String getDep_city_name() {
            return this.dep_city_name;
        }

        public final String getDst_parking() {
            return this.dst_parking;
        }

        public final long getEstimated_arrtime() {
            return this.estimated_arrtime;
        }

        /**
         * A String kept beside the long estimated_arrtime; the two have separate setters and are
         * not kept in step with each other.
         */
        public final String getEstimated_arrtime_isd() {
            return this.estimated_arrtime_isd;
        }

        public final long getEstimated_deptime() {
            return this.estimated_deptime;
        }

        public final String getEstimated_deptime_isd() {
            return this.estimated_deptime_isd;
        }

        public final String getFlight_status() {
            return this.flight_status;
        }

        /**
         * Numeric value stored apart from the flight_status text, and neither setter updates the
         * other.
         */
        public final int getFlight_status_code() {
            return this.flight_status_code;
        }

        public final String getFlytime() {
            return this.flytime;
        }

        public final String getGate() {
            return this.gate;
        }

        public final int getGroup() {
            return this.group;
        }

        /**
         * Can return null once setHappen_alternate_time has been given null, so unboxing the
         * result to long can then throw NullPointerException.
         */
        public final Long getHappen_alternate_time() {
            return this.happen_alternate_time;
        }

        public final Long getHappen_slideback_time() {
            return this.happen_slideback_time;
        }

        public final Long getHappen_turnback_time() {
            return this.happen_turnback_time;
        }

        public final String getOrg_parking() {
            return this.org_parking;
        }

        public final String getParking_attr() {
            return this.parking_attr;
        }

        public final String getProcess_name() {
            return this.process_name;
        }

        /**
         * Returns -1 until setPstatus is called, because the constructor sets it to -1.
         */
        public final int getPstatus() {
            return this.pstatus;
        }

        public final long getScheduled_arrtime() {
            return this.scheduled_arrtime;
        }

        public final long getScheduled_deptime() {
            return this.scheduled_deptime;
        }

        public final String getTake_off_runway() {
            return this.take_off_runway;
        }

        public final long getTobt_delay_time() {
            return this.tobt_delay_time;
        }

        public final String getTouch_down_runway() {
            return this.touch_down_runway;
        }

        /**
         * Returns whatever setIn last stored, and false on a new instance.
         */
        public final boolean isIn() {
            return this.isIn;
        }

        public final boolean isSelected() {
            return this.isSelected;
        }

        /**
         * Returns -1 until set_bridge is called.
         */
        public final int is_bridge() {
            return this.is_bridge;
        }

        /**
         * Stored and returned as a String, so whatever text set_first_depart_flight received comes
         * back unchanged, and it stays null until set.
         */
        public final String is_first_depart_flight() {
            return this.is_first_depart_flight;
        }

        public final String is_segment() {
            return this.is_segment;
        }

        public final int is_strict_ctrl() {
            return this.is_strict_ctrl;
        }

        /**
         * Returns -1 until set_vip is called.
         */
        public final int is_vip() {
            return this.is_vip;
        }

        public final void setActual_arrtime(long actual_arrtime) {
            this.actual_arrtime = actual_arrtime;
        }

        public final void setActual_deptime(long actual_deptime) {
            this.actual_deptime = actual_deptime;
        }

        public final void setAircraft_num(String aircraft_num) {
            this.aircraft_num = aircraft_num;
        }

        public final void setAlternate_airport(String alternate_airport) {
            this.alternate_airport = alternate_airport;
        }

        public final void setArr_city_name(String arr_city_name) {
            this.arr_city_name = arr_city_name;
        }

        public final void setBaggage_turntable(String baggage_turntable) {
            this.baggage_turntable = baggage_turntable;
        }

        public final void setCobt(String cobt) {
            this.cobt = cobt;
        }

        public final void setCtot(String ctot) {
            this.ctot = ctot;
        }

        public final void setDelay_arrtime(long delay_arrtime) {
            this.delay_arrtime = delay_arrtime;
        }

        public final void setDelay_deptime(long delay_deptime) {
            this.delay_deptime = delay_deptime;
        }

        public final void setDep_city_name(String dep_city_name) {
            this.dep_city_name = dep_city_name;
        }

        public final void setDst_parking(String dst_parking) {
            this.dst_parking = dst_parking;
        }

        public final void setEstimated_arrtime(long estimated_arrtime) {
            this.estimated_arrtime = estimated_arrtime;
        }

        public final void setEstimated_arrtime_isd(String estimated_arrtime_isd) {
            this.estimated_arrtime_isd = estimated_arrtime_isd;
        }

        public final void setEstimated_deptime(long estimated_deptime) {
            this.estimated_deptime = estimated_deptime;
        }

        public final void setEstimated_deptime_isd(String estimated_deptime_isd) {
            this.estimated_deptime_isd = estimated_deptime_isd;
        }

        public final void setFlight_status(String flight_status) {
            this.flight_status = flight_status;
        }

        public final void setFlight_status_code(int flight_status_code) {
            this.flight_status_code = flight_status_code;
        }

        public final void setFlytime(String flytime) {
            this.flytime = flytime;
        }

        public final void setGate(String gate) {
            this.gate = gate;
        }

        public final void setGroup(int group) {
            this.group = group;
        }

        /**
         * Accepts null, unlike the 0L the constructor starts with, which is why the matching
         * getter can return null.
         */
        public final void setHappen_alternate_time(Long happen_alternate_time) {
            this.happen_alternate_time = happen_alternate_time;
        }

        public final void setHappen_slideback_time(Long happen_slideback_time) {
            this.happen_slideback_time = happen_slideback_time;
        }

        public final void setHappen_turnback_time(Long happen_turnback_time) {
            this.happen_turnback_time = happen_turnback_time;
        }

        public final void setIn(boolean isIn) {
            this.isIn = isIn;
        }

        public final void setOrg_parking(String org_parking) {
            this.org_parking = org_parking;
        }

        public final void setParking_attr(String parking_attr) {
            this.parking_attr = parking_attr;
        }

        public final void setProcess_name(String process_name) {
            this.process_name = process_name;
        }

        public final void setPstatus(int pstatus) {
            this.pstatus = pstatus;
        }

        public final void setScheduled_arrtime(long scheduled_arrtime) {
            this.scheduled_arrtime = scheduled_arrtime;
        }

        public final void setScheduled_deptime(long scheduled_deptime) {
            this.scheduled_deptime = scheduled_deptime;
        }

        /**
         * Replaces the value that the constructor copied from isFlightAttention().
         */
        public final void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public final void setTake_off_runway(String take_off_runway) {
            this.take_off_runway = take_off_runway;
        }

        public final void setTobt_delay_time(long tobt_delay_time) {
            this.tobt_delay_time = tobt_delay_time;
        }

        public final void setTouch_down_runway(String touch_down_runway) {
            this.touch_down_runway = touch_down_runway;
        }

        public final void set_bridge(int is_bridge) {
            this.is_bridge = is_bridge;
        }

        public final void set_first_depart_flight(String is_first_depart_flight) {
            this.is_first_depart_flight = is_first_depart_flight;
        }

        public final void set_segment(String is_segment) {
            this.is_segment = is_segment;
        }

        public final void set_strict_ctrl(int is_strict_ctrl) {
            this.is_strict_ctrl = is_strict_ctrl;
        }

        public final void set_vip(int is_vip) {
            this.is_vip = is_vip;
        }
    }
}
