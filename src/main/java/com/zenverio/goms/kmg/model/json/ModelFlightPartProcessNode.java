/*
 * Pairs a process node name with a long time value for that node. There are no checks, so the
 * fields hold null and 0 until set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightPartProcessNode {

    private String node_name;
    private long node_time;

    public String getNode_name() {
        return node_name;
    }

    public long getNode_time() {
        return node_time;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public void setNode_time(long node_time) {
        this.node_time = node_time;
    }
}
