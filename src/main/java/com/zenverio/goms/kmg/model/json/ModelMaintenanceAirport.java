/*
 * Holds one maintenance plan as plain fields; nothing here checks that start_time precedes
 * end_time or that status is 0 or 1.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 机场维护计划。status: 0 生效，1 过期；时间为秒。
 */
public class ModelMaintenanceAirport {

    private long create_time;
    private String title;
    /**
     * An int starts at 0, so a plan whose status was never set reads as active.
     */
    private int status;
    private String area;
    /**
     * The time is in seconds, so Java millisecond APIs need it multiplied by 1000; 60 becomes
     * 60000.
     */
    private long start_time;
    private long end_time;

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
