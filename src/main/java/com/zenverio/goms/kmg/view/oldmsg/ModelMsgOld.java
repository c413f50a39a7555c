/*
 * Mutable message record with sender identity, content, image paths, timing, type and status
 * fields, plus nested extension info. ServiceSendGroupImgOld builds one from a JSON intent extra,
 * stores it locally, uploads its image and then writes the server's info id back into it.
 */
package com.zenverio.goms.kmg.view.oldmsg;

public class ModelMsgOld {

    /**
     * Field names are snake_case, matching the JSON keys Gson reads in ServiceSendGroupImgOld
     * under default naming, so renaming a field changes which key fills it.
     */
    private int confirm_status;
    private ModelMsgExtensionOld extension_info;
    /**
     * ServiceSendGroupImgOld uses this both as the key for the local insert and as the fid request
     * parameter.
     */
    private String fid;
    /**
     * Holds -1 until a value is set; ServiceSendGroupImgOld sets it from the server's upload
     * response, after the message has already been inserted locally.
     */
    private long info_id = -1;
    private String msg_content;
    private String msg_image;
    private String msg_image_thumb;
    private long msg_time;
    private int msg_type;
    private String receive_or_send;
    private int send_status;
    private String uid;
    private String user_avatar;
    private String user_department_cn;
    private String user_truename;

    public int getConfirm_status() {
        return confirm_status;
    }

    public ModelMsgExtensionOld getExtension_info() {
        return extension_info;
    }

    public String getFid() {
        return fid;
    }


    public long getInfo_id() {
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

    public int getSend_status() {
        return send_status;
    }

    public String getUid() {
        return uid;
    }

    public String getUser_avatar() {
        return user_avatar;
    }


    public String getUser_department_cn() {
        return user_department_cn;
    }

    public String getUser_truename() {
        return user_truename;
    }

    public void setConfirm_status(int confirm_status) {
        this.confirm_status = confirm_status;
    }

    public void setExtension_info(ModelMsgExtensionOld extension_info) {
        this.extension_info = extension_info;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public void setInfo_id(long info_id) {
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

    public void setSend_status(int send_status) {
        this.send_status = send_status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_department_cn(String user_department_cn) {
        this.user_department_cn = user_department_cn;
    }

    public void setUser_truename(String user_truename) {
        this.user_truename = user_truename;
    }


}
