/*
 * Extends the HTTP response message with an execution receipt string and an entry_data record of
 * type ModelFAircraft. Both are plain fields, stored as given.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelFlightRecordMsg extends ModelHttpResponseMsg {
    private String exec_receipt;
    private ModelFAircraft entry_data;

    public ModelFAircraft getEntry_data() {
        return entry_data;
    }

    public String getExec_receipt() {
        return exec_receipt;
    }

    public void setEntry_data(ModelFAircraft entry_data) {
        this.entry_data = entry_data;
    }

    public void setExec_receipt(String exec_receipt) {
        this.exec_receipt = exec_receipt;
    }
}
