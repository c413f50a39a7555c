/*
 * Records the velocities of the most recent fling for later reads; returning true marks the event
 * consumed, and the values stay until the next fling.
 */
package com.zenverio.goms.kmg.view.photo.select.fling;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 *  扔手势监听器
 */

public class FlingGestureListener extends GestureDetector.SimpleOnGestureListener {

    private float velocityX;
    private float velocityY;

    public float getVelocityX() {
        return velocityX;
    }

    public float getVelocityY() {
        return velocityY;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        return true;
    }

}
