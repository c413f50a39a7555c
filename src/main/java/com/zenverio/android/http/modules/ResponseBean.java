package com.zenverio.android.http.modules;

/**
 * code/msg of the response envelope; data is read separately by the converter.
 */
public class ResponseBean {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
