/*
 * Splits a fixed total height between a transparent spacer view and the edit container while a
 * ValueAnimator runs. The animated value is the height moved into the edit container, added on top
 * of its base height.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.animation.ValueAnimator;

final class CustomEditHeightAnimator implements ValueAnimator.AnimatorUpdateListener {
    final CustomEditActivity activity;
    final int totalHeight;
    final int baseHeight;

    CustomEditHeightAnimator(CustomEditActivity activity, int totalHeight, int baseHeight) {
        this.activity = activity;
        this.totalHeight = totalHeight;
        this.baseHeight = baseHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Example: totalHeight 800, baseHeight 100 and a value of 300 give the spacer 500 and the
        // container 400. The value must be an Integer, or the cast throws.
        int headHeight = (Integer) animation.getAnimatedValue();
        activity.transparentView.getLayoutParams().height = totalHeight - headHeight;
        activity.editContainer.getLayoutParams().height = headHeight + baseHeight;
        activity.transparentView.requestLayout();
        activity.editContainer.requestLayout();
    }
}
