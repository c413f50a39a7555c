/*
 * Holds a search key with an int type and builds a display tag from a string resource and that
 * key.
 */
package com.zenverio.goms.kmg.model.json;

import android.content.res.Resources;

import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.GOMSApplication;

public class ModelAreaQuery {

    private String key;
    private int type;
    private String tag;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Builds the tag once and caches it: type 0 prefixes the flight string resource and any other
     * type the airport_num one, so key "A1" with type 0 yields that label plus "A1"; later setKey
     * or setType calls leave the cached tag unchanged, and GOMSApplication.appContext must be set
     * before the first call.
     */
    public String getTag() {
        if (tag == null) {
            Resources resources = GOMSApplication.appContext.getResources();
            if(type == 0){
                tag = resources.getString(R.string.flight)+ key;
            }else{
                tag = resources.getString(R.string.airport_num)+ key;
            }
        }
        return tag;
    }
}
