/*
 * On each global layout pass, hands a new EvaluateReportKeyboardRunnable to the activity's post
 * method; the runnable holds this listener to reach the activity's views.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.ViewTreeObserver;

/**
 * 视图布局监听，在弹出键盘情况下滚动页面，使提交按钮在可见位置显示
 */
final class EvaluateReportLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final EvaluateReportActivity activity;

    EvaluateReportLayoutListener(EvaluateReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        activity.post(new EvaluateReportKeyboardRunnable(this));
    }
}
