/*
 * Back-to-top handler for the success list: once the wrapper and its list exist, it jumps straight
 * to position 0 with setSelection, unlike the detail page's smooth scroll.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

/**
 * 点击回到顶部监听
 */
final class EvaluateSuccessScrollTopClickListener implements View.OnClickListener {
    final EvaluateSuccessActivity activity;
    EvaluateSuccessScrollTopClickListener(EvaluateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.mPtrListView != null && activity.mPtrListView.getRefreshableView() != null) {
            // 滚动回到顶部
            activity.mPtrListView.getRefreshableView().setSelection(0);
        }
    }
}
