/*
 * Unchecked, so methods need not declare it; callers read getCode for the server's code and
 * getData for the raw JSON.
 */
package com.zenverio.android.http.modules;

/**
 * 接口返回的非 0 code；data 为接口 data 字段的 JSON 文本
 */
public class NetException extends RuntimeException {

    private final int code;
    private final String data;

    public NetException(int code, String msg, String data) {
        super(msg);
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}
