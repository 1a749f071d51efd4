/*
 * Reacts to the end of an animation on the edit activity by calling its scaleEditContainer step,
 * as long as the edit container exists; start, cancel and repeat events do nothing.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.animation.Animator;

final class CustomEditAnimatorListener implements Animator.AnimatorListener {
    final CustomEditActivity activity;

    CustomEditAnimatorListener(CustomEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // A cancelled Animator still calls onAnimationEnd after onAnimationCancel, so the scaling
        // also runs on cancel.
        if (activity.editContainer != null) {
            activity.scaleEditContainer();
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
