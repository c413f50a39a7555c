/*
 * Holds one flight-dynamic message entry on top of ModelHttpResponseMsg: the fid, fnum, forg_cn
 * and fdst_cn strings, read and VIP flags and a message time, all private with plain accessors.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 航班动态详情
 */

public class ModelFlightDynamicInfo extends ModelHttpResponseMsg {


    private String fdst_cn;
    private String fid;
    private String fnum;
    private String forg_cn;
    /**
     * is_read and is_vip are ints rather than booleans, so callers compare them against numbers.
     * msg_time is an int here, unlike the String msg_time in ModelFlightDinamic.
     */
    private int is_read;
    private int is_vip;
    private int msg_time;

    public String getFdst_cn() {
        return fdst_cn;
    }

    public String getFid() {
        return fid;
    }

    public String getFnum() {
        return fnum;
    }

    public String getForg_cn() {
        return forg_cn;
    }

    public int getIs_read() {
        return is_read;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getMsg_time() {
        return msg_time;
    }

    public void setFdst_cn(String fdst_cn) {
        this.fdst_cn = fdst_cn;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setForg_cn(String forg_cn) {
        this.forg_cn = forg_cn;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setMsg_time(int msg_time) {
        this.msg_time = msg_time;
    }
}
