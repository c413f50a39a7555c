/*
 * Keeps data as an unparsed JsonElement so that each caller can turn it into its own type.
 */
package com.zenverio.goms.kmg.model.json;

import com.google.gson.JsonElement;

/**
 * 解密后的接口返回：code 为0表示成功，msg 为提示，data 为数据（按接口再解析）。
 */
public class ModelResponseBase {

    /**
     * The code defaults to 0, so a reply without code reads as success.
     */
    private int code;
    private String msg;
    private JsonElement data;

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

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }
}
