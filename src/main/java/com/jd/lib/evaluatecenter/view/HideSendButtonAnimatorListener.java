/*
 * Animator listener that hides the DetailReplyInput's likeLottie view when its animation ends or
 * is cancelled.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.view.View;

final class HideSendButtonAnimatorListener implements Animator.AnimatorListener {
    final DetailReplyInput input;

    HideSendButtonAnimatorListener(DetailReplyInput self) {
        input = self;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Both end and cancel hide the view, so it is gone however the animation stops; a null
        // likeLottie is skipped.
        if (input.likeLottie != null) {
            input.likeLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        if (input.likeLottie != null) {
            input.likeLottie.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }
}
