/*
 * On tap, plays the reply view's highlight animation and reports the useful action with the reply
 * id, an empty second argument and whether isLiked equals "1". Both steps run only when the
 * context implements ReportActionListener.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.jd.lib.evaluatecenter.helper.ReportActionListener;

final class UsefulClickListener implements View.OnClickListener {
    final ReplyItemView view;
    final DetailReplyItem item;

    UsefulClickListener(ReplyItemView replyItemView, DetailReplyItem replyItem) {
        this.view = replyItemView;
        this.item = replyItem;
    }

    @Override
    public void onClick(View v) {
        if (view.context instanceof ReportActionListener) {
            view.playHighlightAnimation();
            ((ReportActionListener) view.context).onClickUseful(item.replyId, "", "1".equals(item.isLiked));
        }
    }
}
