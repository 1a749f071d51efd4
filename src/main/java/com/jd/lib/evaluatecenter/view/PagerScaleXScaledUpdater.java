/*
 * On each frame this sets the animated value as the view's scaleX and reports it to the pager
 * multiplied by scaleFactor.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;

final class PagerScaleXScaledUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DropDownViewPager pager;
    final View view;

    PagerScaleXScaledUpdater(DropDownViewPager pager, View animView) {
        this.pager = pager;
        view = animView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (view != null) {
            ViewCompat.setScaleX(view, value);
        }
        // Example: a value of 0.5 with a scaleFactor of 2 sets scaleX to 0.5 but passes 1.0 to
        // access$8400.
        DropDownViewPager.access$8400(pager, value * pager.scaleFactor);
    }
}
