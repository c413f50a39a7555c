// Stand-in for MPAndroidChart (com.github.mikephil.charting): Easing, the curves of chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class Easing {
    public enum EasingOption {
        Linear, EaseInQuad, EaseOutQuad, EaseInOutQuad, EaseInCubic, EaseOutCubic, EaseInOutCubic
    }

    public static TimeInterpolator getEasingFunctionFromOption(EasingOption option) {
        switch (option) {
            // Cubic options get the Quad curves here and InOut ones a cosine curve, unlike
            // MPAndroidChart's own functions.
            case EaseInQuad:
            case EaseInCubic:
                return new AccelerateInterpolator();
            case EaseOutQuad:
            case EaseOutCubic:
                return new DecelerateInterpolator();
            case EaseInOutQuad:
            case EaseInOutCubic:
                return new AccelerateDecelerateInterpolator();
            default:
                return new LinearInterpolator();
        }
    }
}
