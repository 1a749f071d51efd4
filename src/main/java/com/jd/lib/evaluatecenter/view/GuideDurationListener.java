/*
 * Measures how long an animation ran and keeps the result in the guide's shared startTime field.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class GuideDurationListener extends AnimatorListenerAdapter {
    final DropDownViewGuide guide;

    GuideDurationListener(DropDownViewGuide guide) {
        this.guide = guide;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Until this point startTime holds the start timestamp; here it becomes the elapsed
        // milliseconds, e.g. a start at 1000 and an end at 1600 leaves 600.
        guide.startTime = System.currentTimeMillis() - guide.startTime;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        guide.startTime = System.currentTimeMillis();
    }
}
