package com.zenverio.goms.kmg.lost;

/**
 * Singleton over private statics with no setters, so readers always see 101, 3 and 200.
 */
public final class LostReportConfig {

    private static int modeCode = 101;
    private static int count = 3;
    private static int durationLimit = 200;

    public static final LostReportConfig INSTANCE = new LostReportConfig();

    private LostReportConfig() {
    }
    public final int getModeCode() {
        return modeCode;
    }
    public final int getCount() {
        return count;
    }
    public final int getDurationLimit() {
        return durationLimit;
    }
}
