/*
 * Click listener that passes the input's commentId, replyId and current text to the
 * ReplySubmitListener; with a null listener the click does nothing.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;

final class ReplySubmitClickListener implements View.OnClickListener {
    final DetailReplyInput input;
    final DetailReplyInput.ReplySubmitListener callback;

    ReplySubmitClickListener(DetailReplyInput self, DetailReplyInput.ReplySubmitListener replySubmitListener) {
        input = self;
        callback = replySubmitListener;
    }

    @Override
    public final void onClick(View v) {
        if (callback != null) {
            callback.onSubmit(input.commentId, input.replyId, input.getInputText());
        }
    }
}
