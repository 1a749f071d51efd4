/*
 * Reports onAnimStart when the animation starts and onAnimEnd with the stored state string when it
 * ends. Both calls are skipped while pager.callback is null.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PagerTransitionStringListener extends AnimatorListenerAdapter {
    final DropDownViewPager pager;
    final String state;

    PagerTransitionStringListener(DropDownViewPager pager, String state) {
        this.pager = pager;
        this.state = state;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        if (pager.callback != null) {
            pager.callback.onAnimStart();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // removeAllListeners clears every listener on this animator, including ones added by other
        // code.
        animation.removeAllListeners();
        if (pager.callback != null) {
            pager.callback.onAnimEnd(state);
        }
    }
}
