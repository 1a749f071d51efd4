/*
 * Animates a view's height between two pixel values over 100 ms with an accelerating curve. A
 * ValueAnimator runs from 0 to 100, and HeightUpdateListener maps each value to a height.
 */
package com.jd.lib.evaluatecenter.helper;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

/**
 * 控制View的高度变化的属性动画工具类
 */
@SuppressWarnings("FinalStaticMethod")
public final class HeightAnimator {

    /**
     * 处理view高度变化的动画
     *
     * @param view     View
     * @param from     int
     * @param to       int
     * @param listener AnimatorListener
     */
    public static void animateHeight(final View view, final int from, final int to, Animator.AnimatorListener listener) {
        final int duration = 100;
        // The animator yields a percentage rather than heights; for example, value 50 with from 0
        // and to 200 becomes height 100 in the update listener.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new HeightUpdateListener(view, from, to));
        valueAnimator.addListener(listener);
        valueAnimator.setInterpolator(new AccelerateInterpolator());
        valueAnimator.setDuration(duration);
        valueAnimator.setTarget(view);
        valueAnimator.start();
    }

}
