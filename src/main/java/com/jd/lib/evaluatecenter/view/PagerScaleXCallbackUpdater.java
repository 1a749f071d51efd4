/*
 * On each frame this applies the animated value to the view's scaleX and passes the same value
 * unchanged to access$8400. If the view is null, only the pager call happens.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;

final class PagerScaleXCallbackUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DropDownViewPager pager;
    final View view;

    PagerScaleXCallbackUpdater(DropDownViewPager pager, View animView) {
        this.pager = pager;
        view = animView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (view != null) {
            ViewCompat.setScaleX(view, value);
        }
        // It reports the same value it applied, unlike PagerScaleXScaledUpdater, which multiplies
        // by scaleFactor.
        DropDownViewPager.access$8400(pager, value);
    }
}
