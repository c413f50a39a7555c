/*
 * Pairs an ATOBT entry with an int receipt; only the receipt has a getter.
 */
package com.zenverio.goms.kmg.model.json;

public class ATOBTRecordResponseModel {
    private ATOBTModel  entry_data;
    private int exec_receipt;
    public int getExec_receipt() {
        return exec_receipt;
    }
}
