/*
 * Subclassing TypeToken keeps the type List<? extends BaseAirport> at runtime, so
 * AirportListParser can pass Gson an element type that survives erasure.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.goms.kmg.model.green.BaseAirport;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AirportListTypeToken extends TypeToken<List<? extends BaseAirport>> {
    AirportListTypeToken() {
    }
}
