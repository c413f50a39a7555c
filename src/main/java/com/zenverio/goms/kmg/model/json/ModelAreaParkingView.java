/*
 * Ties one stand's data to the map objects that draw it: the dynamic record, the place record, an
 * AMap Polygon, a Marker and a Text label, plus its own hasPlane flag.
 */
package com.zenverio.goms.kmg.model.json;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Text;

public class ModelAreaParkingView {
    /**
     * Both model references are stored as given, so the view shares them with any other holder and
     * sees edits made to those records.
     */
    private ModelAreaParkingDynamic mModelAreaParkingDynamic;
    private ModelAreaParkingPlace mModelAreaParkingPlace;
    private Polygon parkingPlace;
    private Marker parkingPlane;
    private Text parkingNum ;
    /**
     * Separate from ModelAreaParkingDynamic.hasPlane; setting one does not touch the other.
     */
    private boolean hasPlane ;

    public ModelAreaParkingDynamic getModelAreaParkingDynamic() {
        return mModelAreaParkingDynamic;
    }

    public void setModelAreaParkingDynamic(ModelAreaParkingDynamic modelAreaParkingDynamic) {
        mModelAreaParkingDynamic = modelAreaParkingDynamic;
    }

    public ModelAreaParkingPlace getModelAreaParkingPlace() {
        return mModelAreaParkingPlace;
    }

    public void setModelAreaParkingPlace(ModelAreaParkingPlace modelAreaParkingPlace) {
        mModelAreaParkingPlace = modelAreaParkingPlace;
    }

    public Marker getParkingPlane() {
        return parkingPlane;
    }

    public void setParkingPlane(Marker parkingPlane) {
        this.parkingPlane = parkingPlane;
    }

    public Text getParkingNum() {
        return parkingNum;
    }

    public void setParkingNum(Text parkingNum) {
        this.parkingNum = parkingNum;
    }

    public boolean isHasPlane() {
        return hasPlane;
    }

    public void setHasPlane(boolean hasPlane) {
        this.hasPlane = hasPlane;
    }
}
