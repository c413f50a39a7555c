/*
 * Holds one icon source, which is a resource id, a Bitmap or a View, and turns it into an AMap
 * BitmapDescriptor on request.
 */
package com.zenverio.android.adsb.modules;

import android.graphics.Bitmap;
import android.view.View;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;

/**
 * 图标
 */
public class IconDescriptor {

    private Bitmap bitmap;
    private int resId;
    private View view;

    public IconDescriptor(int resId) {
        this.resId = resId;
    }

    public IconDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public IconDescriptor(View view) {
        this.view = view;
    }

    /**
     * A non-zero resId wins, then view, then bitmap. If no source is set, it returns null.
     */
    public BitmapDescriptor createBitmapDescriptor() {
        if (resId != 0) {
            return BitmapDescriptorFactory.fromResource(resId);

        } else if (view != null) {
            return BitmapDescriptorFactory.fromView(view);

        } else if (bitmap != null) {
            return BitmapDescriptorFactory.fromBitmap(bitmap);

        }
        return null;
    }

}
