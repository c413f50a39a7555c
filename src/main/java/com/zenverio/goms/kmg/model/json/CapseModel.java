/*
 * Read-only holder of one URL string, null until filled.
 */
package com.zenverio.goms.kmg.model.json;

public class CapseModel {

    private String url;

    public String getUrl() {
        return url;
    }
}
