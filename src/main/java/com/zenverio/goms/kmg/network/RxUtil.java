package com.zenverio.goms.kmg.network;

import java.util.Map;

/**
 * Signed parameters for the Retrofit calls: V1 sends v=1, V2 the same signed parameters with v=2.
 */
public class RxUtil {

    public static Map<String, Object> getParamsV1(Map<String, ?> necessaryParams, Map<String, ?> normalParams) {
        return RequestSigner.sign(necessaryParams, normalParams);
    }

    public static Map<String, Object> getParamsV2(Map<String, ?> necessaryParams, Map<String, ?> normalParams) {
        Map<String, Object> params = RequestSigner.sign(necessaryParams, normalParams);
        params.put("v", "2");
        return params;
    }
}
