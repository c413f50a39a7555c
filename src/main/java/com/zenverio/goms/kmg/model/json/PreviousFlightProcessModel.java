/*
 * One step of an earlier flight's process: a node id, its name and a time.
 */
package com.zenverio.goms.kmg.model.json;

public class PreviousFlightProcessModel {

    private int node_id;
    private String node_name;
    /**
     * A primitive long, so an unset time reads as 0; the units are not fixed here.
     */
    private long node_time;

    public int getNode_id() {
        return node_id;
    }

    public String getNode_name() {
        return node_name;
    }

    public long getNode_time() {
        return node_time;
    }

    public void setNode_id(int node_id) {
        this.node_id = node_id;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public void setNode_time(long node_time) {
        this.node_time = node_time;
    }
}
