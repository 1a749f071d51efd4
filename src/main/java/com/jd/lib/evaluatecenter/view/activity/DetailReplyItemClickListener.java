/*
 * Forwards a tap on a row of the detail reply list to the activity's reply handler, passing the
 * tapped position with that reply's id and nickname. Rows that are not a DetailReplyItem are
 * ignored.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.jd.lib.evaluatecenter.core.adapter.recycler.BaseQuickAdapter;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;

/**
 * 回复列表点击监听
 */
final class DetailReplyItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final EvaluateDetailActivity activity;

    DetailReplyItemClickListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter adapter, View view, int postion) {
        if (adapter != null) {
            // Bounds check on the position, so a stale position from an emptied or shrunk list is
            // dropped instead of making get throw.
            if (!adapter.getData().isEmpty() && postion >= 0 && postion < adapter.getData().size()) {
                Object entity = adapter.getData().get(postion);
                if (entity instanceof DetailReplyItem) {
                    activity.adapterOnReplyClick(postion, ((DetailReplyItem) entity).replyId, ((DetailReplyItem) entity).userNickName);
                }
            }
        }
    }
}
