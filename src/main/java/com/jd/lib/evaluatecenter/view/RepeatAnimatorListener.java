/*
 * Starts the given animator set each time the animation it listens to ends. Unlike the checked
 * variant, it does not touch the like view's checkBox; the stored like view is not read.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class RepeatAnimatorListener extends AnimatorListenerAdapter {
    final GiveALikeView likeView;
    final AnimatorSet animatorSet;

    RepeatAnimatorListener(GiveALikeView likeView, AnimatorSet animatorSet) {
        this.likeView = likeView;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        animatorSet.start();
    }
}
