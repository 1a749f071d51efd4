/*
 * Click handler for the back-to-top button: it smooth-scrolls the detail list's inner RecyclerView
 * to position 0, and does nothing while the pull-to-refresh wrapper is null.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 一键回到顶部按钮点击监听
 */
final class EvaluateDetailScrollTopClickListener implements View.OnClickListener {
    final EvaluateDetailActivity activity;
    EvaluateDetailScrollTopClickListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.recyclerView != null) {
            // 滚动回到顶部
            activity.recyclerView.getRefreshableView().smoothScrollToPosition(0);
        }
    }
}
