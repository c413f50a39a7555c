package com.zenverio.goms.kmg.model.json;

import android.text.TextUtils;

/**
 * 消息对象
 */
public class ModelMsg {

    /**
     * The default 0 reads as awaiting confirmation until a value is set.
     */
    private int confirm_status;//确认状态（0待确认，1已确认,2不需要确认,3已回复）
    private String fake_id;// 前端生成的Id, 用于去重
    private ModelTaskConfirm feedback_data;//任务反馈-内容
    private String group_id;//消息组Id 表示消息属于哪一个航班组
    private String msg_content;//消息内容
    private String msg_image;//图片
    private String msg_image_thumb;//缩略图
    private long msg_time;//发送时间
    private int msg_type;//1信息，3图片
    /**
     * The primitive default 0 means sent, so a locally built message must set 1 (sending)
     * explicitly or it shows as sent.
     */
    private int send_status;//发送状态: 0为发送成功，1发送中，2为发送失败
    private String uid;//发送人UID
    private String user_avatar;//头像
    private String user_department_cn;//部门，如：机坪调度
    private String user_truename;//发送人名字
    /**
     * Defaults to -1 so objects built without an info id, such as notices, all share one sentinel;
     * isTheSameMsg compares this before fake_id.
     */
    private long info_id = -1L;  //信息ID  用于详情列表去重,通知没有info_id，先遵循它们正常的业务，info_id为-1


    public int getConfirm_status() {
        return confirm_status;
    }

    public String getFake_id() {
        return fake_id;
    }

    public ModelTaskConfirm getFeedback_data() {
        return feedback_data;
    }

    public String getGroup_id() {
        return group_id;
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

    // 判断是否为同一则消息
    public boolean isTheSameMsg(String fakeId, long infoId){
        // An id match decides the result before fake_id is looked at; the default -1 is never
        // treated as a matching id, so such messages fall through to the fake_id comparison.
        if ( this.info_id != -1L && this.info_id == infoId)
            return  true;
        // A null or empty fake_id on either side never counts as a match, so two messages both
        // lacking a fake_id are treated as different.
        if (TextUtils.isEmpty(fakeId) || TextUtils.isEmpty(this.fake_id))
            return false;
        return fakeId.equals(this.fake_id);
    }


    public void setConfirm_status(int confirm_status) {
        this.confirm_status = confirm_status;
    }

    public void setFake_id(String fake_id) {
        this.fake_id = fake_id;
    }

    public void setFeedback_data(ModelTaskConfirm feedback_data) {
        this.feedback_data = feedback_data;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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
