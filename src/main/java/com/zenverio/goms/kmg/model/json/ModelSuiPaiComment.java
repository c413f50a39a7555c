/*
 * Holds one comment: its text, author, times, the p_uid/p_username pair, and text_id, which is a
 * long like ModelSuiPai.id. It can also keep a direct reference to a ModelSuiPai object. Every
 * value is stored and returned unchanged, and nothing checks that text_id and that object agree.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelSuiPaiComment {

    private String airport_iata;
    private String comment;
    private long create_time;
    private long id;
    /**
     * p_uid and p_username are set separately, so updating one leaves the other as it was.
     */
    private long p_uid;
    private String p_username;
    private long text_id;
    private long uid;
    private long update_time;
    private String username;
    private String userphoto;

    /**
     * Null until setModelSuiPai is called. ModelSuiPai can list this comment in its comment_list,
     * so the two objects may point at each other. Anything that walks or serializes both links
     * must stop at one of them, or it will loop.
     */
    private ModelSuiPai mModelSuiPai;

    public String getAirport_iata() {
        return airport_iata;
    }

    public String getComment() {
        return comment;
    }

    public long getCreate_time() {
        return create_time;
    }

    public long getId() {
        return id;
    }

    public ModelSuiPai getModelSuiPai() {
        return mModelSuiPai;
    }

    public long getP_uid() {
        return p_uid;
    }

    public String getP_username() {
        return p_username;
    }

    public long getText_id() {
        return text_id;
    }

    public long getUid() {
        return uid;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public String getUsername() {
        return username;
    }

    public String getUserphoto() {
        return userphoto;
    }

    public void setAirport_iata(String airport_iata) {
        this.airport_iata = airport_iata;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModelSuiPai(ModelSuiPai mModelSuiPai) {
        this.mModelSuiPai = mModelSuiPai;
    }

    public void setP_uid(long p_uid) {
        this.p_uid = p_uid;
    }

    public void setP_username(String p_username) {
        this.p_username = p_username;
    }

    public void setText_id(long text_id) {
        this.text_id = text_id;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setUserphoto(String userphoto) {
        this.userphoto = userphoto;
    }
}
