/*
 * Blocks touches on a reply whose item is flagged isFakeItem and shows a centred toast from a
 * string resource instead.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FakeItemTouchListener implements View.OnTouchListener {
    final ReplyItemView view;
    final DetailReplyItem item;

    FakeItemTouchListener(ReplyItemView replyItemView, DetailReplyItem replyItem) {
        this.view = replyItemView;
        this.item = replyItem;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // just intercept the touch event while fake item
        if (event.getAction() == MotionEvent.ACTION_DOWN && this.item.isFakeItem) {
            ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_detail_reply_in_review));
            return true;
        }
        return false;
    }
}
