/*
 * Update listener that turns the animator's 0-to-100 value into a fraction, writes the
 * interpolated height into the view's layout params and requests layout.
 */
package com.jd.lib.evaluatecenter.helper;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * View高度变化的监听器
 */
@SuppressWarnings("PMD.ShortVariable")
final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final View view;
    final int startHeight;
    final int endHeight;

    /**
     * View高度变化的监听器
     *
     * @param view        View
     * @param startHeight int
     * @param endHeight   int
     */
    HeightUpdateListener(View view, int startHeight, int endHeight) {
        this.view = view;
        this.startHeight = startHeight;
        this.endHeight = endHeight;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The int is divided as a float, so 25 becomes 0.25 rather than 0.
        float percent = (float) (int) valueAnimator.getAnimatedValue() / 100;//百分比
        IntEvaluator intEvaluator = new IntEvaluator();

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // IntEvaluator gives start plus fraction times the difference, truncated; 0.25 from 100 to
        // 300 gives 150, and from 300 to 100 gives 250.
        lp.height = intEvaluator.evaluate(percent, startHeight, endHeight);
        // Changing lp.height is not applied until the view is laid out again.
        view.requestLayout();
    }
}
