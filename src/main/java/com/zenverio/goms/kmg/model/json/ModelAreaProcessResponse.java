/*
 * Wraps a single ModelAreaProcess in the process_info field, which stays null until set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelAreaProcessResponse {

    private ModelAreaProcess process_info;

    public ModelAreaProcess getProcess_info() {
        return process_info;
    }

    public void setProcess_info(ModelAreaProcess process_info) {
        this.process_info = process_info;
    }
}
