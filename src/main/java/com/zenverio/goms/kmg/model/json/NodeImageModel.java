/*
 * Pairs a node picture address with its numeric id.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 节点图片model
 */

public final class NodeImageModel {
    /**
     * @param (String) node_pic 节点图片地址
     * @param (int) node_pic_id 图片id
     */
    private String node_pic;
    /**
     * Primitive int, so a missing id reads as 0, unlike the boxed id in NodeImageItemModel.
     */
    private int node_pic_id;

    public final String getNode_pic() {
        return node_pic;
    }

    public final int getNode_pic_id() {
        return node_pic_id;
    }

    public final void setNode_pic(String node_pic) {
        this.node_pic = node_pic;
    }

    public final void setNode_pic_id(int node_pic_id) {
        this.node_pic_id = node_pic_id;
    }
}
