/*
 * One node row in a list: identity, times, responsible user, source client, signature path and
 * content, plus temporary time and content used only while editing. getFromMsg builds the display
 * text from the user, the client and the handover time.
 */
package com.zenverio.goms.kmg.model.json;

import com.zenverio.goms.appfmk.util.DateUtil;
import com.zenverio.goms.kmg.util.GeneralUtils;

/**
 * 节点列表model
 */


public class NodeItemModel {
    /**
     * @param (int) node_data_id 节点id**
     * @param (String) node_username 责任人**
     * @param (String) from_client 来源**
     * @param (long) from_time 交接时间**
     * @param (String) signaturePath 签名地址**
     * @param (boolean) is_mine 是否为自己 true：自己
     * @param (long) temp_edit_node_time 编辑的节点时间戳
     * @param (String) node_content 节点信息
     * @param (String) temp_node_content 编辑的节点信息
     */
    private int node_data_id;
    /**
     * Kept apart from from_time; getFromMsg uses only from_time.
     */
    private long node_time;
    private String node_username;
    private String from_client;
    private long from_time;
    /**
     * Signature path and node content start as "" rather than null.
     */
    private String signaturePath = "";
    private boolean is_mine;
    private long temp_edit_node_time;   //临时 仅用于编辑时
    private String node_content = "";
    private String temp_node_content = ""; //临时 仅用于编辑时

    /**
     * Builds "user(client)" when both are present, else whichever one is present, then appends
     * "(time)" when from_time is positive; with none of them the result is "".
     */
    public final String getFromMsg() {
        StringBuffer sb = new StringBuffer();

        // GeneralUtils.isEmptyString decides presence, so the branch taken follows that helper's
        // rules for null and blank text.
        if (!GeneralUtils.isEmptyString(node_username) && !GeneralUtils.isEmptyString(from_client)) {
            sb.append(node_username);
            sb.append("(");
            sb.append(from_client);
            sb.append(")");
        } else if (!GeneralUtils.isEmptyString(node_username)) {
            sb.append(node_username);
        } else if (!GeneralUtils.isEmptyString(from_client)) {
            sb.append(from_client);
        }

        // Zero or negative times are left out, so a missing handover time adds no empty brackets.
        if (from_time > 0) {
            sb.append("(");
            // from_time is in seconds; 90 becomes 90000 milliseconds before formatting with the
            // date included.
            sb.append(DateUtil.formatTimeWithDate((from_time * 1000), true));
            sb.append(")");
        }

        return sb.toString();
    }

    public final String getFrom_client() {
        return from_client;
    }

    public final long getFrom_time() {
        return from_time;
    }

    public final String getNode_content() {
        return node_content;
    }

    public final int getNode_data_id() {
        return node_data_id;
    }

    public final long getNode_time() {
        return node_time;
    }

    public final String getNode_username() {
        return node_username;
    }

    public final String getSignaturePath() {
        return signaturePath;
    }

    public final long getTemp_edit_node_time() {
        return temp_edit_node_time;
    }

    public final String getTemp_node_content() {
        return temp_node_content;
    }

    public final boolean is_mine() {
        return is_mine;
    }

    public final void setFrom_client(String value) {
        from_client = value;
    }

    public final void setFrom_time(long value) {
        from_time = value;
    }

    public final void setNode_content(String value) {

        node_content = value;
    }

    public final void setNode_data_id(int value) {
        node_data_id = value;
    }


    public final void setNode_time(long value) {
        node_time = value;
    }

    public final void setNode_username(String value) {
        node_username = value;
    }

    public final void setSignaturePath(String value) {

        signaturePath = value;
    }

    public final void setTemp_edit_node_time(long value) {
        temp_edit_node_time = value;
    }

    public final void setTemp_node_content(String value) {

        temp_node_content = value;
    }

    public final void set_mine(boolean value) {
        is_mine = value;
    }

}
