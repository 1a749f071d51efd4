/*
 * Animator listener that ignores every callback; the like view it stores is not read here.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class EmptyAnimatorListener extends AnimatorListenerAdapter {
    final GiveALikeView likeView;

    EmptyAnimatorListener(GiveALikeView likeView) {
        this.likeView = likeView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // do nothing
    }
}
