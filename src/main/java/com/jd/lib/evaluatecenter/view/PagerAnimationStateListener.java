/*
 * Tracks the pager's enter animation: enterAnimDone is false while it runs and true once it ends,
 * and the callback gets onAnimStart and then onShown(true).
 */
package com.jd.lib.evaluatecenter.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class PagerAnimationStateListener extends AnimatorListenerAdapter {
    final DropDownViewPager pager;

    PagerAnimationStateListener(DropDownViewPager pager) {
        this.pager = pager;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        pager.enterAnimDone = false;
        if (pager.callback != null) {
            pager.callback.onAnimStart();
        }
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // All listeners are cleared from the animator before the end flag is set and the callback
        // is made.
        animation.removeAllListeners();
        pager.enterAnimDone = true;
        if (pager.callback != null) {
            pager.callback.onShown(true);
        }
    }
}
