/*
 * Holds two int constants that are set once in a static initializer.
 */
package com.zenverio.goms.task;

public class TaskConstants {
    public static final int FIRST_CODE;
    public static final int SECOND_CODE;

    static {
        FIRST_CODE = 2;
        SECOND_CODE = 3;
    }
}
