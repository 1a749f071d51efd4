/*
 * Starts the wobble ObjectAnimator once the animation it watches ends, so a guide motion runs
 * straight after another.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

final class GuideWobbleListener extends AnimatorListenerAdapter {
    final DropDownViewGuide guide;
    final ObjectAnimator animator;

    GuideWobbleListener(DropDownViewGuide guide, ObjectAnimator animator) {
        this.guide = guide;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Only the stored animator is started; the ended animation is not touched.
        animator.start();
    }
}
