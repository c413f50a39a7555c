package com.zenverio.goms.kmg.model.json;

/**
 * 我的消息-航班组
 */
public class ModelMsgGroup extends ModelHttpResponseMsg {


    /**
     * aircraft_num : B2250
     * fdst : 北京
     * fdst_en : BEIJING
     * fid : 277172189
     * fnum : KN2725
     * forg : 威海
     * forg_en : WEIHAI
     * is_vip : 1
     * msg_content : 1231
     * msg_time : 1524879005
     * parking : 31
     * scheduled_arrtime : 0
     * scheduled_deptime : 1524879000
     * unread_num : 0
     */

    private String aircraft_num;
    private String fdst;
    private String fdst_en;
    /**
     * fid is a String though the sample 277172189 is numeric; compare with equals, not ==.
     */
    private String fid;
    private String fnum;
    private String forg;
    private String forg_en;
    /**
     * Primitive int, so an absent value reads 0; the sample uses 1.
     */
    private int is_vip;
    private String msg_content;
    /**
     * The ten-digit sample 1524879005 is in seconds; Java date APIs expect milliseconds, so
     * multiply by 1000.
     */
    private long msg_time;
    private String parking;
    /**
     * The sample has 0 here while scheduled_deptime is set, so check for 0 before formatting, or
     * it shows as the 1970 epoch.
     */
    private long scheduled_arrtime;
    private long scheduled_deptime;
    /**
     * An absent value reads 0, the same as nothing unread.
     */
    private int unread_num;

    public String getAircraft_num() {
        return aircraft_num;
    }

    public String getFdst() {
        return fdst;
    }

    public String getFdst_en() {
        return fdst_en;
    }

    public String getFid() {
        return fid;
    }

    public String getFnum() {
        return fnum;
    }

    public String getForg() {
        return forg;
    }

    public String getForg_en() {
        return forg_en;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public String getParking() {
        return parking;
    }

    public long getScheduled_arrtime() {
        return scheduled_arrtime;
    }

    public long getScheduled_deptime() {
        return scheduled_deptime;
    }

    public int getUnread_num() {
        return unread_num;
    }

    public void setAircraft_num(String aircraft_num) {
        this.aircraft_num = aircraft_num;
    }

    public void setFdst(String fdst) {
        this.fdst = fdst;
    }

    public void setFdst_en(String fdst_en) {
        this.fdst_en = fdst_en;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setForg(String forg) {
        this.forg = forg;
    }

    public void setForg_en(String forg_en) {
        this.forg_en = forg_en;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

    public void setParking(String parking) {
        this.parking = parking;
    }

    public void setScheduled_arrtime(long scheduled_arrtime) {
        this.scheduled_arrtime = scheduled_arrtime;
    }

    public void setScheduled_deptime(long scheduled_deptime) {
        this.scheduled_deptime = scheduled_deptime;
    }

    public void setUnread_num(int unread_num) {
        this.unread_num = unread_num;
    }
}
