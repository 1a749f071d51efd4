/*
 * Handles reply submission from the reply input. After logging a click event, it accepts content
 * of 1 to 400 characters and submits it through the presenter with the input's nickname. When the
 * user is not logged in, the submission goes through the login helper instead. Any other content
 * shows a toast.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.view.DetailReplyInput;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.widget.ToastUtils;

final class SecondReplySendListener implements DetailReplyInput.ReplySubmitListener {
    final SecondReplyActivity activity;

    SecondReplySendListener(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSubmit(String orderId, String sku, String content) {
        MtaTracker.sendClick(activity, "Evaluate_SecondReply", "SecondReply_SendReply");
        // Example: empty or null text, or 401 characters, goes to the toast branch.
        if (!TextUtils.isEmpty(content) && content.length() <= 400) {
            if (!LoginUserBase.hasLogin()) {
                // The login helper is given a ReplySendTask that repeats this same submission.
                LoginUserHelper.getInstance().executeLoginRunnable(activity, new ReplySendTask(this, orderId, sku, content));
            } else {
                activity.getPresenter().submitReply(orderId, sku, content, activity.detailReplyInput.getNickname());
            }
        } else {
            ToastUtils.showToastInCenter(activity.getString(R.string.lib_ec_detail_reply_nothing_toast));
        }
    }
}
