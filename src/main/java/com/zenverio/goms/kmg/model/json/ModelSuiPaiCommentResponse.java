/*
 * Holds the returned comment id as an int, 0 until set.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 随拍评论的返回：新评论的 id。
 */
public class ModelSuiPaiCommentResponse {

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
