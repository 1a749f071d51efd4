/*
 * Chains guide animations. When the animation it listens to ends, it starts the ObjectAnimator
 * given at construction, so the second motion follows the first with no gap.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

final class GuideBounceListener extends AnimatorListenerAdapter {
    final DropDownViewGuide guide;
    final ObjectAnimator animator;

    GuideBounceListener(DropDownViewGuide guide, ObjectAnimator animator) {
        this.guide = guide;
        this.animator = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        animator.start();
    }
}
