/*
 * Forwards unchanged to RequestSigner.request, so parameters are signed at call time while the
 * POST waits until the returned Observable is subscribed.
 */
package com.zenverio.goms.kmg.http;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.kmg.network.RequestSigner;

import java.util.Map;

import io.reactivex.Observable;

/**
 * RequestSigner.request under the name the weather temperature screen uses.
 */
public class RequestHelper {

    public static <T> Observable<ModelHttpResponse<T>> request(String url, Map<String, ?> params, Map<String, ?> extra, Class<T> dataClass) {
        return RequestSigner.request(url, params, extra, dataClass);
    }
}
