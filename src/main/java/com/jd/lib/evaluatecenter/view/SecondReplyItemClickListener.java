/*
 * Handles taps in the nested reply list and sends the parent reply id together with the tapped
 * child reply id to the context when it implements CommentAdapterListener.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;

import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseQuickAdapter;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.jd.lib.evaluatecenter.helper.CommentAdapterListener;

final class SecondReplyItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ReplyItemView view;
    final DetailReplyItem item;

    SecondReplyItemClickListener(ReplyItemView replyItemView, DetailReplyItem replyItem) {
        this.view = replyItemView;
        this.item = replyItem;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (this.view.context instanceof CommentAdapterListener) {
            // The adapter position indexes the item's secondReplyList directly, so that list must
            // line up with the adapter's rows; a null entry at that position is skipped.
            SecondReplyItem tempItem = item.secondReplyList.get(position);
            if (tempItem != null) {
                ((CommentAdapterListener) this.view.context).adapterOnSecondReplyClick(item.replyId, tempItem.replyId);
            }
        }
    }
}
