/*
 * Checks the text from the detail page's input, then sends it through the presenter's
 * publishReply. When no user is logged in, the send is handed to the login flow instead of running
 * at once.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.view.DetailReplyInput;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * 输入框发送：1 到 400 字才发送，未登录先登录
 */
final class ReplySendListener implements DetailReplyInput.ReplySubmitListener {
    final EvaluateDetailActivity activity;

    ReplySendListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubmit(String commentId, String replyId, String content) {
        // Null, empty and too-long text share one toast and stop here: 400 characters pass, 401 do
        // not.
        if (TextUtils.isEmpty(content) || content.length() > 400) {
            ToastUtils.showToastInCenter(activity.getString(R.string.lib_ec_detail_reply_nothing_toast));
            return;
        }
        // The nickname is read now, before any login step, and captured in the lambda together
        // with the ids and the content.
        String nickname = activity.detailReplyInput.getNickname();
        Runnable publish = () -> activity.getPresenter().publishReply(commentId, replyId, content, nickname);
        // When logged out, the same Runnable goes to executeLoginRunnable instead of being run
        // here; otherwise it runs at once on this thread.
        if (!LoginUserBase.hasLogin()) {
            LoginUserHelper.getInstance().executeLoginRunnable(activity, publish);
        } else {
            publish.run();
        }
    }
}
