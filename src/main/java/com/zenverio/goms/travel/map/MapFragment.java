/*
 * Fragment form of the map screen: each created view gets a BaseMapHelper around the subclass's
 * MapView, centered on the logged-in airport at zoom 15. The helper and the cache are released in
 * onDestroyView. onResume and onPause call mapHelper directly, so they depend on a view that has
 * been created and not yet destroyed.
 */
package com.zenverio.goms.travel.map;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.MapView;
import com.zenverio.goms.appfmk.base.BaseFragment;
import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.SessionManager;
import com.zenverio.goms.appfmk.view.map.AirportLocator;
import com.zenverio.goms.appfmk.view.map.BaseMapHelper;

import java.util.HashMap;

public abstract class MapFragment extends BaseFragment {

    public abstract MapView getMapView();

    public BaseMapHelper mapHelper;

    /**
     * Nothing in this class fills this raw map; it is only emptied by clearCache.
     */
    private HashMap cache;


    /**
     * Does nothing while cache is null, so calling it before anything is cached is harmless.
     */
    public void clearCache() {
        if (this.cache == null){
            return;
        } else {
            this.cache.clear();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapHelper = new BaseMapHelper(getMapView());
        mapHelper.onCreate(savedInstanceState);

        AcdmLoginModel user = SessionManager.instance.getUser();
        AcdmLoginModel.AirportInfoBean airportInfo = user != null ? user.airport_info : null;
        // As in the activity, a missing user or airport throws after the helper has been built.
        if (airportInfo == null) {
            throw new NullPointerException();
        }
        // Center the map on the logged-in airport
        mapHelper.moveCamera(AirportLocator.toLatLng(airportInfo), 15f);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapHelper.onPause();
    }

    /**
     * mapHelper is created per view in onViewCreated and released here, with the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mapHelper != null) {
            mapHelper.onDestroy();
            // Clearing the field lets the next onViewCreated build a fresh helper, and the null
            // check keeps a repeated destroy from reaching a released one.
            mapHelper = null;
        }
        clearCache();
    }

}
