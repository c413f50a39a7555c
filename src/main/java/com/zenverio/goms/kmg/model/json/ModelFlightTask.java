/*
 * Extends the HTTP response message with one sent info item: two int ids, a long send time,
 * content text, the sending department's name and a need_confirm value. All are stored as given,
 * with no checks.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightTask extends ModelHttpResponseMsg {
    private int info_id;
    private int info_object_id;
    private long send_time;
    private String content;
    private String send_department_cn;
    /**
     * An int, not a boolean. The class attaches no meaning to any value, so callers decide what 0
     * and non-zero mean.
     */
    private int need_confirm;

    public String getContent() {
        return content;
    }

    public int getInfo_id() {
        return info_id;
    }

    public int getInfo_object_id() {
        return info_object_id;
    }

    public int getNeed_confirm() {
        return need_confirm;
    }

    public String getSend_department_cn() {
        return send_department_cn;
    }

    public long getSend_time() {
        return send_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public void setInfo_object_id(int info_object_id) {
        this.info_object_id = info_object_id;
    }

    public void setNeed_confirm(int need_confirm) {
        this.need_confirm = need_confirm;
    }

    public void setSend_department_cn(String send_department_cn) {
        this.send_department_cn = send_department_cn;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }
}
