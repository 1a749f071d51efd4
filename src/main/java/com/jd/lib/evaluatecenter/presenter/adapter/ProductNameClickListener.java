/*
 * Handles a tap on a ware's name in the comment ware list. It logs a click event with the bare
 * ware id, then opens the ware's web page or its product detail screen.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

final class ProductNameClickListener implements View.OnClickListener {
    final CommentWare ware;
    final CommentWareAdapter adapter;

    ProductNameClickListener(CommentWareAdapter commentWareAdapter, CommentWare commentWare) {
        this.adapter = commentWareAdapter;
        this.ware = commentWare;
    }

    @Override
    public void onClick(View v) {
        // Only the event id differs from the icon tap; the navigation rule is the same.
        MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_ShareOrderSuccess", "CommentsShare_SuccessAppendTitle", ware.wareId);
        // Type exactly "1" with a non-empty URL opens the web page; otherwise the product detail
        // opens by wareId.
        if (TextUtils.equals(ware.wareJumpType, "1")
                && !TextUtils.isEmpty(ware.wareJumpUrl)) {
            JumpUtils.startWebPage(adapter.activity, ware.wareJumpUrl);
            return;
        }
        JumpUtils.openProductDetail(adapter.activity, ware.wareId);
    }
}
