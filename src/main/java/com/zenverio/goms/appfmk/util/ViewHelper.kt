/*
 * Sets a solid colour on a view's background, which must be a GradientDrawable or the cast throws.
 */
package com.zenverio.goms.appfmk.util

import android.graphics.drawable.GradientDrawable
import android.view.View

class ViewHelper {
    companion object {
        fun setGradientColor(targetView: View, color: Int) {
            var gradientDrawable = targetView.background as GradientDrawable
            // mutate() stops the colour change from reaching other views that share this
            // drawable's state.
            gradientDrawable.mutate()
            gradientDrawable.setColor(color)
        }
    }
}
