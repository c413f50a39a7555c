/*
 * Read-only result: an integer code, an untyped data object and an integer msg, defaulting to 0,
 * null and 0.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 简单的请求返回实体
 */

public class SimpleResponseModel {
    private int code;
    private Object data;
    private int msg;

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }

    public int getMsg() {
        return msg;
    }
}
