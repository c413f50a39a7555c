/*
 * Plain holder for one node's name, id, type, in_or_out marker and percentage. No method here
 * reads or links these values; each getter returns exactly what its setter stored.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelProcessNodeItem {

    private String node_name;
    private String node_id;
    private String type;
    private String in_or_out;
    /**
     * Stored as a double with no range check, so any value set, including negatives or values
     * above 100, comes back unchanged.
     */
    private double node_percent;

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIn_or_out() {
        return in_or_out;
    }

    public void setIn_or_out(String in_or_out) {
        this.in_or_out = in_or_out;
    }

    public double getNode_percent() {
        return node_percent;
    }

    public void setNode_percent(double node_percent) {
        this.node_percent = node_percent;
    }
}
