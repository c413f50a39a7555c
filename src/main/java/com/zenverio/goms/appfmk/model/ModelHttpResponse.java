/*
 * Generic envelope for one API reply: T is the type data is filled as, and callers check code
 * before using data.
 */
package com.zenverio.goms.appfmk.model;

/**
 * 接口返回：code（0 为成功）、msg 和 data
 */
public class ModelHttpResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
