package com.zenverio.goms.kmg.net;

/**
 * Result of a finished request: what was sent and what the server gave back.
 */
public interface ResultCallback {

    void onResult(Object param, Object object);
}
