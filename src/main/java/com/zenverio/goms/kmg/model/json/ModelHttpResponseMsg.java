/*
 * Holds a single msg string, null until set, with a plain getter and setter.
 */
package com.zenverio.goms.kmg.model.json;

/**
 * 接口返回数据的基类：带回服务器的提示信息 msg。
 */
public class ModelHttpResponseMsg {

    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
