/*
 * Background thread that drives a FrameCallback against a FlingTarget. Each pass calls update with
 * the milliseconds since the last frame, invalidates the target, then waits in 32 ms slices for
 * the target to report a drawn frame. resumeAnimation and cancel wake the thread from its idle
 * wait, and setCallback swaps the callback and restarts timing.
 */
package com.zenverio.goms.kmg.view.photo.select.fling;

/**
 * 扔
 */

public class FlingThread extends Thread {
    private FlingTarget target;
    private volatile FrameCallback callback;
    private volatile boolean running = false;
    private volatile boolean animating = false;
    private volatile long lastFrameTime = -1;
    private volatile int resumeCount = 0;

    public FlingThread(FlingTarget target, String name) {
        super(name);
        this.target = target;
    }

    public synchronized void cancel() {
        running = false;
        animating = false;
        notifyAll();
    }

    public void setCallback(FrameCallback callback) {
        if (this.animating) {
            pauseAnimation();
        }
        this.callback = callback;
        resumeAnimation();
    }

    public synchronized void resumeAnimation() {
        this.lastFrameTime = System.currentTimeMillis();
        this.resumeCount++;
        this.animating = true;
        notifyAll();
    }

    public void pauseAnimation() {
        this.animating = false;
    }

    @Override
    public void run() {
        running = true;
        while (running) {
            while (animating && callback != null) {
                long now = System.currentTimeMillis();
                int frameResumes = resumeCount;
                boolean more = callback.update(target, now - lastFrameTime);
                synchronized (this) {
                    // A resume during update bumps resumeCount, and this check then keeps the
                    // resumed state and fresh start time instead of overwriting them with this
                    // frame's result.
                    if (frameResumes == resumeCount) {
                        animating = animating && more;
                        lastFrameTime = now;
                    }
                }
                target.invalidate();
                // wait until the target has drawn the next frame
                while (animating) {
                    try {
                        if (target.waitForFrame(32L)) {
                            break;
                        }
                    } catch (InterruptedException e) {
                        animating = false;
                    }
                }
            }

            synchronized (this) {
                // Sleeps only when there is nothing to animate; the check runs under the lock so a
                // notifyAll from resumeAnimation or cancel is not lost.
                if (running && !(animating && callback != null)) {
                    try {
                        wait();
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }
    }
}
