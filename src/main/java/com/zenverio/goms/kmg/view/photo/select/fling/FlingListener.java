/*
 * Receives FlingAnimator's per-frame offsets, then onStop on its final frame.
 */
package com.zenverio.goms.kmg.view.photo.select.fling;

/**
 * 扔监听器
 */

public interface FlingListener {
    void onMove(float dx, float dy);

    void onStop();
}
