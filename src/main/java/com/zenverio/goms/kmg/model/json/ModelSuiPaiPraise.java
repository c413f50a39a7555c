/*
 * Element type of ModelSuiPai.like_list: the author fields, airport_iata, text_id and an update
 * time, all stored and returned unchanged.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelSuiPaiPraise {

    private String airport_iata;
    /**
     * text_id and uid are int here, while ModelSuiPai and ModelSuiPaiComment use long for id and
     * uid. These fields hold values only in int range, and comparing them with those longs widens
     * the int.
     */
    private int text_id;
    private int uid;
    private long update_time;
    private String username;
    private String userphoto;

    public String getAirport_iata() {
        return airport_iata;
    }

    public int getText_id() {
        return text_id;
    }

    public int getUid() {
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

    public void setText_id(int text_id) {
        this.text_id = text_id;
    }

    public void setUid(int uid) {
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
