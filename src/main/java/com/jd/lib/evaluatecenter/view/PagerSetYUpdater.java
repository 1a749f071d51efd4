/*
 * Writes each animated value as the view's absolute Y through ViewCompat, with no call into the
 * pager. If the view is null, nothing happens on any frame.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;

final class PagerSetYUpdater implements ValueAnimator.AnimatorUpdateListener {
    final DropDownViewPager pager;
    final View view;

    PagerSetYUpdater(DropDownViewPager pager, View animView) {
        this.pager = pager;
        view = animView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        if (view != null) {
            ViewCompat.setY(view, value);
        }
    }
}
