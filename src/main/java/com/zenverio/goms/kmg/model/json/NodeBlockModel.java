/*
 * Groups nodes under a titled header and flattens them into one object list. getItems emits a
 * NodeTypeModel header built from title, total and count, then the GoodsNodeModel entries, so
 * mixed row types can share one adapter list.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.ArrayList;
import java.util.List;

/**
 * 节点块model
 */

public final class NodeBlockModel {

    private final String title;// 节点类型

    private int count;  //节点数目
    private boolean is_current;//是否当前节点
    private int total;    //节点责任总人数
    private List<GoodsNodeModel> list;

    /**
     * title is final and assigned only here, and the class has no setter for it.
     */
    public NodeBlockModel() {
        title = "";
    }

    public final int getCount() {
        return count;
    }

    /**
     * 将model ：title total count list加成一个arraylist 用于recycler
     */
    public final ArrayList<Object> getItems() {
        // A new list is built on each call, so changes to it do not reach this model's own list.
        ArrayList<Object> items = new ArrayList<>();
        // The header row is added only for a non-empty title; with title "" the result holds just
        // the node entries.
        if (title.length() > 0) {
            NodeTypeModel mTitleModel = new NodeTypeModel();
            mTitleModel.setTitle(title);
            mTitleModel.setTotal(total);
            mTitleModel.setCount(count);
            items.add(mTitleModel);
        }
        // A null or empty list adds nothing; with title "" and list null the result is an empty
        // list.
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
        }
        return items;
    }

    public final List<GoodsNodeModel> getList() {
        return list;
    }

    public final String getTitle() {
        return title;
    }

    public final int getTotal() {
        return total;
    }

    public final boolean is_current() {
        return is_current;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final void setTotal(int total) {
        this.total = total;
    }
}
