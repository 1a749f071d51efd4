/*
 * Forwards a tap on a second-level reply to the adapter's activity. It passes the bound position,
 * the presenter's comment id, and the reply's id and author nickname.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.jd.lib.evaluatecenter.helper.ReplyAdapterListener;

final class ReplyClickListener implements View.OnClickListener {

    final SecondReplyAdapter adapter;
    final int position;
    final SecondReplyItem item;


    ReplyClickListener(SecondReplyAdapter a,int p,SecondReplyItem i){
        adapter=a;
        position=p;
        item=i;
    }


    /**
     * The adapter's activity must implement ReplyAdapterListener, because it is cast directly with
     * no instanceof check.
     */
    @Override
    final public void onClick(final View v) {
        ((ReplyAdapterListener) adapter.activity).adapterOnSecondReplyClick(position, adapter.presenter.getCommentId(), item.replyId,item.userNickName);
    }
}
