/*
 * Starts the like view's numberAnimator when the animation it listens to ends, so the two
 * animations run one after the other.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ChainAnimatorListener extends AnimatorListenerAdapter {
    final GiveALikeView likeView;

    ChainAnimatorListener(GiveALikeView likeView) {
        this.likeView = likeView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        likeView.numberAnimator.start();
    }
}
