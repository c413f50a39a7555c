/*
 * Single no-argument callback; BaseFragment keeps one as retryCallback.
 */
package com.zenverio.goms.appfmk.base;

public interface ActionCallback {
    void onAction();
}
