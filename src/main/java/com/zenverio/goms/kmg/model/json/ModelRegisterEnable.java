/*
 * Extends ModelHttpResponseMsg with one int flag, if_register, that stays 0 until set.
 */
package com.zenverio.goms.kmg.model.json;

public class ModelRegisterEnable extends ModelHttpResponseMsg{


    /**
     * if_register : 0
     */

    private int if_register;

    public int getIf_register() {
        return if_register;
    }

    public void setIf_register(int if_register) {
        this.if_register = if_register;
    }
}
