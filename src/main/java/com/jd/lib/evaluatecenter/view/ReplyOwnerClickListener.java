package com.jd.lib.evaluatecenter.view;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;

/**
 * Passes the clicked view, the reply id and the owner status to ReplyItemView.showAnchorPopup for the reply view.
 */
final class ReplyOwnerClickListener implements View.OnClickListener {
    final ReplyItemView view;
    final DetailReplyItem item;

    ReplyOwnerClickListener(ReplyItemView replyItemView, DetailReplyItem replyItem) {
        this.view = replyItemView;
        this.item = replyItem;
    }

    @Override
    public void onClick(View v) {
        ReplyItemView.showAnchorPopup(view, v, item.replyId, item.ownerStatus);
    }
}
