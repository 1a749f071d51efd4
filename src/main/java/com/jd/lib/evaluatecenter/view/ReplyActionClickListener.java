/*
 * Click listener for a reply's action button. It opens the SecondReplyView anchor popup at the
 * clicked button, passing the reply's replyId and ownerStatus.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;

final class ReplyActionClickListener implements View.OnClickListener {
    final SecondReplyView replyView;
    final SecondReplyItem item;

    ReplyActionClickListener(SecondReplyView self, SecondReplyItem reply) {
        replyView = self;
        item = reply;
    }

    @Override
    public final void onClick(View button) {
        SecondReplyView.showAnchorPopup(replyView, button, item.replyId, item.ownerStatus);
    }
}
