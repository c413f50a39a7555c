/*
 * Holds one plane track as a list of AdsbPlane reports. Both the constructor and setValues store
 * the caller's list itself, so later changes to that list show through getValues.
 */
package com.zenverio.android.adsb.modules;

import java.util.List;

/**
 * 轨迹
 */
public class AdsbPath {

    private List<com.zenverio.android.adsb.modules.AdsbPlane> values;

    public AdsbPath() {
    }

    public AdsbPath(List<com.zenverio.android.adsb.modules.AdsbPlane> values) {
        this.values = values;
    }

    public List<com.zenverio.android.adsb.modules.AdsbPlane> getValues() {
        return values;
    }

    public void setValues(List<com.zenverio.android.adsb.modules.AdsbPlane> values) {
        this.values = values;
    }

}
