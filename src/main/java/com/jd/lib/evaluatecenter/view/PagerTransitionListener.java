/*
 * Relays an animation's start and end to the pager callback, passing the state string fixed at
 * construction to onAnimEnd.
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PagerTransitionListener extends AnimatorListenerAdapter {
    final DropDownViewPager pager;
    final String state;

    PagerTransitionListener(DropDownViewPager pager, String state) {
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
        // Every listener on this animator is cleared first, so a reused animator no longer
        // notifies any of them.
        animation.removeAllListeners();
        if (pager.callback != null) {
            pager.callback.onAnimEnd(state);
        }
    }
}
