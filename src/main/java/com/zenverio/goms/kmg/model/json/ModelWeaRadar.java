/*
 * Radar payload: a geographic bounding area, an ordered list of image frames, and the radar centre
 * given both as a number list and as a string.
 */
package com.zenverio.goms.kmg.model.json;

import java.util.List;

public class ModelWeaRadar extends ModelHttpResponseMsg {

    /**
     * Package-private, unlike imgs, so classes in this package can reach it without the accessor.
     */
    ModelWeaRadarArea area;
    /**
     * Each part carries its own image address and time; the order is whatever the list was given.
     */
    private List<ModelWeaRadarPart> imgs;
    /**
     * A numeric form of the centre, next to the string form below; the two are stored
     * independently and are not kept in sync.
     */
    List<Double> lon_lat;
    String lonlat; //雷达中心

    public ModelWeaRadarArea getArea() {
        return area;
    }

    public List<ModelWeaRadarPart> getImgs() {
        return imgs;
    }

    public List<Double> getLon_lat() {
        return lon_lat;
    }

    public String getLonlat() {
        return lonlat;
    }

    public void setArea(ModelWeaRadarArea area) {
        this.area = area;
    }

    public void setImgs(List<ModelWeaRadarPart> imgs) {
        this.imgs = imgs;
    }

    public void setLon_lat(List<Double> lon_lat) {
        this.lon_lat = lon_lat;
    }

    public void setLonlat(String lonlat) {
        this.lonlat = lonlat;
    }
}
