/*
 * The mirror of PagerColorEndUpdater: the animated value runs toward pager.restY, and the matching
 * first value for pager.moveTo is derived from it on each frame.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.ValueAnimator;

final class PagerColorStartUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DropDownViewPager pager;
    final float startValue;
    final float endValue;

    PagerColorStartUpdater(DropDownViewPager pager, float startValue, float endValue) {
        this.pager = pager;
        this.startValue = startValue;
        this.endValue = endValue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // Linear map: value = startValue gives endValue and value = restY gives restX. Example:
        // restY = 0, restX = 1, startValue = 400, endValue = 0 and value = 100 give 0.75.
        float alpha = (value - pager.restY) / (startValue - pager.restY) * (endValue - pager.restX) + pager.restX;
        pager.moveTo(alpha, value);
        // The access calls and onShown(false) happen only on the frame that hits restY exactly,
        // and only while dragState is not 0.
        if (value == pager.restY && pager.dragState != 0) {
            DropDownViewPager.access$9400(pager);
            DropDownViewPager.access$9500(pager);
            DropDownViewPager.access$9600(pager);
            if (pager.callback != null) {
                pager.callback.onShown(false);
            }
        }
    }
}
