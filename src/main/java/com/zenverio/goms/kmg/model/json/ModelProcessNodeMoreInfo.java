/*
 * Holds one recorded entry for a process node, together with fields used while it is edited and
 * sent. isEditEnable and isDeleteEnable decide which actions are allowed from node_time. Editing
 * also checks whether from_uid matches the user id held in AppPreferences. getFromMsg builds a
 * "who and when" label from the username, the client and from_time. node_time_original,
 * temp_edit_node_time and http_request_status carry no logic of their own here; the last starts at
 * -1 rather than 0.
 */
package com.zenverio.goms.kmg.model.json;

import android.text.TextUtils;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.util.GeneralUtils;

public class ModelProcessNodeMoreInfo {

    private String from_username;
    private String from_client;
    /**
     * Compared against zero by both permission checks. Exactly 0 means not yet recorded, and a
     * positive value means recorded.
     */
    private long node_time;
    private long node_time_original;
    private String department;
    /**
     * Kept as a String, unlike the int from_uid in ModelProcessNodeDetail. It is compared by
     * equals against AppPreferences' user id key.
     */
    private String from_uid;
    private long temp_edit_node_time;
    private String node_data_id;
    private String node_name;
    private String is_mine;
    /**
     * Scaled by 1000 in getFromMsg before formatting, and only appended when positive.
     */
    private long from_time;
    private String node_info;
    private String parking_num;
    private long node_scheduled_time;
    // request status
    private int http_request_status = -1;

    public String getFrom_username() {
        return from_username;
    }

    public void setFrom_username(String from_username) {
        this.from_username = from_username;
    }

    public String getFrom_client() {
        return from_client;
    }

    public void setFrom_client(String from_client) {
        this.from_client = from_client;
    }

    public long getNode_time() {
        return node_time;
    }

    public void setNode_time(long node_time) {
        this.node_time = node_time;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(String from_uid) {
        this.from_uid = from_uid;
    }

    public long getTemp_edit_node_time() {
        return temp_edit_node_time;
    }

    public void setTemp_edit_node_time(long temp_edit_node_time) {
        this.temp_edit_node_time = temp_edit_node_time;
    }

    public String getNode_data_id() {
        return node_data_id;
    }

    public void setNode_data_id(String node_data_id) {
        this.node_data_id = node_data_id;
    }

    public int getHttp_request_status() {
        return http_request_status;
    }

    public void setHttp_request_status(int http_request_status) {
        this.http_request_status = http_request_status;
    }

    public long getNode_time_original() {
        return node_time_original;
    }

    public void setNode_time_original(long node_time_original) {
        this.node_time_original = node_time_original;
    }

    /**
     * Editing is open to anyone while node_time is exactly 0. Otherwise only the entry's own user
     * may edit. For example, node_time 1593401264 with from_uid "84" and current id "84" gives
     * true; a different id gives false. The isEmpty check stops a null from_uid from reaching
     * equals, and a negative node_time also falls through to the ownership test.
     */
    public boolean isEditEnable(){
        return node_time == 0 || (!TextUtils.isEmpty(from_uid) && from_uid.equals(AppPreferences.getInstance().getUserIdKey()));
    }

    /**
     * Requires a positive node_time but does not check from_uid. Ownership is not part of this
     * decision.
     */
    public boolean isDeleteEnable(){
        return node_time > 0;
    }

    public String getNode_name() {
        return node_name;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public String getIs_mine() {
        return is_mine;
    }

    public void setIs_mine(String is_mine) {
        this.is_mine = is_mine;
    }

    public long getFrom_time() {
        return from_time;
    }

    public void setFrom_time(long from_time) {
        this.from_time = from_time;
    }

    public String getNode_info() {
        return node_info;
    }

    public void setNode_info(String node_info) {
        this.node_info = node_info;
    }

    public String getParking_num() {
        return parking_num;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public long getNode_scheduled_time() {
        return node_scheduled_time;
    }

    public void setNode_scheduled_time(long node_scheduled_time) {
        this.node_scheduled_time = node_scheduled_time;
    }

    /**
     * Builds the label in two steps. The first step adds the name, with the client in brackets, or
     * the client alone if there is no name. The second step adds the date if from_time is
     * positive. "ops", "web" and a set time give "ops(web) (date)". With no name or client but a
     * set time, the result starts with a space. With nothing set, it returns "".
     */
    public String getFromMsg(){
        StringBuffer buffer = new StringBuffer();
        if(!GeneralUtils.isEmptyString(from_username)){
            buffer.append(from_username)
                    .append(!GeneralUtils.isEmptyString(from_client) ? "(" + from_client + ")" : "");
        } else if(!GeneralUtils.isEmptyString(from_client)){
            buffer.append(from_client);
        }
        // The value is multiplied by 1000 before formatting, so 1593401264 is passed as
        // 1593401264000.
        if(from_time > 0){
            buffer.append(" ").append("(").append(DateUtil.formatTimeWithDate(from_time * 1000, true)).append(")");
        }
        return buffer.toString();
    }
}
