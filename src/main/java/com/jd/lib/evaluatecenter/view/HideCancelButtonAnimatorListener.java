/*
 * Animator listener that hides the DetailReplyInput's cancelLottie view once its animation stops.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.view.View;

final class HideCancelButtonAnimatorListener implements Animator.AnimatorListener {
    final DetailReplyInput input;

    HideCancelButtonAnimatorListener(DetailReplyInput self) {
        input = self;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // End and cancel both hide the view, so it is gone whether the animation completes or is
        // cut short; a null cancelLottie is skipped.
        if (input.cancelLottie != null) {
            input.cancelLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (input.cancelLottie != null) {
            input.cancelLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
