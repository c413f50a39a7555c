/*
 * Extends ModelHttpResponseMsg with one record's fields: aircraft_num, fnum, forg and fdst
 * strings, a float amount, an info text, node_name with an int node_time, a parking string and an
 * int sys_del. Only getters and setters are defined, with no derived values or checks.
 */
package com.zenverio.goms.kmg.model.bean;

import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;

public class ModelInDetail extends ModelHttpResponseMsg {
    private String aircraft_num;
    /**
     * amount is a float, so decimal values such as 0.1 are stored only approximately; compare or
     * sum it with that in mind.
     */
    private float amount;
    private String fdst;
    private String fnum;
    private String forg;
    private String info;
    private String node_name;
    /**
     * node_time is a plain int, so it holds values only up to 2147483647, and this class fixes no
     * unit for it.
     */
    private int node_time;
    private String parking;
    private int sys_del;

    public String getAircraft_num() {
        return aircraft_num;
    }

    public float getAmount() {
        return amount;
    }

    public String getFdst() {
        return fdst;
    }

    public String getFnum() {
        return fnum;
    }

    public String getForg() {
        return forg;
    }

    public String getInfo() {
        return info;
    }

    public String getNode_name() {
        return node_name;
    }

    public int getNode_time() {
        return node_time;
    }

    public String getParking() {
        return parking;
    }

    public int getSys_del() {
        return sys_del;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public void setNode_time(int node_time) {
        this.node_time = node_time;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public void setSys_del(int sys_del) {
        this.sys_del = sys_del;
    }
}
