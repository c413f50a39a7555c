/*
 * Holds one process record: an id, a sort position, a node time as a long, a name and a float
 * progress value.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelAreaProcess {

    private int process_id ;
    /**
     * Kept as a float; passed to ModelAreaParkingDynamic.setProcess_percent(float), a value of 0.5
     * becomes 50 before formatting.
     */
    private float process_percent ;
    private int sort ;
    private long node_time ;
    private String process_name ;

    public int getProcess_id() {
        return process_id;
    }

    public void setProcess_id(int process_id) {
        this.process_id = process_id;
    }

    public float getProcess_percent() {
        return process_percent;
    }

    public void setProcess_percent(float process_percent) {
        this.process_percent = process_percent;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getNode_time() {
        return node_time;
    }

    public void setNode_time(long node_time) {
        this.node_time = node_time;
    }

    public String getProcess_name() {
        return process_name;
    }

    public void setProcess_name(String process_name) {
        this.process_name = process_name;
    }
}
