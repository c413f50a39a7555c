/*
 * Base for a layer that draws several fixes of planes. Subclasses supply clearing, bulk and single
 * updates, and visibility. This class supplies the colouring. planeColor gives an altitude colour,
 * sampled from a gradient bitmap, when two fixes are close in time, and a grey resource colour
 * otherwise. A PlaneIconProvider is the default icon converter, and setIconProvider can replace
 * it.
 */
package com.zenverio.android.adsb.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.zenverio.android.adsb.IconConverter;
import com.zenverio.android.adsb.PlaneIconProvider;
import com.zenverio.android.adsb.R;
import com.zenverio.android.adsb.modules.AdsbPlane;

import java.util.List;

/**
 * <p/>
 * 多个飞机合并匹配
 */
public abstract class AbstractPlaneLayer {
    private static final String TAG = "c";
    protected Context context;
    /**
     * Largest gap between two fixes, in the units of AdsbPlane.getTime(), for which the altitude
     * colour is still used; this is 600.
     */
    private final int recentMs = 10 * 60;
    private Bitmap gradientBitmap;
    private final int minAltitude = 1000;
    private final int maxAltitude = 14000;
    protected IconConverter iconProvider;

    public AbstractPlaneLayer(Context context) {
        this.context = context;
        // The gradient is decoded once here, and altitudeColor samples it on every call.
        this.gradientBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.pathcolor);
        iconProvider = new PlaneIconProvider(true);
    }


    private int altitudeColor(double altitude) {
        // Example: altitude 7500 gives (7500 − 1000) / 13000 = 0.5, which selects the middle
        // column. Altitudes at or below 1000 use column 1, and those above 14000 are clamped to
        // the last column.
        float altitudePercent = altitude > minAltitude ? (float) (altitude - minAltitude) / (maxAltitude - minAltitude) : 0f;
        int x = altitudePercent <= 0f ? 1 : Math.min((int) (altitudePercent * gradientBitmap.getWidth()), gradientBitmap.getWidth() - 1);
        // colour is sampled from the bottom row of the gradient bitmap
        int argb = gradientBitmap.getPixel(x, gradientBitmap.getHeight() - 1);
        int a = Color.alpha(argb);
        int r = Color.red(argb);
        int g = Color.green(argb);
        int b = Color.blue(argb);
        return Color.argb(a, r, g, b);
    }


    // 获取渐变色
    protected int planeColor(AdsbPlane beforePlane, AdsbPlane currentPlane) {
        if (beforePlane == null || currentPlane == null) {
            return defaultColor();
        }

        // A gap of exactly recentMs or more falls back to the grey default.
        if (currentPlane.getTime() - beforePlane.getTime() < recentMs) {
            return altitudeColor(currentPlane.getAlt());
        } else {
            return defaultColor();
        }
    }

    public abstract void clear();

    public void setIconProvider(IconConverter iconProvider) {
        this.iconProvider = iconProvider;
    }

    protected abstract void updatePlanes(List<AdsbPlane> planes);

    public abstract void setVisible(boolean visible);

    protected abstract void onPlaneUpdated(AdsbPlane beforePlane, AdsbPlane planeInfo);

    protected int defaultColor() {
        return context.getResources().getColor(R.color.gray_a4a9b1);
    }

    public abstract boolean isPlaneVisible();

}
