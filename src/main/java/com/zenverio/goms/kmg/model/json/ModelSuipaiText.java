/*
 * Holds the returned id as a long, unlike the int comment id, and it is 0 until set.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 随拍文字上传的返回：服务器给的文稿 id。
 */
public class ModelSuipaiText {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
