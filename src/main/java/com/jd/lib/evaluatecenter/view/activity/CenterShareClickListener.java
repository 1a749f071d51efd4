/*
 * Handles a tap on the entry for viewing shared evaluations: it records a click event for the
 * comment center page, then asks the owning main activity to switch to tab index 2.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.MtaTracker;

/**
 * 查看晒单点击事件
 */
final class CenterShareClickListener implements View.OnClickListener {

    final EvaluateCenterMainActivity activity;

    CenterShareClickListener(EvaluateCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MtaTracker.sendClick(activity, "Evaluate_NewCommentCenter", "CommentsShare_LookEvaluated");
        activity.onTabSelection(2);
    }
}
