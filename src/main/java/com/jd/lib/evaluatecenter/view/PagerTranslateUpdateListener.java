/*
 * Moves a view horizontally to follow a ValueAnimator by applying each animated value as the
 * view's X position through ViewCompat.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.ValueAnimator;
import android.support.v4.view.ViewCompat;
import android.view.View;

final class PagerTranslateUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final DropDownViewPager pager;
    final View view;

    PagerTranslateUpdateListener(DropDownViewPager pager, View view) {
        this.pager = pager;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (view != null) {
            // The animator must produce Float values, or this cast throws. A null view is skipped.
            ViewCompat.setX(view, (Float) animation.getAnimatedValue());
        }
    }
}
