/*
 * Result callbacks for an object download, with a message on failure.
 */
package com.zenverio.goms.kmg.oss;

public interface AudioUploadCallback {
    void onSuccess();

    void onFailure(String message);
}
