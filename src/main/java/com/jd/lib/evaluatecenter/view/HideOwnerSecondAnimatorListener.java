/*
 * Animator listener that hides the DetailReplyOwnerLayout's cancelLottie view when its animation
 * ends or is cancelled.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.view.View;

final class HideOwnerSecondAnimatorListener implements Animator.AnimatorListener {
    final DetailReplyOwnerLayout layout;

    HideOwnerSecondAnimatorListener(DetailReplyOwnerLayout self) {
        layout = self;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Handling both end and cancel hides the view whether the animation finishes or is
        // interrupted; a null cancelLottie is skipped.
        if (layout.cancelLottie != null) {
            layout.cancelLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (layout.cancelLottie != null) {
            layout.cancelLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
