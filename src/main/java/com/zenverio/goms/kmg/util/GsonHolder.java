/*
 * Creates one Gson on the first getGson call and returns that same instance afterwards.
 */
package com.zenverio.goms.kmg.util;

import com.google.gson.Gson;

/**
 * get GSON instance
 */
public class GsonHolder {

    private static Gson gson;

    public static Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }
}
