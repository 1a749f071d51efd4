/*
 * Hides the given animation view when its animation ends or is cancelled; the start and repeat
 * callbacks do nothing. The view is used without a null check, so it must be non-null.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.view.View;

final class LottieHideAnimatorListener implements Animator.AnimatorListener {
    final ReplyItemView view;
    final CustomLottieAnimationView animationView;

    LottieHideAnimatorListener(ReplyItemView replyItemView, CustomLottieAnimationView customLottieAnimationView) {
        this.view = replyItemView;
        this.animationView = customLottieAnimationView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // empty process
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        animationView.setVisibility(View.GONE);
    }

    /**
     * Hiding on cancel as well keeps a cancelled animation from leaving the view visible.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        animationView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // empty process
    }
}
