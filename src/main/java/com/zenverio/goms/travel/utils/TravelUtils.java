/*
 * Stateless text and device helpers, reached through static methods or the single
 * private-constructed instance. The text helpers substitute localized placeholder strings for text
 * that is null, empty or the literal "null", using the application context from BaseApplication.
 */
package com.zenverio.goms.travel.utils;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import com.zenverio.android.base.BaseApplication;
import com.zenverio.android.util.PackageUtils;
import com.zenverio.goms.appfmk.util.DeviceInfo;
import com.zenverio.goms.travel.R;

public final class TravelUtils {

    public static final TravelUtils instance = new TravelUtils();

    private TravelUtils() {
    }

    /**
     * Looks up the version code of the running application's own package through PackageUtils.
     */
    public static final int getVersionCode() {
        Context context = BaseApplication.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "BaseApplication.getContext()");
        return PackageUtils.getVersionCode(context, BaseApplication.getContext().getPackageName());
    }

    /**
     * Returns text unless it is null, empty or the literal text "null"; otherwise returns the
     * localized no-data string.
     */
    public static final String orNoDataText(String text) {
        if (instance.isValidText(text)) {
            return text;
        } else {
            return BaseApplication.getContext().getString(R.string.didi_no_data_2);
        }
    }

    /**
     * Same validity rule as orNoDataText, but falls back to the time-specific no-data string, so
     * "" or "null" yields that string.
     */
    public static final String orNoTimeText(String text) {
        return instance.isValidText(text)
                ? text
                : BaseApplication.getContext().getString(R.string.didi_time_no_data);
    }

    /**
     * Unlike the other helpers, an empty string is passed through unchanged, so null → "", "null"
     * → "" and "" → "".
     */
    public static final String emptyIfNull(String text) {
        return text == null || Intrinsics.areEqual("null", text) ? "" : text;
    }

    public static final String getDeviceInfo() {
        return DeviceInfo.getModel();
    }

    /**
     * Returns false for null, "" and the exact text "null", and true for everything else. The
     * comparison is case-sensitive, so "NULL" or " " count as valid.
     */
    private final boolean isValidText(String text) {
        return (text == null || Intrinsics.areEqual("", text) || Intrinsics.areEqual("null", text)) ? false : true;
    }
}
