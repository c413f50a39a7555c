/*
 * Int constants for the two positions of a radio switch, with TASK at 0 and STATISTIC at 1. The
 * Companion holds no members.
 */
package com.zenverio.goms.task.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RadioSwitchType {
    public static final int TASK = 0;
    public static final int STATISTIC = 1;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public  Companion( DefaultConstructorMarker p) {
            this();
        }
    }
}
