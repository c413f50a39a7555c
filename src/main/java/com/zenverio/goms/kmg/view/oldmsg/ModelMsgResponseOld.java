/*
 * Mutable record for a message as returned in a response. It names the sender through from_user_*
 * fields rather than ModelMsgOld's uid and user_* fields, and it has no fid, confirm status or
 * send status. It shares ModelMsgExtensionOld as its extension info and has no behaviour beyond
 * getters and setters.
 */
package com.zenverio.goms.kmg.view.oldmsg;

public class ModelMsgResponseOld {

    private ModelMsgExtensionOld extension_info;
    private String from_user_avatar;
    private String from_user_department_cn;
    private String from_user_id;
    private String from_user_truename;
    /**
     * An int here, while ModelMsgOld keeps info_id as a long starting at -1; with no initializer
     * this one stays 0 until set, and copying a value from ModelMsgOld needs a narrowing cast.
     */
    private int info_id;
    private String msg_content;
    private String msg_image;
    private String msg_image_thumb;
    /**
     * Stored as a long, the same type ModelMsgOld uses for msg_time, so values copy across without
     * conversion.
     */
    private long msg_time;
    private int msg_type;
    /**
     * Kept as a string, as in ModelMsgOld; no allowed values are checked here.
     */
    private String receive_or_send;

    public ModelMsgExtensionOld getExtension_info() {
        return extension_info;
    }

    public String getFrom_user_avatar() {
        return from_user_avatar;
    }

    public String getFrom_user_department_cn() {
        return from_user_department_cn;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public String getFrom_user_truename() {
        return from_user_truename;
    }

    public int getInfo_id() {
        return info_id;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public String getMsg_image() {
        return msg_image;
    }

    public String getMsg_image_thumb() {
        return msg_image_thumb;
    }

    public long getMsg_time() {
        return msg_time;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getReceive_or_send() {
        return receive_or_send;
    }

    public void setExtension_info(ModelMsgExtensionOld extension_info) {
        this.extension_info = extension_info;
    }

    public void setFrom_user_avatar(String from_user_avatar) {
        this.from_user_avatar = from_user_avatar;
    }

    public void setFrom_user_department_cn(String from_user_department_cn) {
        this.from_user_department_cn = from_user_department_cn;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public void setFrom_user_truename(String from_user_truename) {
        this.from_user_truename = from_user_truename;
    }

    public void setInfo_id(int info_id) {
        this.info_id = info_id;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public void setMsg_image(String msg_image) {
        this.msg_image = msg_image;
    }

    public void setMsg_image_thumb(String msg_image_thumb) {
        this.msg_image_thumb = msg_image_thumb;
    }

    public void setMsg_time(long msg_time) {
        this.msg_time = msg_time;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setReceive_or_send(String receive_or_send) {
        this.receive_or_send = receive_or_send;
    }
}
