/*
 * Passes a useful tap on a second-level reply to the activity's onClickUseful. It sends the
 * adapter's ticket, the reply id, and whether the reply is already liked.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.jd.lib.evaluatecenter.helper.ReportActionListener;

final class UsefulClickListener implements View.OnClickListener {

    final SecondReplyAdapter adapter;
    final SecondReplyItem item;


    UsefulClickListener(SecondReplyAdapter a,SecondReplyItem i){
        super();
        adapter=a;
        item=i;
    }

    @Override
    final public void onClick(final View v) {
        // An isLiked of "1" gives true; any other value, including null, gives false. Activities
        // that do not implement ReportActionListener ignore the tap.
        if (adapter.activity instanceof ReportActionListener) {
            ((ReportActionListener) adapter.activity).onClickUseful(adapter.ticket, item.replyId, "1".equals(item.isLiked));
        }
    }
}
