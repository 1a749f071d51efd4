/*
 * Starts the stored ObjectAnimator each time the animation it is attached to finishes, so another
 * pulse runs right after the previous one.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

final class GuidePulseListener extends AnimatorListenerAdapter {
    final DropDownViewGuide guide;
    final ObjectAnimator animator;

    GuidePulseListener(DropDownViewGuide guide, ObjectAnimator animator) {
        this.guide = guide;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // The finished animation argument is not used; only the animator given at construction is
        // started.
        animator.start();
    }
}
