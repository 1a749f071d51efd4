/*
 * Deferred task that starts a given AnimatorSet for EditMediaPreviewActivity. It does nothing when
 * the activity's isDestory flag is set or no set was supplied, so a posted animation cannot start
 * after teardown.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.animation.AnimatorSet;

final class EditMediaAnimationRunnable implements Runnable {

    final EditMediaPreviewActivity activity;
    final AnimatorSet animatorSet;

    EditMediaAnimationRunnable(EditMediaPreviewActivity activity, AnimatorSet set) {
        this.activity = activity;
        this.animatorSet = set;
    }

    @Override
    public void run() {
        if (activity.isDestory || animatorSet == null) {
            return;
        }
        animatorSet.start();
    }
}
