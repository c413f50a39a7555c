/*
 * Holds one flight-dynamic category entry: a category name, an int category value, a message time
 * and an unread count, on top of whatever ModelHttpResponseMsg carries.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 航班动态
 */

public class ModelFlightDinamic extends ModelHttpResponseMsg {


    private String category_name;
    private int category_value;
    private String msg_time;
    /**
     * msg_time and unread_num are Strings, so callers must parse them before comparing or
     * counting; both stay null when never set.
     */
    private String unread_num;



    public String getCategory_name() {
        return category_name;
    }

    public int getCategory_value() {
        return category_value;
    }

    public String getMsg_time() {
        return msg_time;
    }

    public String getUnread_num() {
        return unread_num;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public void setCategory_value(int category_value) {
        this.category_value = category_value;
    }

    public void setMsg_time(String msg_time) {
        this.msg_time = msg_time;
    }

    public void setUnread_num(String unread_num) {
        this.unread_num = unread_num;
    }
}
