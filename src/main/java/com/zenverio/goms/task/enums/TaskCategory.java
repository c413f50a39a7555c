/*
 * Two task categories, each with a fixed integer code, 0 or 1.
 */
package com.zenverio.goms.task.enums;

public enum TaskCategory {
    DEMAND(0),
    TASK(1);

    private int code;
    private TaskCategory(int code) {
        this.code = code;
    }
    public int getCode() {
        return code;
    }
}
