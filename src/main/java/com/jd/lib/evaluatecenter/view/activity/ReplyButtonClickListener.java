/*
 * Forwards every tap to the detail activity's scrollToReplyArea and keeps no state beyond that
 * activity reference.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

/**
 * 回复数：滚动到回复区域
 */
final class ReplyButtonClickListener implements View.OnClickListener {
    final EvaluateDetailActivity activity;

    ReplyButtonClickListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollToReplyArea();
    }
}
