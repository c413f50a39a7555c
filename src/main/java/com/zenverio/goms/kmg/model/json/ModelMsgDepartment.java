package com.zenverio.goms.kmg.model.json;

/**
 * 任务部门
 */
public class ModelMsgDepartment  {

    /**
     * confirmed_status : 0
     * confirmed_time : 1524205255
     * confirmed_user : 张三
     * department_cn : 运行控制
     * info_object_id : 12
     * is_mine : 0
     */

    private int confirmed_status;
    /**
     * The sample 1524205255 has ten digits, a seconds count; multiply by 1000 before handing it to
     * Date or Calendar.
     */
    private long confirmed_time;
    private String confirmed_user;
    private String department_cn;
    /**
     * Kept as String here, while ModelMsgUndo.ToDepartmentInfo holds info_object_id as int;
     * convert before comparing the two.
     */
    private String info_object_id;
    private int is_mine;

    public int getConfirmed_status() {
        return confirmed_status;
    }

    public long getConfirmed_time() {
        return confirmed_time;
    }

    public String getConfirmed_user() {
        return confirmed_user;
    }

    public String getDepartment_cn() {
        return department_cn;
    }

    public String getInfo_object_id() {
        return info_object_id;
    }

    public int getIs_mine() {
        return is_mine;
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

    public void setDepartment_cn(String department_cn) {
        this.department_cn = department_cn;
    }

    public void setInfo_object_id(String info_object_id) {
        this.info_object_id = info_object_id;
    }

    public void setIs_mine(int is_mine) {
        this.is_mine = is_mine;
    }
}
