package com.zenverio.goms.kmg.util;

import android.view.View;

/**
 * Background colour that keeps the background's shape (see GeneralUtils.setBackgroundColor).
 */
public class BackgroundUtils {

    public static void setBackgroundColor(View view, int color) {
        GeneralUtils.setBackgroundColor(view, color);
    }
}
