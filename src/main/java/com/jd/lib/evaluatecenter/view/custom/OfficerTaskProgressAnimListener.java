/*
 * Connects the progress animation to OfficerTaskProgressBar. Each frame's animated float becomes
 * an integer progress plus a fraction of the bar's max, and both go to updateProgress.
 */
package com.jd.lib.evaluatecenter.view.custom;

import android.animation.ValueAnimator;

final class OfficerTaskProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    final OfficerTaskProgressBar progressBar;

    OfficerTaskProgressAnimListener(OfficerTaskProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float animValue = ((Float) valueAnimator.getAnimatedValue());
        // Example: 75.5 with max 300 gives integer progress 75 and fraction about 0.252. The
        // fraction keeps the decimal part, so the thumb moves more smoothly than the integer bar.
        double perc = animValue / (progressBar.max * 1.0);
        progressBar.updateProgress((int) animValue, perc);
    }
}
