/*
 * Extends the HTTP response message with a single long info_id.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelGroupReponse extends ModelHttpResponseMsg {
    private long info_id;

    public long getInfo_id() {
        return info_id;
    }

    public void setInfo_id(long info_id) {
        this.info_id = info_id;
    }
}
