/*
 * Read-only holder of one ATOBT long value, 0 until filled.
 */
package com.zenverio.goms.kmg.model.json;

public class ATOBTModel {
    private long atobt;

    public long getAtobt() {
        return atobt;
    }
}
