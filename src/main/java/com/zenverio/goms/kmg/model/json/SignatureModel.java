/*
 * Holds one signature record: creation time, source client, id, picture, user id, user name and an
 * ownership flag. The three string fields start as empty strings, so their getters return non-null
 * unless a setter is given null. The nested ResponseModel carries only a signature id and has no
 * setter.
 */
package com.zenverio.goms.kmg.model.json;

public final class SignatureModel {
    private long create_time;
    private String from_client = "";
    private int signature_id;
    private String signature_pic = "";
    private int uid;
    private String user_name = "";
    /**
     * Defaults to false until set_mine is called.
     */
    private boolean is_mine;

    public final long getCreate_time() {
        return this.create_time;
    }

    public final String getFrom_client() {
        return this.from_client;
    }

    public final int getSignature_id() {
        return this.signature_id;
    }

    public final String getSignature_pic() {
        return this.signature_pic;
    }

    public final int getUid() {
        return this.uid;
    }

    public final String getUser_name() {
        return this.user_name;
    }

    public final boolean is_mine() {
        return this.is_mine;
    }

    public final void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public final void setFrom_client(String from_client) {
        this.from_client = from_client;
    }

    public final void setSignature_id(int signature_id) {
        this.signature_id = signature_id;
    }

    public final void setSignature_pic(String signature_pic) {
        this.signature_pic = signature_pic;
    }

    public final void setUid(int uid) {
        this.uid = uid;
    }

    public final void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public final void set_mine(boolean is_mine) {
        this.is_mine = is_mine;
    }

    /**
     * As a non-static inner class, a ResponseModel can only be created through an existing
     * SignatureModel instance.
     */
    public final class ResponseModel {
        private int signature_id;

        public final int getSignature_id() {
            return this.signature_id;
        }
    }
}
