package com.zenverio.goms.kmg.view.photo.select.fling;

/**
 * The view a fling moves: the fling thread asks it to redraw, then waits (in slices of ms) until
 * it reports the frame drawn (true).
 */
public interface FlingTarget {

    void invalidate();

    boolean waitForFrame(long ms) throws InterruptedException;
}
