/*
 * Advances one frame given the elapsed milliseconds; returning false ends FlingThread's animation.
 */
package com.zenverio.goms.kmg.view.photo.select.fling;

/**
 * 帧回调
 */

public interface FrameCallback {
    boolean update(FlingTarget target, long msUpdate);
}
