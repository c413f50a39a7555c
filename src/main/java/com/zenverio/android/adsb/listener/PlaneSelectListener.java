/*
 * Callback that receives the AdsbPlane of a plane selection event.
 */
package com.zenverio.android.adsb.listener;

import com.zenverio.android.adsb.modules.AdsbPlane;

/**
 * <p/>
 * 飞机被选中事件
 */
public interface PlaneSelectListener {

    void onPlaneSelected(AdsbPlane plane);
}
