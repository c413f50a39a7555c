package com.zenverio.goms.kmg.model.json;

public class ModelNoticeCategory {

    int key;// 消息接受人key
    String namel;//消息接收人
    /**
     * 1 means selected and 0 not; a new object reads 0, unselected.
     */
    int status;//消息接收人是否选中 1：选中，0、没有选中

    public int getKey() {
        return key;
    }

    public String getNamel() {
        return namel;
    }

    public int getStatus() {
        return status;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void setNamel(String namel) {
        this.namel = namel;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
