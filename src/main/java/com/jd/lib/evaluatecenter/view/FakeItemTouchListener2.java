/*
 * Touch listener for a second-level reply row that blocks interaction with placeholder replies
 * while they are pending.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

final class FakeItemTouchListener2 implements View.OnTouchListener {
    final SecondReplyView replyView;
    final SecondReplyItem item;

    FakeItemTouchListener2(SecondReplyView self, SecondReplyItem reply) {
        replyView = self;
        item = reply;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent e) {
        // Only an ACTION_DOWN on an item flagged isFakeItem is consumed, and it shows the centred
        // in-review toast. Returning true stops the view's own touch handling, so its click logic
        // never starts; real items return false and behave normally.
        if (e.getAction() == MotionEvent.ACTION_DOWN && item.isFakeItem) {
            ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_detail_reply_in_review));
            return true;
        }
        return false;
    }
}
