/*
 * Read-only holder for one integer image id, which stays 0 without a setter.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 任务上传图片回调实体
 */
public final class UploadNodeImageResponseModel {

    private int node_pic_id; //服务器分配图片id

    public final int getNode_pic_id() {
        return this.node_pic_id;
    }
}
