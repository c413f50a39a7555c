/*
 * Builds a BaseMapHelper around the subclass's MapView, centers it on the logged-in user's airport
 * at zoom 15, and forwards resume, pause and destroy to it. onCreate must run first, since the
 * later lifecycle methods call mapHelper without a null check.
 */
package com.zenverio.goms.travel.map;

import android.os.Bundle;

import com.amap.api.maps.MapView;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.appfmk.view.map.AirportLocator;
import com.zenverio.goms.appfmk.view.map.BaseMapHelper;

public abstract class MapActivity extends BaseActivity {

    /**
     * Null until onCreate assigns it; shared with subclasses.
     */
    public BaseMapHelper mapHelper;

    public abstract MapView getMapView();


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getMapView() is the hook that returns the MapView. It runs after
        // super.onCreate, so the view must be available by then.
        mapHelper = new BaseMapHelper(getMapView());
        mapHelper.onCreate(savedInstanceState);

        AcdmLoginModel user = SessionManager.instance.getUser();
        AcdmLoginModel.AirportInfoBean airportInfo = user != null ? user.airport_info : null;
        // A missing user and a user without airport_info both throw here, after the helper has
        // already been created, so the activity does not start.
        if (airportInfo == null) {
            throw new NullPointerException();
        }
        // Center the map on the logged-in airport
        mapHelper.moveCamera(AirportLocator.toLatLng(airportInfo), 15f);

    }


    @Override
    protected void onResume() {
        super.onResume();
        mapHelper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapHelper.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapHelper.onDestroy();
    }

}
