/*
 * Turns the decoded airport JSON text into a list of airport records;
 * SoftConfigManager.fetchAirportList uses it as the second map step of its download pipeline.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.goms.kmg.model.green.BaseAirport;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.functions.Function;

final class AirportListParser<T, R> implements Function<String, List<? extends BaseAirport>> {
    public static final AirportListParser INSTANCE ;

    AirportListParser() {
    }

    static {
        INSTANCE = new AirportListParser();
    }

    @Override
    public final List<BaseAirport> apply(String s) {
        Type type = (new AirportListTypeToken()).getType();
        // Malformed JSON throws here and ends the stream with an error. A null parse result is
        // also rejected by RxJava 2's map, so the subscriber's empty check never sees it.
        Object parsed = (new Gson()).fromJson(s, type);
        return (List) parsed;
    }
}
