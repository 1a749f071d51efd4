/*
 * On each frame this sets the animated value as the view's scaleX and passes the same unscaled
 * value to access$8400.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;

final class PagerScaleXAltUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DropDownViewPager pager;
    final View view;

    PagerScaleXAltUpdater(DropDownViewPager pager, View animView) {
        this.pager = pager;
        view = animView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (view != null) {
            ViewCompat.setScaleX(view, value);
        }
        // access$8400 is called even when the view is null, so the pager still gets every frame.
        DropDownViewPager.access$8400(pager, value);
    }
}
