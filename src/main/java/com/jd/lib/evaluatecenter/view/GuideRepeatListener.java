/*
 * Restarts a follow-up ObjectAnimator whenever the watched animation ends. Attached to that same
 * animator, it keeps replaying until the animation is cancelled.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

final class GuideRepeatListener extends AnimatorListenerAdapter {
    final DropDownViewGuide guide;
    final ObjectAnimator animator;

    GuideRepeatListener(DropDownViewGuide guide, ObjectAnimator animator) {
        this.guide = guide;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The end callback only triggers the start; the timing and values come from the animator
        // itself.
        animator.start();
    }
}
