/*
 * Groups ten message slots, one per warning kind, each typed as its own inner class that extends
 * MessageBase and adds nothing, so every slot carries just a msg string and an unread flag. The
 * outer object holds the slots through plain getters and setters, and any slot stays null until it
 * is set. The inner classes are not static, so an instance of one can only be created through an
 * existing ModelWarningNoticeMessage, as in notice.new Gate_conflict(), and it keeps a reference
 * to that outer object.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelWarningNoticeMessage {

    /**
     * Each slot has a distinct type even though all share MessageBase's shape, so the compiler
     * stops, for example, a Gate_conflict from being put into the gate_mispairing slot.
     */
    private Airport_spacial airport_spacial;
    private Baggage_conflict baggage_conflict;
    private Boarding_warning boarding_warning;
    private Data_conflict data_conflict;
    private Departures_warning departures_warning;
    private Ftype_conflict ftype_conflict;
    private Gate_conflict gate_conflict;
    private Gate_mispairing gate_mispairing;
    private Parking_conflict parking_conflict;
    private Weather_warning weather_warning;

    /**
     * Returns null when no airport_spacial message has been set.
     */
    public Airport_spacial getAirport_spacial() {
        return airport_spacial;
    }

    public Baggage_conflict getBaggage_conflict() {
        return baggage_conflict;
    }

    public Boarding_warning getBoarding_warning() {
        return boarding_warning;
    }

    public Data_conflict getData_conflict() {
        return data_conflict;
    }

    public Departures_warning getDepartures_warning() {
        return departures_warning;
    }

    public Ftype_conflict getFtype_conflict() {
        return ftype_conflict;
    }

    public Gate_conflict getGate_conflict() {
        return gate_conflict;
    }

    public Gate_mispairing getGate_mispairing() {
        return gate_mispairing;
    }

    public Parking_conflict getParking_conflict() {
        return parking_conflict;
    }

    public Weather_warning getWeather_warning() {
        return weather_warning;
    }

    /**
     * Stores the reference as given; passing null clears the slot.
     */
    public void setAirport_spacial(Airport_spacial airport_spacial) {
        this.airport_spacial = airport_spacial;
    }

    public void setBaggage_conflict(Baggage_conflict baggage_conflict) {
        this.baggage_conflict = baggage_conflict;
    }

    public void setBoarding_warning(Boarding_warning boarding_warning) {
        this.boarding_warning = boarding_warning;
    }

    public void setData_conflict(Data_conflict data_conflict) {
        this.data_conflict = data_conflict;
    }

    public void setDepartures_warning(Departures_warning departures_warning) {
        this.departures_warning = departures_warning;
    }

    public void setFtype_conflict(Ftype_conflict ftype_conflict) {
        this.ftype_conflict = ftype_conflict;
    }

    public void setGate_conflict(Gate_conflict gate_conflict) {
        this.gate_conflict = gate_conflict;
    }

    public void setGate_mispairing(Gate_mispairing gate_mispairing) {
        this.gate_mispairing = gate_mispairing;
    }

    public void setParking_conflict(Parking_conflict parking_conflict) {
        this.parking_conflict = parking_conflict;
    }

    public void setWeather_warning(Weather_warning weather_warning) {
        this.weather_warning = weather_warning;
    }

    /**
     * 公共
     */
    public class MessageBase {

        /**
         * The message text shared by every warning kind; none of the subclasses adds a field of
         * its own.
         */
        private String msg;
        /**
         * Primitive boolean, so a newly created message reads false until setUnread is called.
         */
        private boolean unread;

        public String getMsg() {
            return msg;
        }

        /**
         * Named getUnread rather than isUnread, following the get prefix of the other accessors.
         */
        public boolean getUnread() {
            return unread;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setUnread(boolean unread) {
            this.unread = unread;
        }

    }

    /**
     * 机场特情
     */
    public class Airport_spacial extends MessageBase {

    }

    /**
     * 登机预警
     */
    public class Boarding_warning extends MessageBase {

    }

    /**
     * 离港预警
     */
    public class Departures_warning extends MessageBase {

    }

    /**
     * 数据冲突
     */
    public class Data_conflict extends MessageBase {

    }

    /**
     * 天气预警
     */
    public class Weather_warning extends MessageBase {

    }

    /**
     * 行李转盘冲突
     */
    public class Baggage_conflict extends MessageBase {

    }

    /**
     * 登机口冲突
     */
    public class Gate_conflict extends MessageBase {

    }

    /**
     * 登机口错配
     */
    public class Gate_mispairing extends MessageBase {

    }

    /**
     * 机型冲突
     */
    public class Ftype_conflict extends MessageBase {

    }

    /**
     * 停机位冲突
     */
    public class Parking_conflict extends MessageBase {

    }
}
