/*
 * Handles a tap on a ware's icon in the comment ware list. It logs a click event with the bare
 * ware id, then opens the ware's web page or its product detail screen.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

final class ProductIconClickListener implements View.OnClickListener {
    final CommentWare ware;
    final CommentWareAdapter adapter;

    ProductIconClickListener(CommentWareAdapter commentWareAdapter, CommentWare commentWare) {
        this.adapter = commentWareAdapter;
        this.ware = commentWare;
    }

    @Override
    public void onClick(View v) {
        MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_ShareOrderSuccess", "CommentsShare_SuccessAppendPicture", ware.wareId);
        // Both conditions must hold, type exactly "1" and a non-empty URL; otherwise the tap falls
        // through to the product detail by wareId.
        if (TextUtils.equals(ware.wareJumpType, "1")
                && !TextUtils.isEmpty(ware.wareJumpUrl)) {
            JumpUtils.startWebPage(adapter.activity, ware.wareJumpUrl);
            return;
        }
        JumpUtils.openProductDetail(adapter.activity, ware.wareId);
    }
}
