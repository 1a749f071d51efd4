/*
 * Opens the detail activity for the user's own comment, first logging a click with the sku when
 * the sku is non-empty.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.helper.MtaTracker;

/**
 * "查看我的评论"点击监听
 */
final class EvaluateSuccessLookCommentClickListener implements View.OnClickListener {
    final EvaluateSuccessActivity activity;
    EvaluateSuccessLookCommentClickListener(EvaluateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(activity.sku)) {
            MtaTracker.sendClickWithExtra(activity, "Evaluate_ShareOrderSuccess", "CommentsShare_SuccessLookComment", activity.sku);
        }

        // The extras carry the order id, the sku as wareId, commentGuid as commentId and
        // extra_page_from_me set to true; the launch goes through startActivityNoException.
        Intent intent = new Intent(activity, EvaluateDetailActivity.class);
        intent.putExtra("orderId", activity.orderId);
        intent.putExtra("wareId", activity.sku);
        intent.putExtra("commentId", activity.commentGuid);
        intent.putExtra("extra_page_from_me", true);
        activity.startActivityNoException(intent);
    }
}
