package com.zenverio.goms.kmg.model.json;

import java.io.Serializable;
import java.util.ArrayList;

/** 通知任务待处理 */
public class ModelMsgUndo {
    private int adapterType;
    private String content;
    private Flight flight;
    private FromDepartmentInfo from_department_confirm_info;
    /**
     * This is an int, while ModelMsg.info_id is a long with a -1 default; an absent value reads 0
     * here, not -1.
     */
    private int info_id;
    /**
     * info_object_id is an int here, as in ToDepartmentInfo, but ModelMsgDepartment keeps it as a
     * String; convert before matching across them.
     */
    private int info_object_id;
    private String info_type;
    /**
     * Primitive int, so an absent flag reads 0.
     */
    private int need_confirm;
    private long send_time;
    /**
     * Null until set, so check before iterating; the getter returns this same list, so edits
     * through it change this object.
     */
    private ArrayList<ToDepartmentInfo> to_department_confirm_info;

    public int getAdapterType() {
        return adapterType;
    }

    public String getContent() {
        return content;
    }

    public Flight getFlight() {
        return flight;
    }

    public FromDepartmentInfo getFrom_department_confirm_info() {
        return from_department_confirm_info;
    }

    public int getInfo_id() {
        return info_id;
    }

    public int getInfo_object_id() {
        return info_object_id;
    }

    public String getInfo_type() {
        return info_type;
    }

    public int getNeed_confirm() {
        return need_confirm;
    }

    public long getSend_time() {
        return send_time;
    }

    public ArrayList<ToDepartmentInfo> getTo_department_confirm_info() {
        return to_department_confirm_info;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFlight(Flight flight) {
        this.flight = flight;
    }

    public void setFrom_department_confirm_info(FromDepartmentInfo from_department_confirm_info) {
        this.from_department_confirm_info = from_department_confirm_info;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public void setInfo_object_id(int info_object_id) {
        this.info_object_id = info_object_id;
    }

    public void setInfo_type(String info_type) {
        this.info_type = info_type;
    }

    public void setNeed_confirm(int need_confirm) {
        this.need_confirm = need_confirm;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public void setTo_department_confirm_info(ArrayList<ToDepartmentInfo> to_department_confirm_info) {
        this.to_department_confirm_info = to_department_confirm_info;
    }


    /**
     * Nested flight summary; fid stays a String though the sample 277147632 is numeric, so match
     * it with equals.
     */
    public static class Flight {

        /**
         * aircraft_num : B-6127
         * fdst_cn : 北京
         * fid : 277147632
         * fnum : KN3629
         * forg_cn : 北京
         * is_vip : 1
         * parking : 125
         * parking_type : L
         */

        private String aircraft_num;
        private String fdst_cn;

        private String fid;
        private String fnum;
        private String forg_cn;
        private int is_vip;
        private String parking;
        /**
         * The sample value is the single letter L, held as a String, not a char.
         */
        private String parking_type;

        public String getAircraft_num() {
            return aircraft_num;
        }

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

        public int getIs_vip() {
            return is_vip;
        }

        public String getParking() {
            return parking;
        }

        public String getParking_type() {
            return parking_type;
        }

        public void setAircraft_num(String aircraft_num) {
            this.aircraft_num = aircraft_num;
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

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public void setParking(String parking) {
            this.parking = parking;
        }

        public void setParking_type(String parking_type) {
            this.parking_type = parking_type;
        }
    }

    /**
     * A plain holder with no defaults; both fields stay null until set.
     */
    public static class FromDepartmentInfo {

        private String department;
        private String truename;

        public String getDepartment() {
            return department;
        }

        public String getTruename() {
            return truename;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public void setTruename(String truename) {
            this.truename = truename;
        }
    }

    /**
     * Only this nested class is Serializable; ModelMsgUndo and its other nested classes are not,
     * so only a ToDepartmentInfo or a list of them can go through Java serialization, e.g. into an
     * Android Bundle.
     */
    public static class ToDepartmentInfo implements Serializable {


        /**
         * confirmed_status : 0
         * confirmed_time : 1528099701
         * info_object_id : 347
         * is_mine : 1
         */

        private int confirmed_status;
        /**
         * Seconds, per the ten-digit sample 1528099701; multiply by 1000 for Date.
         */
        private long confirmed_time;
        private String confirmed_user;
        private int info_object_id;
        private int is_mine;
        private String to_department_cn;

        public int getConfirmed_status() {
            return confirmed_status;
        }

        public long getConfirmed_time() {
            return confirmed_time;
        }

        public String getConfirmed_user() {
            return confirmed_user;
        }

        public int getInfo_object_id() {
            return info_object_id;
        }

        public int getIs_mine() {
            return is_mine;
        }

        public String getTo_department_cn() {
            return to_department_cn;
        }

        public void setConfirmed_status(int confirmed_status) {
            this.confirmed_status = confirmed_status;
        }

        public void setConfirmed_time(long confirmed_time) {
            this.confirmed_time = confirmed_time;
        }

        public void setConfirmed_user(String confirmed_user) {
            this.confirmed_user = confirmed_user;
        }

        public void setInfo_object_id(int info_object_id) {
            this.info_object_id = info_object_id;
        }

        public void setIs_mine(int is_mine) {
            this.is_mine = is_mine;
        }

        public void setTo_department_cn(String to_department_cn) {
            this.to_department_cn = to_department_cn;
        }
    }
}
