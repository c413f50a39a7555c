/*
 * Exposes three fixed integer settings (a photo-select request code, a count and a description
 * length limit) through getters on the single shared INSTANCE, backed by static fields that
 * nothing here changes.
 */
package com.zenverio.goms.kmg.lost;

public final class LostReportConfig {

    private static int photoSelectRequestCode = 101;
    private static int count = 3;
    private static int descriptionMaxLength = 200;

    public static final LostReportConfig INSTANCE = new LostReportConfig();

    private LostReportConfig() {
    }
    public final int getPhotoSelectRequestCode() {
        return photoSelectRequestCode;
    }
    public final int getCount() {
        return count;
    }
    public final int getDescriptionMaxLength() {
        return descriptionMaxLength;
    }
}
