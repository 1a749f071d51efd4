/*
 * Hides the animation view when its animation ends or is cancelled, in the same way as the plain
 * Lottie hide listener, but tolerates a null view; the start and repeat callbacks do nothing.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.view.View;

final class LottieHideNullSafeListener implements Animator.AnimatorListener {
    final ReplyItemView view;
    final CustomLottieAnimationView animationView;

    LottieHideNullSafeListener(ReplyItemView replyItemView, CustomLottieAnimationView customLottieAnimationView) {
        this.view = replyItemView;
        this.animationView = customLottieAnimationView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // empty process
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A null view makes both the end and the cancel callbacks no-ops instead of throwing.
        if (animationView != null) {
            animationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        if (animationView != null) {
            animationView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // empty process
    }
}
