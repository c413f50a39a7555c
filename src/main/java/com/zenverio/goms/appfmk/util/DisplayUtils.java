/*
 * Converts dp and sp to pixels and reads the screen width and height in pixels. All of it works
 * from the Context's resources or its WindowManager. The int conversions round to the nearest
 * pixel, while the float dpToPx keeps the fraction.
 */
package com.zenverio.goms.appfmk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * 关于屏幕尺寸方面的一个工具类
 */
public class DisplayUtils {

    /**
     * scaledDensity includes the user's font scale, so this value can change when that setting
     * changes.
     */
    public static float getScaledDensity(Context context){
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    // 160 dpi is the baseline density
    public static float dpToPx(Context context, float dpVal) {
        // The result stays a float, so no rounding offset is added. For example, 10dp at 480 dpi gives 30.
        return context.getResources().getDisplayMetrics().densityDpi / 160.0f * dpVal;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel for positive values, for example
     * 3dp at 240 dpi gives 4.5 + 0.5 = 5.0, so 5.
     */
    public static int dpToPx(Context context, int dpVal) {
        return (int) (context.getResources().getDisplayMetrics().densityDpi / 160.0f * dpVal + 0.5f);
    }

    public static int spToPx(Context context, float spVal) {
        // Uses scaledDensity so text follows the font scale, for example 14sp at 2.75 gives 38.5 +
        // 0.5 = 39.
        return (int) (spVal * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static boolean isSmallScreen(Context context) {
        float density = getScaledDensity(context);
        // Based on scaled density, not dpi: 1.5 counts as small and 2.0 does not, and a larger
        // font scale can lift a device out of this case.
        return density < 2;
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context){
        int screenWidth = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // API 13 and later fill a Point through getSize, while older versions fall back to the
        // deprecated getWidth, which is why the lint warnings are suppressed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            display.getSize(point);
            screenWidth = point.x;
        } else {
            screenWidth = display.getWidth();
        }
        return screenWidth;
    }

    public static int getScreenHeight(Context context){
        int screenHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The same version split as getScreenWidth, reading y from getSize or the deprecated
        // getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            display.getSize(point);
            screenHeight = point.y;
        } else {
            screenHeight = display.getHeight();
        }
        return screenHeight;
    }

}
