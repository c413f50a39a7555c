/*
 * Mutable holder for one aircraft track: its identifier, departure and arrival positions,
 * departure and arrival times, progress percentage and speed. Callers fill it through setters and
 * read it back through getters. The only method with logic is isDeparture. When a segment list is
 * present, it defers to the first nested segment; otherwise it judges from the two time fields.
 */
package com.zenverio.android.adsb.modules;

import com.amap.api.maps.model.LatLng;

import java.util.List;

public class ModelTrackParam {

    private String aircraftNum;
    private LatLng arrLatlng;
    private long arrivalEstimateTime;
    private LatLng depPosition;
    private long departureActualTime;
    private long endTime;
    private int percentage;
    private double speed;
    private long startTime;
    /**
     * Set through setArr and read back through isArr; isDeparture does not consult it.
     */
    private boolean isArr;
    private LatLng arrPosition;
    /**
     * Nested tracks of the same type. isDeparture reads only the first element, and a non-empty
     * list takes precedence over this object's own time fields.
     */
    @Deprecated
    private List<ModelTrackParam> segments;

    public String getAircraftNum() {
        return aircraftNum;
    }

    public LatLng getArrLatlng() {
        return arrLatlng;
    }

    @Deprecated
    public LatLng getArrPosition() {
        return arrPosition;
    }

    public long getArrivalEstimateTime() {
        return arrivalEstimateTime;
    }

    public LatLng getDepPosition() {
        return depPosition;
    }

    public long getDepartureActualTime() {
        return departureActualTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getPercentage() {
        return percentage;
    }

    public List<ModelTrackParam> getSegments() {
        return segments;
    }

    public double getSpeed() {
        return speed;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isArr() {
        return isArr;
    }

    /**
     * Recurses into the first segment for as long as each level has a non-empty list, so the
     * answer comes from the innermost first segment. Without segments, a positive
     * departureActualTime or a positive startTime means true. For example, departureActualTime 0
     * with startTime 1200 gives true, while both at zero or below gives false.
     */
    public boolean isDeparture() {
        if (segments != null && !segments.isEmpty()) {
            return segments.get(0).isDeparture();
        } else {
            if (departureActualTime > 0L) return true;
            return startTime > 0L;
        }
    }

    public void setAircraftNum(String aircraftNum) {
        this.aircraftNum = aircraftNum;
    }

    public void setArr(boolean arr) {
        isArr = arr;
    }

    public void setArrLatlng(LatLng arrLatlng) {
        this.arrLatlng = arrLatlng;
    }

    @Deprecated
    public void setArrPosition(LatLng arrPosition) {
        this.arrPosition = arrPosition;
    }

    public void setArrivalEstimateTime(long arrivalEstimateTime) {
        this.arrivalEstimateTime = arrivalEstimateTime;
    }

    public void setDepPosition(LatLng depPosition) {
        this.depPosition = depPosition;
    }

    public void setDepartureActualTime(long departureActualTime) {
        this.departureActualTime = departureActualTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setPercentage(int percentage) {
        this.percentage = percentage;
    }

    public void setSegments(List<ModelTrackParam> segments) {
        this.segments = segments;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
