/*
 * Opens the service comment floor for one order and product on every tap, with no permission
 * check, unlike the follow-up listener. Order and product ids are passed on as given.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;

/**
 * 评价管家：服务评价（评价页展示类型 3）
 */
final class CommentServiceClickListener implements View.OnClickListener {
    final EvaluateDetailActivity activity;
    final String orderId;
    final String productId;

    CommentServiceClickListener(EvaluateDetailActivity activity, String orderId, String productId) {
        this.activity = activity;
        this.orderId = orderId;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        JumpUtils.openCommentFloor(activity, 3, orderId, productId);
    }
}
