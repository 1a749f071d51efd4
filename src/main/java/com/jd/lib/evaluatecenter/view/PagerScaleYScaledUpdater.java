/*
 * Copies each animated value into the view's scaleY. It does not report to the pager or apply
 * scaleFactor, and a null view makes every frame do nothing.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;

final class PagerScaleYScaledUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DropDownViewPager pager;
    final View view;

    PagerScaleYScaledUpdater(DropDownViewPager pager, View animView) {
        this.pager = pager;
        view = animView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (view != null) {
            ViewCompat.setScaleY(view, value);
        }
    }
}
