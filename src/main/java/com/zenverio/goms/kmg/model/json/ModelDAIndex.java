/*
 * Groups the parts of one index response in a single ModelHttpResponseMsg subclass: two
 * ModelDAIndexProgress blocks, one ModelDAIndexDepart, one ModelDAIndexParking, a list of cells
 * and two strings. Each accessor only reads or writes its own field, so nothing here checks that
 * the parts agree with one another.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelDAIndex extends ModelHttpResponseMsg {
    /**
     * brief_in_port and brief_out_port share the ModelDAIndexProgress type, so each carries its
     * own grid, rate, pie and progress fields.
     */
    private ModelDAIndexProgress brief_in_port;
    private ModelDAIndexProgress brief_out_port;
    private List<ModelDACell> careservice;
    private ModelDAIndexDepart first_dep_rate;
    private ModelDAIndexParking parking_count;
    /**
     * state and state_color are independent strings; setting one never updates the other, so
     * callers must keep them paired.
     */
    private String state;
    private String state_color;

    public ModelDAIndexProgress getBrief_in_port() {
        return brief_in_port;
    }

    public ModelDAIndexProgress getBrief_out_port() {
        return brief_out_port;
    }

    public List<ModelDACell> getCareservice() {
        return careservice;
    }

    public ModelDAIndexDepart getFirst_dep_rate() {
        return first_dep_rate;
    }

    public ModelDAIndexParking getParking_count() {
        return parking_count;
    }

    public String getState() {
        return state;
    }

    public String getState_color() {
        return state_color;
    }

    public void setBrief_in_port(ModelDAIndexProgress brief_in_port) {
        this.brief_in_port = brief_in_port;
    }

    public void setBrief_out_port(ModelDAIndexProgress brief_out_port) {
        this.brief_out_port = brief_out_port;
    }

    public void setCareservice(List<ModelDACell> careservice) {
        this.careservice = careservice;
    }

    public void setFirst_dep_rate(ModelDAIndexDepart first_dep_rate) {
        this.first_dep_rate = first_dep_rate;
    }

    public void setParking_count(ModelDAIndexParking parking_count) {
        this.parking_count = parking_count;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setState_color(String state_color) {
        this.state_color = state_color;
    }
}
