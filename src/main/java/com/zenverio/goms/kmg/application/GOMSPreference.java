package com.zenverio.goms.kmg.application;

/**
 * AppPreferences under the name the older screens use: getInstance returns the same single
 * instance, so both names share the login and uid caches.
 */
public class GOMSPreference extends AppPreferences {

	public static GOMSPreference getInstance() {
		return (GOMSPreference) AppPreferences.getInstance();
	}
}
