package com.zenverio.goms.kmg.model.json;

/**
   status ：检修车的当前状态，0：下线，1：上线，2：已停靠，3：已分配任务
 */

public class ModelMaintenancePosition {//调用检修位置的接口
    /**
     * 0 means unavailable and 1 available; an unset int also reads 0, i.e. unavailable.
     */
    int can_use;//状态是否可用 0：不可用，1：可用
    /**
     * create_time and start_time carry the same description; they are separate fields, so read
     * each from its own field.
     */
    long create_time;//检修的开始时间
    long end_time;//检修的结束时间
    int is_delete;//是否被删除，0：未删除，1：删除
    int log_id;//上线、下线的ID
    /**
     * parking_id is the numeric id and parking_num the display number; they are not
     * interchangeable.
     */
    int parking_id;//机位编号
    String parking_num;//机位号
    int reason;//原因
    String reason_desc;//下线原因
    long start_time;//检修的开始时间
    /**
     * Primitive int, so a missing value stays 0, which the class comment lists as offline (下线); 1
     * online, 2 docked, 3 task assigned.
     */
    int status;
    String truename;

    public int getCan_use() {
        return can_use;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public int getLog_id() {
        return log_id;
    }

    public int getParking_id() {
        return parking_id;
    }

    public String getParking_num() {
        return parking_num;
    }

    public int getReason() {
        return reason;
    }

    public String getReason_desc() {
        return reason_desc;
    }

    public long getStart_time() {
        return start_time;
    }

    public int getStatus() {
        return status;
    }

    public String getTruename() {
        return truename;
    }

    public void setCan_use(int can_use) {
        this.can_use = can_use;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public void setLog_id(int log_id) {
        this.log_id = log_id;
    }

    public void setParking_id(int parking_id) {
        this.parking_id = parking_id;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public void setReason(int reason) {
        this.reason = reason;
    }

    public void setReason_desc(String reason_desc) {
        this.reason_desc = reason_desc;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }
}
