package com.zenverio.goms.kmg.model.json;

/**
 * http请求原始返回数据
 */
public class ModelOriginalResponse {

    /**
     * Raw strings as received; nothing in this class parses or validates them.
     */
    private String data;
    private String iv;
    private String key;

    public String getData() {
        return data;
    }

    public String getIv() {
        return iv;
    }

    public String getKey() {
        return key;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setIv(String iv) {
        this.iv = iv;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
