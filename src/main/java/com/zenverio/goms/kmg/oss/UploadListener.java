/*
 * Callbacks for an object upload: progress updates, then success or a failure message.
 */
package com.zenverio.goms.kmg.oss;

public interface UploadListener {
    void onSuccess();

    void onProgress(Integer progress);

    void onFailure(String message);
}
