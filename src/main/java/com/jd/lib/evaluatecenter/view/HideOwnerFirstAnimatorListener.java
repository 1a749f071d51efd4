/*
 * Animator listener that hides the DetailReplyOwnerLayout's likeLottie view when its animation
 * ends or is cancelled.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.view.View;

final class HideOwnerFirstAnimatorListener implements Animator.AnimatorListener {
    final DetailReplyOwnerLayout layout;

    HideOwnerFirstAnimatorListener(DetailReplyOwnerLayout self) {
        layout = self;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Handling both end and cancel hides the view whether the animation completes or is cut
        // short; a null likeLottie is skipped.
        if (layout.likeLottie != null) {
            layout.likeLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (layout.likeLottie != null) {
            layout.likeLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
