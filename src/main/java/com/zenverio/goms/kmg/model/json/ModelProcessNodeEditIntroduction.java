/*
 * Wraps a single NodeInfoModel list, and getList returns null until setList is called.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelProcessNodeEditIntroduction {

    List<NodeInfoModel> list;

    public List<NodeInfoModel> getList() {
        return list;
    }

    public void setList(List<NodeInfoModel> list) {
        this.list = list;
    }
}
