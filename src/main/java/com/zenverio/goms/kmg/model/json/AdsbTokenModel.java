/*
 * Read-only pair of an app id and a token string, both null until filled.
 */
package com.zenverio.goms.kmg.model.json;

public class AdsbTokenModel {

    private String appid;
    private String token;

    public String getAppid() {
        return appid;
    }

    public String getToken() {
        return token;
    }
}
