/*
 * Holds one plane report: identifiers, position in degrees, altitude, speeds, heading, time,
 * squawk and route fields. Two planes are equal when their anum values match without regard to
 * case. altitude, speed and vertical speed start at -9999, which marks a value as unknown.
 * getLatLng turns lat/lng into an AMap point through CoordConverter once and caches the result,
 * and clone copies every field, including that cached point.
 */
package com.zenverio.android.adsb.modules;

import android.text.TextUtils;

import com.zenverio.android.adsb.convert.CoordConverter;

/**
 * 机型信息
 */
public class AdsbPlane implements Cloneable {

    private String fnum;
    private String anum;
    /**
     * 纬度
     */
    private double lat;
    /**
     * 经度
     */
    private double lng;
    /**
     * 海拔高度
     */
    private double alt = -9999;
    /**
     * 当前速度
     */
    private double spd = -9999;
    /**
     * 垂直速度
     */
    private double vspd = -9999;
    /**
     * 航向
     */
    private double ang;
    /**
     * 当前时间
     */
    private long time;
    /**
     * squawk编码
     */
    private String squawk;

    /**
     * Caches the map point made from lat/lng. setLat and setLng leave it as it is, so it keeps the
     * old position until setLatLng replaces it.
     */
    private com.amap.api.maps.model.LatLng latLng;

    private String airline;

    private String org;

    private String dst;

    @Override
    public boolean equals(Object o) {
        if (o instanceof AdsbPlane) {
            AdsbPlane plane = (AdsbPlane) o;
            // Returns false whenever the other plane's anum is null or empty, even when o is this
            // same object.
            if (TextUtils.isEmpty(plane.getAnum())) {
                return false;
            }
            // The comparison ignores case, and if this plane's anum is null the result is false.
            return plane.getAnum().equalsIgnoreCase(anum);
        } else {
            // Objects that are not AdsbPlane fall back to Object.equals, which compares identity.
            return super.equals(o);
        }
    }

    @Override
    public int hashCode() {
        // Each character is upper-cased and then lower-cased, so anum values that equalsIgnoreCase
        // treats as equal get the same hash. For example, both "ab" and "AB" give 31·97+98 = 3105.
        // A null anum hashes to 0.
        int h = 0;
        if (anum != null) {
            for (int i = 0; i < anum.length(); i++) {
                h = 31 * h + Character.toLowerCase(Character.toUpperCase(anum.charAt(i)));
            }
        }
        return h;
    }

    public String getAirline() {
        return airline;
    }

    public double getAlt() {
        return alt;
    }

    public double getAng() {
        return ang;
    }

    public String getAnum() {
        return anum;
    }

    public String getDst() {
        return dst;
    }

    public String getFnum() {
        return fnum;
    }

    /**
     * 纬度,单位：角度
     */
    public double getLat() {
        return lat;
    }

    public com.amap.api.maps.model.LatLng getLatLng() {
        // The first call converts through CoordConverter, which needs the application context, and
        // later calls return the cached point.
        if (latLng == null) {
            latLng = CoordConverter.planeToLatLng(this);
        }

        return latLng;
    }

    /**
     * 经度,单位：角度
     */
    public double getLng() {
        return lng;
    }

    public String getOrg() {
        return org;
    }

    /**
     * 速度
     */
    public double getSpd() {
        return spd;
    }

    public String getSquawk() {
        return squawk;
    }

    public long getTime() {
        return time;
    }

    public double getVspd() {
        return vspd;
    }

    public void setAirline(String airline) {
        this.airline = airline;
    }

    /**
     * 海拔
     */
    public void setAlt(double alt) {
        this.alt = alt;
    }

    public void setAng(double ang) {
        this.ang = ang;
    }

    public void setAnum(String anum) {
        this.anum = anum;
    }

    public void setDst(String dst) {
        this.dst = dst;
    }

    public void setFnum(String fnum) {
        this.fnum = fnum;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLatLng(com.amap.api.maps.model.LatLng latLng) {
        this.latLng = latLng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setOrg(String org) {
        this.org = org;
    }

    public void setSpd(double spd) {
        this.spd = spd;
    }

    public void setSquawk(String squawk) {
        this.squawk = squawk;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setVspd(double vspd) {
        this.vspd = vspd;
    }

    @Override
    public AdsbPlane clone() throws CloneNotSupportedException {
        AdsbPlane plane = new AdsbPlane();
        plane.fnum = fnum;
        plane.anum = anum;
        plane.lat = lat;
        plane.lng = lng;
        plane.alt = alt;
        plane.spd = spd;
        plane.vspd = vspd;
        plane.ang = ang;
        plane.time = time;
        plane.airline = airline;
        plane.squawk = squawk;
        plane.org = org;
        plane.dst = dst;
        // Calls getLatLng, so cloning also converts the position if it was not cached yet. The
        // clone and the original then hold the same LatLng object.
        plane.latLng = getLatLng();
        return plane;
    }

    @Override
    public String toString() {
        return "AdsbPlane{" +
                "fnum='" + fnum + '\'' +
                ", anum='" + anum + '\'' +
                ", lat=" + lat +
                ", lng=" + lng +
                ", alt=" + alt +
                ", spd=" + spd +
                ", vspd=" + vspd +
                ", ang=" + ang +
                ", time=" + time +
                ", squawk='" + squawk + '\'' +
                ", latLng=" + latLng +
                ", airline='" + airline + '\'' +
                ", org='" + org + '\'' +
                ", dst='" + dst + '\'' +
                '}';
    }
}
