/*
 * Holds the load and crew figures for one aircraft. These cover model and number, route, passenger
 * counts split by adult, child and baby with both total and sale figures, and cabin seat counts.
 * They also cover baggage, goods and mail weights, each with its own unit string, and pilot,
 * steward and security totals. Every field is set and read on its own, so no total is derived from
 * the others and the class never checks that they agree.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFAircraft {
    /**
     * Each passenger kind has a sale_total and a plain total; the class keeps the two apart and
     * never compares them.
     */
    private int adult_passenger_sale_total;
    private int adult_passenger_total;
    /**
     * aircraft_model and aircraft_model_short are two stored strings; the short form is not cut
     * from the long one, so both must be set.
     */
    private String aircraft_model; // 机型
    private String aircraft_model_short;
    /**
     * aircraft_num is kept as a String, so any letters or leading zeros in the number survive.
     */
    private String aircraft_num; // 机号
    /**
     * airroute is stored as one string; the class does not split it into stops.
     */
    private String airroute;
    private int baby_passenger_sale_total;
    private int baby_passenger_total;
    /**
     * baggage_number is a piece count held apart from baggage_weight, and neither is derived from
     * the other.
     */
    private int baggage_number;
    /**
     * Weights are floats paired with a separate unit string; for example, baggage_weight 120.5
     * says nothing about scale without baggage_weight_unit, so read each pair together.
     */
    private float baggage_weight;
    private String baggage_weight_unit;
    /**
     * The three cabin counts are not summed into seat_total, which is stored on its own. Setting
     * 8, 20 and 150 leaves seat_total at 0 until it is set itself.
     */
    private int business_class_number; // 公务舱总数
    private int child_passenger_sale_total;
    private int child_passenger_total;
    private int economy_class_number; // 经济舱总数
    private String fid;
    private int first_class_number; // 头等舱总数
    /**
     * fuel_volume is a String with no unit field, unlike the three weights, so it carries whatever
     * text was received.
     */
    private String fuel_volume;
    private float goods_weight;
    private String goods_weight_unit;
    private float mail_weight;
    private String mail_weight_unit;
    /**
     * parking_type and seat_type are free strings, and no values are checked here.
     */
    private String parking_type;
    /**
     * passenger_total is its own field, not the sum of the adult, child and baby totals. Setting
     * 100, 10 and 2 leaves passenger_total at 0 until it is set itself.
     */
    private int passenger_total;
    /**
     * pilot_total, security_total and steward_total are separate crew counts, each staying 0 when
     * never set.
     */
    private int pilot_total;
    private int seat_total;
    private String seat_type;
    private int security_total;
    private int steward_total;

    public int getAdult_passenger_sale_total() {
        return adult_passenger_sale_total;
    }

    public int getAdult_passenger_total() {
        return adult_passenger_total;
    }

    public String getAircraft_model() {
        return aircraft_model;
    }

    public String getAircraft_model_short() {
        return aircraft_model_short;
    }

    public String getAircraft_num() {
        return aircraft_num;
    }

    public String getAirroute() {
        return airroute;
    }

    public int getBaby_passenger_sale_total() {
        return baby_passenger_sale_total;
    }

    public int getBaby_passenger_total() {
        return baby_passenger_total;
    }

    public int getBaggage_number() {
        return baggage_number;
    }

    public float getBaggage_weight() {
        return baggage_weight;
    }

    public String getBaggage_weight_unit() {
        return baggage_weight_unit;
    }

    public int getBusiness_class_number() {
        return business_class_number;
    }

    public int getChild_passenger_sale_total() {
        return child_passenger_sale_total;
    }

    public int getChild_passenger_total() {
        return child_passenger_total;
    }

    public int getEconomy_class_number() {
        return economy_class_number;
    }

    public String getFid() {
        return fid;
    }

    public int getFirst_class_number() {
        return first_class_number;
    }

    public String getFuel_volume() {
        return fuel_volume;
    }

    public float getGoods_weight() {
        return goods_weight;
    }

    public String getGoods_weight_unit() {
        return goods_weight_unit;
    }

    public float getMail_weight() {
        return mail_weight;
    }

    public String getMail_weight_unit() {
        return mail_weight_unit;
    }

    public String getParking_type() {
        return parking_type;
    }

    public int getPassenger_total() {
        return passenger_total;
    }

    public int getPilot_total() {
        return pilot_total;
    }

    public int getSeat_total() {
        return seat_total;
    }

    public String getSeat_type() {
        return seat_type;
    }

    public int getSecurity_total() {
        return security_total;
    }

    public int getSteward_total() {
        return steward_total;
    }

    public void setAdult_passenger_sale_total(int adult_passenger_sale_total) {
        this.adult_passenger_sale_total = adult_passenger_sale_total;
    }

    public void setAdult_passenger_total(int adult_passenger_total) {
        this.adult_passenger_total = adult_passenger_total;
    }

    public void setAircraft_model(String aircraft_model) {
        this.aircraft_model = aircraft_model;
    }

    public void setAircraft_model_short(String aircraft_model_short) {
        this.aircraft_model_short = aircraft_model_short;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public void setAirroute(String airroute) {
        this.airroute = airroute;
    }

    public void setBaby_passenger_sale_total(int baby_passenger_sale_total) {
        this.baby_passenger_sale_total = baby_passenger_sale_total;
    }

    public void setBaby_passenger_total(int baby_passenger_total) {
        this.baby_passenger_total = baby_passenger_total;
    }

    public void setBaggage_number(int baggage_number) {
        this.baggage_number = baggage_number;
    }

    public void setBaggage_weight(float baggage_weight) {
        this.baggage_weight = baggage_weight;
    }

    public void setBaggage_weight_unit(String baggage_weight_unit) {
        this.baggage_weight_unit = baggage_weight_unit;
    }

    public void setBusiness_class_number(int business_class_number) {
        this.business_class_number = business_class_number;
    }

    public void setChild_passenger_sale_total(int child_passenger_sale_total) {
        this.child_passenger_sale_total = child_passenger_sale_total;
    }

    public void setChild_passenger_total(int child_passenger_total) {
        this.child_passenger_total = child_passenger_total;
    }

    public void setEconomy_class_number(int economy_class_number) {
        this.economy_class_number = economy_class_number;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFirst_class_number(int first_class_number) {
        this.first_class_number = first_class_number;
    }

    public void setFuel_volume(String fuel_volume) {
        this.fuel_volume = fuel_volume;
    }

    public void setGoods_weight(float goods_weight) {
        this.goods_weight = goods_weight;
    }

    public void setGoods_weight_unit(String goods_weight_unit) {
        this.goods_weight_unit = goods_weight_unit;
    }

    public void setMail_weight(float mail_weight) {
        this.mail_weight = mail_weight;
    }

    public void setMail_weight_unit(String mail_weight_unit) {
        this.mail_weight_unit = mail_weight_unit;
    }

    public void setParking_type(String parking_type) {
        this.parking_type = parking_type;
    }

    public void setPassenger_total(int passenger_total) {
        this.passenger_total = passenger_total;
    }

    public void setPilot_total(int pilot_total) {
        this.pilot_total = pilot_total;
    }

    public void setSeat_total(int seat_total) {
        this.seat_total = seat_total;
    }

    public void setSeat_type(String seat_type) {
        this.seat_type = seat_type;
    }

    public void setSecurity_total(int security_total) {
        this.security_total = security_total;
    }

    public void setSteward_total(int steward_total) {
        this.steward_total = steward_total;
    }
}
