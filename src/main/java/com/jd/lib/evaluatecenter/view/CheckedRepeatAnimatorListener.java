/*
 * When the animation it listens to ends, marks the like view's checkBox as checked and then starts
 * the given animator set, so the box is checked before that set runs.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;

final class CheckedRepeatAnimatorListener extends AnimatorListenerAdapter {
    final GiveALikeView likeView;
    final AnimatorSet animatorSet;

    CheckedRepeatAnimatorListener(GiveALikeView likeView, AnimatorSet animatorSet) {
        this.likeView = likeView;
        this.animatorSet = animatorSet;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        likeView.checkBox.setChecked(true);
        animatorSet.start();
    }
}
