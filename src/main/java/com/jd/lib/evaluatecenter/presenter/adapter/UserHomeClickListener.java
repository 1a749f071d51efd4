/*
 * Handles a tap on a user in an evaluation detail. It opens the user's personal home page through
 * JDRouter, then logs a click event. The router URL carries the user id after "@" in the ugcUserId
 * parameter.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.unification.router.JDRouter;
import com.weltetia.sdk.oklog.OKLog;

/**
 * 去用户个人主页
 */
final class UserHomeClickListener implements View.OnClickListener {
    // 用户ugcUserId
    final String userId;
    final EvaluateDetailAdapter adapter;

    UserHomeClickListener(EvaluateDetailAdapter evaluateDetailAdapter, String str) {
        this.adapter = evaluateDetailAdapter;
        this.userId = str;
    }

    @Override
    public void onClick(View v) {
        // The id is written to the log only when debug logging is enabled.
        if (OKLog.D) {
            OKLog.d(EvaluateDetailAdapter.TAG, "onClick go to person page " + "ugcUserId" + " = " + userId);
        }
        // The id is appended as given, so id "abc" gives ugcUserId=@abc.
        String oderUrl = "router://JDCommuneModule/show?subDes=communepersonalhomepage&ugcUserId=@" + userId;
        JDRouter.build(adapter.activity, oderUrl).open();

        // 埋点上报
        if (adapter.presenter != null) {
            // The extra is commentId_productId, with an empty string for any null or empty part;
            // for example, comment "9" and no product give "9_".
            MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_CommentDetail", "CommentsShare_DetailUser",
                    (TextUtils.isEmpty(adapter.presenter.getCommentId()) ? "" : adapter.presenter.getCommentId()) + "_" + (TextUtils.isEmpty(adapter.presenter.getProductId()) ? "" : adapter.presenter.getProductId()));
        } else {
            // Without a presenter both parts are empty, leaving just "_".
            MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_CommentDetail", "CommentsShare_DetailUser", "_");
        }
    }
}
