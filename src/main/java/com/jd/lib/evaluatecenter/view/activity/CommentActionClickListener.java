/*
 * Opens the comment floor for one order and product. Whether that is allowed is fixed by canAfter
 * when the listener is built.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;

/**
 * 评价管家：追加评价（评价页展示类型 2），不能追评时不响应
 */
final class CommentActionClickListener implements View.OnClickListener {
    final EvaluateDetailActivity activity;
    final boolean canAfter;
    final String orderId;
    final String productId;

    CommentActionClickListener(EvaluateDetailActivity activity, boolean canAfter, String orderId, String productId) {
        this.activity = activity;
        this.canAfter = canAfter;
        this.orderId = orderId;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        // canAfter is read as captured, so a later change in permission takes a newly built
        // listener.
        if (canAfter) {
            JumpUtils.openCommentFloor(activity, 2, orderId, productId);
        }
    }
}
