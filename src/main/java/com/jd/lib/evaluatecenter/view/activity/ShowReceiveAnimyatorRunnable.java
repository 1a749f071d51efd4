/*
 * Delayed task that restarts the given AnimatorSet on the picture preview.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.animation.AnimatorSet;

/**
 * Plays the beautify hint's pulse once more, unless the preview is gone.
 */
final class ShowReceiveAnimyatorRunnable implements Runnable {

    final PicturePreviewActivity activity;
    final AnimatorSet animatorSet;

    ShowReceiveAnimyatorRunnable(PicturePreviewActivity activity, AnimatorSet animatorSet) {
        this.activity = activity;
        this.animatorSet = animatorSet;
    }

    @Override
    public void run() {
        // isDestory is checked when the task runs, not when it is posted, so a start due after the
        // page is torn down does nothing; a null set is skipped too.
        if (!activity.isDestory && animatorSet != null) {
            animatorSet.start();
        }
    }
}
