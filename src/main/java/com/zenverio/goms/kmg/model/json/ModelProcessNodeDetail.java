/*
 * Holds one process node's data as plain fields, plus display helpers that derive text and colours
 * from them. Most helpers branch on node_time. A positive value counts as a recorded time: it is
 * formatted after multiplying by 1000, and the text turns white. Zero or less falls back to a
 * "record" prompt when node_id is non-empty, or to a no-data string otherwise. getRecorder builds
 * a source label from from_username and from_client. node_data_more_list carries
 * ModelProcessNodeMoreInfo entries, whose own getFromMsg builds a similar label.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.Context;
import android.text.TextUtils;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.R;

import java.util.List;

public class ModelProcessNodeDetail {

    private String node_name;
    /**
     * Read as seconds: getNodeTime multiplies it by 1000 before formatting, and every helper
     * treats values of zero or less as not yet recorded.
     */
    private long node_time;
    /**
     * Only stored and returned here; no helper in this class reads it.
     */
    private long node_scheduled_time;
    /**
     * Drives isEnable. A null or empty id marks the node as not recordable, so both isRecordEnable
     * and the "record" branch of getNodeTime turn off.
     */
    private String node_id;
    private String process_id;
    private String node_data_id;
    private String from_username;
    private int from_uid;
    private String department;
    private String from_client;
    private long from_time;
    private String associated_node;
    private String node_info;
    /**
     * Has no access modifier, so other classes in this package can reach the list directly as well
     * as through the getter and setter.
     */
    List<ModelProcessNodeMoreInfo> node_data_more_list;
    /**
     * Plain int with no logic attached; it stays 0 unless set.
     */
    private int can_show;
    private String warning;
    private String abnormal;

    public String getNode_data_id() {
        return node_data_id;
    }

    public void setNode_data_id(String node_data_id) {
        this.node_data_id = node_data_id;
    }

    public String getAbnormal() {
        return abnormal;
    }

    public void setAbnormal(String abnormal) {
        this.abnormal = abnormal;
    }

    public String getNode_info() {
        return node_info;
    }

    public void setNode_info(String node_info) {
        this.node_info = node_info;
    }

    public int getCan_show() {
        return can_show;
    }

    public void setCan_show(int can_show) {
        this.can_show = can_show;
    }

    public String getAssociated_node() {
        return associated_node;
    }

    public void setAssociated_node(String associated_node) {
        this.associated_node = associated_node;
    }

    public String getWarning() {
        return warning;
    }

    public void setWarning(String warning) {
        this.warning = warning;
    }

    public long getFrom_time() {
        return from_time;
    }

    public void setFrom_time(long from_time) {
        this.from_time = from_time;
    }

    public List<ModelProcessNodeMoreInfo> getNode_data_more_list() {
        return node_data_more_list;
    }

    public void setNode_data_more_list(List<ModelProcessNodeMoreInfo> node_data_more_list) {
        this.node_data_more_list = node_data_more_list;
    }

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

    private String from_detail;

    public int getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(int from_uid) {
        this.from_uid = from_uid;
    }

    public String getNode_name() {
        return node_name;
    }

    public String getFrom_detail() {
        return from_detail;
    }

    public void setFrom_detail(String from_detail) {
        this.from_detail = from_detail;
    }

    public void setNode_name(String node_name) {
        this.node_name = node_name;
    }

    public long getNode_time() {
        return node_time;
    }

    public void setNode_time(long node_time) {
        this.node_time = node_time;
    }

    public String getNode_id() {
        return node_id;
    }

    public void setNode_id(String node_id) {
        this.node_id = node_id;
    }

    public String getProcess_id() {
        return process_id;
    }

    public void setProcess_id(String process_id) {
        this.process_id = process_id;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    /**
     * TextUtils.isEmpty is true for both null and "". So a node counts as enabled only when
     * node_id holds at least one character.
     */
    public boolean isEnable() {
        return !TextUtils.isEmpty(node_id);
    }

    /**
     * Both conditions must hold. With node_time 0 and node_id "5" the result is true. With
     * node_time 1593401264 it is false whatever the id is.
     */
    public boolean isRecordEnable(){
        return node_time <= 0 && isEnable();
    }

    /**
     * Tries the branches in order. With username "ops" and client "web" it returns "ops(web)".
     * With only "ops" it returns "ops". With only "web" it returns "web". The "--" placeholder is
     * filtered only when it stands alone, so username "ops" with client "--" still yields
     * "ops(--)".
     */
    public String getRecorder(Context context){
        if(!TextUtils.isEmpty(from_username) && !TextUtils.isEmpty(from_client)){
            return from_username + "(" + from_client + ")";
        } else if(!TextUtils.isEmpty(from_username)){
            return from_username;
        } else if (!TextUtils.isEmpty(from_client) && !"--".equals(from_client)){
            return from_client;
        } else {
            // Reached when both fields are empty, or when only the client is set and equals "--".
            // The context supplies the localized data_source string.
            return context.getString(R.string.data_source);
        }
    }

    /**
     * The positive-time check comes first, so a recorded node shows its time even when node_id is
     * empty. For example, 1593401264 is passed as 1593401264000. Only unrecorded nodes reach the
     * isEnable check.
     */
    public String getNodeTime(Context context){
        if(node_time > 0){
            return DateUtil.formatTimeWithDate(node_time * 1000, true);
        } else if(isEnable()){
            return context.getString(R.string.record);
        }

        return context.getString(R.string.time_no_data);
    }

    /**
     * This method and the two colour getters below share the same node_time > 0 threshold. They
     * all switch to white at the same moment; each uses its own fallback colour for unrecorded
     * nodes.
     */
    public int getTimeImageColor(Context context){
        return context.getResources().getColor(node_time > 0 ? R.color.white : R.color.gray_b5b7bc);
    }

    /**
     * Uses the same threshold as getTimeImageColor; the unrecorded name colour is
     * text_flight_item_big.
     */
    public int getNodeNameColor(Context context){
        return context.getResources().getColor(node_time > 0 ? R.color.white : R.color.text_flight_item_big);
    }

    /**
     * Uses the same threshold again; unrecorded time text uses bg_7b828d.
     */
    public int getNodeTimeColor(Context context){
        return context.getResources().getColor(node_time > 0 ? R.color.white : R.color.bg_7b828d);
    }

    public long getNode_scheduled_time() {
        return node_scheduled_time;
    }

    public void setNode_scheduled_time(long node_scheduled_time) {
        this.node_scheduled_time = node_scheduled_time;
    }
}
