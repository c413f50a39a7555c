/*
 * Converts dp and sp to pixels from the device display metrics, adding 0.5 for rounding.
 */
package com.zenverio.goms.kmg.view.calendar;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {
	public static float dpToPx(Context context, float paramFloat) {
		DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
		// Example: densityDpi 480 gives scale 3, so 50 dp becomes 150.5.
		return (paramFloat * (localDisplayMetrics.densityDpi / 160.0F)) + 0.5F;
	}

	public static float spToPx(Context context, float paramFloat) {
		DisplayMetrics localDisplayMetrics = context.getResources().getDisplayMetrics();
		return (paramFloat * (localDisplayMetrics.scaledDensity)) + 0.5F;
	}
}
