/*
 * Turns the decoded airline JSON text into a list of airline records;
 * SoftConfigManager.fetchAirlineList uses it as the second map step of its download pipeline.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.goms.kmg.model.green.BaseAirline;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.functions.Function;

final class AirlineListParser<T, R> implements Function<String, List<? extends BaseAirline>> {
    public static final AirlineListParser INSTANCE ;

    AirlineListParser() {
    }

    static {
        INSTANCE = new AirlineListParser();
    }

    @Override
    public final List<BaseAirline> apply(String s) {
        Type type = (new AirlineListTypeToken()).getType();
        // Malformed JSON throws from Gson and ends the stream with an error. RxJava 2 also rejects
        // a null from a map step, so no list reaches the subscriber in either case.
        Object parsed = (new Gson()).fromJson(s, type);
        return (List) parsed;
    }
}
