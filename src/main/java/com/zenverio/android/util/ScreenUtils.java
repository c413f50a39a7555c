/*
 * Screen-size and unit-conversion helpers that read the default display and the resources' display
 * metrics of the supplied Context.
 */
package com.zenverio.android.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

    @SuppressLint("NewApi")
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The Point-based getSize is used from API 13 on; older releases fall back to the
        // deprecated getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            manager.getDefaultDisplay().getSize(size);
            return size.x;
        } else
            //noinspection deprecation
            return manager.getDefaultDisplay().getWidth(); // deprecated
    }

    public static float dpToPxFloat(Context c, float dp) {
        // DENSITY_DEFAULT is 160 dpi, so at 480 dpi the factor is 3.0, and 10dp gives 30.0px. No
        // rounding is applied.
        return (float) (dp * ((float) c.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    public static int dpToPx(Context c, int dp) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel. For example,
        // at 420 dpi the factor is 2.625, so 3dp gives 7.875 + 0.5, which truncates to 8.
        return (int) (dp * ((float) c.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    }

    public static int spToPx(Context c, float sp) {
        // scaledDensity includes the user's font scale. For example, density 3 with font scale
        // 1.15 gives 3.45, so 14sp gives 48.3 + 0.5, which truncates to 48.
        return (int) (sp * c.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
