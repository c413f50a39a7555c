// Stand-in for MPAndroidChart (com.github.mikephil.charting): ChartAnimator, the x and y phases (0..1) a chart is drawn to while it animates.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public class ChartAnimator {
    private final ValueAnimator.AnimatorUpdateListener listener;
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        this.listener = listener;
    }

    private void run(String phase, int millis, TimeInterpolator easing) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, phase, 0f, 1f);
        animator.setInterpolator(easing);
        animator.setDuration(millis);
        animator.addUpdateListener(listener);
        animator.start();
    }

    public void animateX(int millis) {
        run("phaseX", millis, new LinearInterpolator());
    }

    public void animateY(int millis) {
        run("phaseY", millis, new LinearInterpolator());
    }

    public void animateY(int millis, Easing.EasingOption easing) {
        run("phaseY", millis, Easing.getEasingFunctionFromOption(easing));
    }

    /**
     * Both animators here send updates to the listener, while MPAndroidChart's animateXY registers
     * it only on the one with the longer duration.
     */
    public void animateXY(int millisX, int millisY) {
        animateX(millisX);
        animateY(millisY);
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void setPhaseX(float phase) {
        mPhaseX = phase;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }
}
