/*
 * Animator update listener that ignores every frame; RadarLayout attaches it to each ripple.
 */
package com.zenverio.goms.task.view

import android.animation.ValueAnimator

internal object NoOpUpdateListener : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
    }
}
