/*
 * Reports whether the logged-in user's airport IATA code matches, ignoring case, one of the two
 * codes listed in isSpecialAirport. With no user it returns false.
 */
package com.zenverio.goms.kmg.util;

import kotlin.text.StringsKt;

import com.zenverio.goms.appfmk.model.AcdmLoginModel;
import com.zenverio.goms.appfmk.util.SessionManager;

public final class SpecialAirportChecker {

    public static final SpecialAirportChecker instance;

    public static final boolean isSpecialAirport() {
        boolean isSpecialAirport = false;
        String[] airports = new String[]{"jhg", "zyi"};
        AcdmLoginModel user = SessionManager.instance.getUser();

        for (int i = 0; i < airports.length; ++i) {
            String airport = airports[i];
            // A null user makes airportIata null, and Kotlin's StringsKt.equals gives false when
            // only one side is null. So every pass misses and the method returns false.
            String airportIata = user != null ? user.airport_iata : null;
            if (StringsKt.equals(airport, airportIata, true)) {
                isSpecialAirport = true;
                break;
            }
        }

        return isSpecialAirport;
    }

    private SpecialAirportChecker() {
    }

    static {
        instance = new SpecialAirportChecker();
    }
}
