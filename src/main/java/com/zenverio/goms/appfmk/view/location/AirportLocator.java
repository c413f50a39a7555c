/*
 * Gets an airport's map coordinate by delegating to the map package's AirportLocator.toLatLng,
 * adding nothing of its own.
 */
package com.zenverio.goms.appfmk.view.location;

import com.amap.api.maps.model.LatLng;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;

public class AirportLocator {

    public static LatLng getAirportLatLng(AcdmLoginModel.AirportInfoBean airportInfo) {
        return com.zenverio.goms.appfmk.view.map.AirportLocator.toLatLng(airportInfo);
    }
}
