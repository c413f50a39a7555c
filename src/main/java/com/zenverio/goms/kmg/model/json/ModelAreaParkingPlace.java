/*
 * Describes where one parking stand lies on the map: a numeric id, the stand number, a raw lon_lat
 * string, parent and child ids as strings, and a list of AMap LatLng points.
 */
package com.zenverio.goms.kmg.model.json;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class ModelAreaParkingPlace {

    private int parking_id ;
    private String parking_num;
    /**
     * Raw coordinate text; nothing here parses it into mLatLngs, so the point list stays null
     * until setLatLngs is called.
     */
    private String lon_lat;
    private String parent_parking_id;
    private String child_parking_id;

    private List<LatLng> mLatLngs ;

    public int getParking_id() {
        return parking_id;
    }

    public void setParking_id(int parking_id) {
        this.parking_id = parking_id;
    }

    public String getParking_num() {
        return parking_num;
    }

    public void setParking_num(String parking_num) {
        this.parking_num = parking_num;
    }

    public String getLon_lat() {
        return lon_lat;
    }

    public void setLon_lat(String lon_lat) {
        this.lon_lat = lon_lat;
    }

    public String getParent_parking_id() {
        return parent_parking_id;
    }

    public void setParent_parking_id(String parent_parking_id) {
        this.parent_parking_id = parent_parking_id;
    }

    public String getChild_parking_id() {
        return child_parking_id;
    }

    public void setChild_parking_id(String child_parking_id) {
        this.child_parking_id = child_parking_id;
    }

    public List<LatLng> getLatLngs() {
        return mLatLngs;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getLatLngs.
     */
    public void setLatLngs(List<LatLng> latLngs) {
        mLatLngs = latLngs;
    }
}
