/*
 * First map step of the airport download pipeline: it turns the fetched SourceServiceData into
 * JSON text for AirportListParser and logs that text.
 */
package com.zenverio.goms.kmg.util;

import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.model.bean.SourceServiceData;

import io.reactivex.functions.Function;

final class AirportSourceParser<T, R> implements Function<SourceServiceData, String> {
    public static final AirportSourceParser INSTANCE ;

    AirportSourceParser() {
    }

    static {
        INSTANCE = new AirportSourceParser();
    }

    @Override
    public String apply(SourceServiceData sourceServiceData) {
        return this.readAirportSource(sourceServiceData);
    }

    public final String readAirportSource(SourceServiceData sourceServiceData) {
        String DEFAULT_SOURCE = "-1";
        String s = DEFAULT_SOURCE;

        try {

            // The returned text must be non-null, because RxJava 2 rejects a null from a map step.
            s = sourceServiceData.parseJson();
            LogUtil.logInfo("SoftConfigUtil", s);

        } catch (Exception e) {
            e.printStackTrace();
            // Failures are wrapped and rethrown, so the stream ends with an error and nothing is
            // stored.
            throw new RuntimeException(e);
        }

        return s;
    }
}
