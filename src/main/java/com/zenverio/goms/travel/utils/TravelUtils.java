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

    public static final int getVersionCode() {
        Context context = BaseApplication.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "BaseApplication.getContext()");
        return PackageUtils.getVersionCode(context, BaseApplication.getContext().getPackageName());
    }

    /**
     * Returns str unless it is null, empty or the literal text "null"; otherwise returns the
     * localized no-data string.
     */
    public static final String orNoDataText(String str) {
        if (instance.isValidText(str)) {
            return str;
        } else {
            return BaseApplication.getContext().getString(R.string.didi_no_data_2);
        }
    }

    /**
     * Same rule as orNoDataText, but the fallback is the no-time string.
     */
    public static final String orNoTimeText(String str) {
        return instance.isValidText(str)
                ? str
                : BaseApplication.getContext().getString(R.string.didi_time_no_data);
    }

    public static final String emptyIfNull(String str) {
        // Maps null and the literal "null" to ""; an empty string passes through unchanged.
        return str == null || Intrinsics.areEqual("null", str) ? "" : str;
    }

    public static final String getDeviceInfo() {
        return DeviceInfo.getModel();
    }

    /**
     * The literal text "null" counts as missing, the same as null or empty.
     */
    private final boolean isValidText(String str) {
        return (str == null || Intrinsics.areEqual("", str) || Intrinsics.areEqual("null", str)) ? false : true;
    }
}
