/*
 * Stand-in for the easing curves of the EasingInterpolator library, which is not served here:
 * only the curve the app uses.
 */
package com.daasuu.ei;

public enum Ease {
    CUBIC_IN_OUT
}
