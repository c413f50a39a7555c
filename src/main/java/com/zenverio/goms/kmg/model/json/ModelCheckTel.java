/*
 * Response message that adds one int flag, is_exists, kept private and reached only through its
 * getter and setter.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelCheckTel extends ModelHttpResponseMsg {
    private int is_exists;

    /**
     * 0 未注册，1 已注册
     */
    public int getIs_exists() {
        return is_exists;
    }

    public void setIs_exists(int is_exists) {
        this.is_exists = is_exists;
    }
}
