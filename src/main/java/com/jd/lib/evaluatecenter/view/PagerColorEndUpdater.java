/*
 * Keeps a second value in step with an animated value that travels toward pager.restX, and passes
 * both to pager.moveTo on each frame.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.ValueAnimator;

final class PagerColorEndUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DropDownViewPager pager;
    final float startValue;
    final float endValue;

    PagerColorEndUpdater(DropDownViewPager pager, float startValue, float endValue) {
        this.pager = pager;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Linear map: value = startValue gives endValue and value = restX gives restY. Example:
        // restX = 0, restY = 1, startValue = 200, endValue = 0.5 and value = 100 give 0.75. If
        // startValue equals restX, the division is not finite.
        float viewAlpha = (value - pager.restX) / (startValue - pager.restX) * (endValue - pager.restY) + pager.restY;
        pager.moveTo(value, viewAlpha);
        // Runs only on a frame whose value exactly equals restX.
        if (value == pager.restX) {
            DropDownViewPager.access$9400(pager);
            DropDownViewPager.access$9500(pager);
            DropDownViewPager.access$9600(pager);
        }
    }
}
