package com.zenverio.goms.kmg.model.json;

public class ModelMsgResponse extends ModelHttpResponseMsg {

    /**
     * body : 77779
     * group_id : 277191438-22
     * msg_id : 41081
     * msg_type : 1
     * send_time : 1523951869
     */

    private String airport_iata;//机场码
    private String avatar;//头像路径
    private String body;//内容
    /**
     * There is no setter in this class; it can only be filled through field access.
     */
    private String fake_id;//本地属性，前端生成的Id, 用于去重
    private ModelTaskConfirm feedback_data;//任务反馈-内容
    private String group_id;//消息组Id 表示消息属于哪一个航班组
    private String img_url;//图片路径
    /**
     * This is an int here, while ModelMsg.info_id is long; it widens when passed to isTheSameMsg,
     * but its primitive default 0 is not ModelMsg's -1 sentinel.
     */
    private int msg_id;//消息id 用于详情列表去重
    /**
     * ModelMsg's note lists only 1 text and 3 image; this list adds 2 audio and 4 task.
     */
    private int msg_type;//消息类型：1：文本消息，2：音频消息，3：图片消息，4：任务消息
    /**
     * Seconds, per the ten-digit sample 1523951869.
     */
    private long send_time;//发送时间
    private String thumb_img_url;//缩率图路径
    private String truename;//真实姓名
    private String uid;//用户id

    public String getAirport_iata() {
        return airport_iata;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBody() {
        return body;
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

    public String getImg_url() {
        return img_url;
    }

    public int getMsg_id() {
        return msg_id;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public long getSend_time() {
        return send_time;
    }

    public String getThumb_img_url() {
        return thumb_img_url;
    }

    public String getTruename() {
        return truename;
    }

    public String getUid() {
        return uid;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setFeedback_data(ModelTaskConfirm feedback_data) {
        this.feedback_data = feedback_data;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public void setMsg_type(int msg_type) {
        this.msg_type = msg_type;
    }

    public void setSend_time(long send_time) {
        this.send_time = send_time;
    }

    public void setThumb_img_url(String thumb_img_url) {
        this.thumb_img_url = thumb_img_url;
    }

    public void setTruename(String truename) {
        this.truename = truename;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
