/*
 * On click, asks the context to open the second-level reply screen, passing the reply view's
 * replyTag and this reply's id; contexts that don't implement CommentAdapterListener ignore the
 * click.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.view.View;

import com.jd.lib.evaluatecenter.helper.CommentAdapterListener;

final class ReplySecondJumpClickListener implements View.OnClickListener {

    final ReplyItemView view;
    final Context context;
    final String replyId;

    ReplySecondJumpClickListener(ReplyItemView view, Context context, String replyId) {
        this.view = view;
        this.context = context;
        this.replyId = replyId;
    }

    @Override
    public void onClick(View v) {
        // replyTag is read when the click happens, not when this listener is built.
        if (context instanceof CommentAdapterListener) {
            ((CommentAdapterListener) context).adapterOnJumpSecondReplyActivity(view.replyTag, replyId);
        }
    }
}
