/*
 * On each global layout pass, posts a new EvaluateSuccessKeyboardRunnable through the activity;
 * the runnable reaches the activity through this listener's field.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.ViewTreeObserver;

/**
 * 全局布局监听
 */
final class EvaluateSuccessLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EvaluateSuccessActivity activity;
    EvaluateSuccessLayoutListener(EvaluateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.post(new EvaluateSuccessKeyboardRunnable(this));
    }
}
