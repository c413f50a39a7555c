/*
 * Holds unread counts for five change categories plus a total, each a plain int with a getter and
 * a setter. The total is stored, not computed: setting any category count leaves total unchanged,
 * and nothing here checks that it matches their sum.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightDynamicUnreadNum {

    private int aircraft_change;
    private int aoc_notice;
    private int gate_change;
    private int parking_change;
    private int process_update;
    /**
     * Defaults to 0 like the other counts, so an object that was never filled reports zero unread
     * items everywhere.
     */
    private int total;

    public int getAircraft_change() {
        return aircraft_change;
    }

    public int getAoc_notice() {
        return aoc_notice;
    }

    public int getGate_change() {
        return gate_change;
    }

    public int getParking_change() {
        return parking_change;
    }

    public int getProcess_update() {
        return process_update;
    }

    public int getTotal() {
        return total;
    }

    public void setAircraft_change(int aircraft_change) {
        this.aircraft_change = aircraft_change;
    }

    public void setAoc_notice(int aoc_notice) {
        this.aoc_notice = aoc_notice;
    }

    public void setGate_change(int gate_change) {
        this.gate_change = gate_change;
    }

    public void setParking_change(int parking_change) {
        this.parking_change = parking_change;
    }

    public void setProcess_update(int process_update) {
        this.process_update = process_update;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
