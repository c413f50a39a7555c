/*
 * Header row for a group of nodes, holding a title, the number of people responsible and the node
 * count; NodeBlockModel builds it from its own fields.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 分组标题
 */

public final class NodeTypeModel {

    /**
     * Defaults to "" so reading the title never gives null unless null is set.
     */
    private String title = "";
    private int total;  //节点责任总人数
    private int count;  //节点数目


    public final int getCount() {
        return count;
    }

    public final String getTitle() {
        return title;
    }

    public final int getTotal() {
        return total;
    }

    public final void setCount(int value) {
        this.count = value;
    }

    public final void setTitle(String title) {

        this.title = title;
    }

    public final void setTotal(int value) {
        this.total = value;
    }

}
