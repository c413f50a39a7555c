/*
 * Builds a LatLng from the airport record's airport_lat and airport_lon fields, latitude first as
 * the LatLng constructor takes it.
 */
package com.zenverio.goms.appfmk.view.map;

import com.amap.api.maps.model.LatLng;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;

public class AirportLocator {

    /**
     * 机场坐标
     */
    public static LatLng toLatLng(AcdmLoginModel.AirportInfoBean airportInfo) {
        return new LatLng(airportInfo.airport_lat, airportInfo.airport_lon);
    }
}
