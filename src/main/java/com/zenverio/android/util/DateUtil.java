package com.zenverio.android.util;

/**
 * The app's DateUtil (com.zenverio.goms.appfmk.util) under the name some callers import.
 */
public class DateUtil extends com.zenverio.goms.appfmk.util.DateUtil {
}
