/*
 * Task change kinds, each with a fixed integer code from 0 to 2.
 */
package com.zenverio.goms.task.enums;

public enum TaskAction {
    ADD(0),
    DELETE(1),
    UPDATE(2);

    private int code;
    private TaskAction(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
}
