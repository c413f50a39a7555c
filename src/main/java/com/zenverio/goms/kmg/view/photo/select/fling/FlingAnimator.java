/*
 * Fling physics for one frame: the offsets are velocity times elapsed seconds, then each velocity
 * is multiplied by the friction factor, and onStop follows the last onMove.
 */
package com.zenverio.goms.kmg.view.photo.select.fling;

/**
 * 扔动画
 */

public class FlingAnimator implements FrameCallback {
    private FlingListener l;
    private float velocityX;
    private float velocityY;
    private float friction = 0.95f;
    private float minVelocity = 10f;

    public void setVelocityX(float velocityX) {
        this.velocityX = velocityX;
    }

    public void setVelocityY(float velocityY) {
        this.velocityY = velocityY;
    }

    public void setListener(FlingListener l) {
        this.l = l;
    }

    @Override
    public boolean update(FlingTarget target, long msPassed) {
        // For 16 ms at velocityX 1000, dx is 1000 × 0.016 = 16; the velocity then drops to 950, so
        // each frame keeps 95 percent of it.
        float seconds = ((float) msPassed) / 1000.0f;
        float dx = velocityX * seconds;
        float dy = velocityY * seconds;

        velocityX = velocityX * friction;
        velocityY = velocityY * friction;

        // Stops once both axes fall to 10 or below, because either axis staying above
        // minVelocity keeps it going.
        boolean animating = Math.abs(velocityX) > minVelocity || Math.abs(velocityY) > minVelocity;
        if (l != null) {
            l.onMove(dx, dy);
            if (!animating) {
                l.onStop();
            }
        }
        return animating;
    }
}
