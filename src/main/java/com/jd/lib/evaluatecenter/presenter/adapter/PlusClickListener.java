/*
 * Handles a tap on the Plus entry of a reply item in the evaluate detail page. It first records a
 * click event. When the user is logged in, it opens the item's plusAddress as a web page at once.
 * Otherwise it starts login and hands over a PlusLoginRunnable, which opens the same address
 * through this listener's adapter and item fields.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.content.Context;
import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.login.LoginUserBase;
import com.weltetia.common.login.LoginUserHelper;

final class PlusClickListener implements View.OnClickListener {

    final EvaluateDetailAdapter adapter;
    final DetailReplyItem item;

    PlusClickListener(EvaluateDetailAdapter adapter, DetailReplyItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // 跳转plus
        //埋点
        MtaTracker.sendClick(adapter.activity, "Evaluate_CommentDetail", "CommentsShare_MemberPlus");
        // The tracking event above is sent on every tap, whether or not the user is logged in.
        if (!LoginUserBase.hasLogin()) {
            // The runnable keeps a reference to this listener, so it reads adapter and item when
            // it runs rather than when it is created.
            LoginUserHelper.getInstance().executeLoginRunnable(
                    adapter.activity,
                    new PlusLoginRunnable(PlusClickListener.this)
            );
        } else {
            // The activity is cast to Context to open the web page.
            JumpUtils.startWebPage((Context) adapter.activity, item.plusAddress);
        }
    }
}
