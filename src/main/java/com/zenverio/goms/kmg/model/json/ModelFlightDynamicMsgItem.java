/*
 * Read-only holder for one message text and its long time value, with no setters.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightDynamicMsgItem {
    private String msg;
    private long time;

    public String getMsg() {
        return msg;
    }

    public long getTime() {
        return time;
    }

}
