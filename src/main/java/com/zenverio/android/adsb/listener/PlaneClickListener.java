/*
 * Callback that receives the AdsbPlane of a plane click event.
 */
package com.zenverio.android.adsb.listener;

import com.zenverio.android.adsb.modules.AdsbPlane;

/**
 * <p/>
 * 飞机点击事件
 */
public interface PlaneClickListener {

    void onPlaneClick(AdsbPlane plane);
}
