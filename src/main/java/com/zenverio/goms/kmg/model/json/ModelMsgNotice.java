package com.zenverio.goms.kmg.model.json;

/** 我的消息-通知 */
public class ModelMsgNotice extends ModelHttpResponseMsg {

    /**
     * from_department : 行务中心
     * is_read : 0
     * msg_content : 张三 李四王五赵六田七张三李四王五赵六田七张三李四王五赵六
     * msg_time : 1524906420
     */

    private String from_department;
    /**
     * Primitive int: a missing value reads 0, identical to an explicit 0.
     */
    private int is_read;
    private String msg_content;
    /**
     * Seconds, by the ten-digit sample 1524906420; multiply by 1000 for millisecond APIs.
     */
    private long msg_time;

    public String getFrom_department() {
        return from_department;
    }

    public int getIs_read() {
        return is_read;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public void setFrom_department(String from_department) {
        this.from_department = from_department;
    }

    public void setIs_read(int is_read) {
        this.is_read = is_read;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }
}
