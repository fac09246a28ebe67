/*
 * Stand-in for the EasingInterpolator library, which is not served here. CUBIC_IN_OUT, the one
 * curve in Ease, speeds up as t cubed over the first half and mirrors that over the second half.
 */
package com.daasuu.ei;

import android.view.animation.Interpolator;

public class EasingInterpolator implements Interpolator {

    /**
     * Ignores ease, unlike the library, where it selects the curve.
     */
    public EasingInterpolator(Ease ease) {
    }

    @Override
    public float getInterpolation(float input) {
        if (input < 0.5f) {
            return 4 * input * input * input;
        }
        float rest = 2 - 2 * input;
        return 1 - rest * rest * rest / 2;
    }
}
