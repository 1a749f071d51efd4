/*
 * Handles a tap anywhere on a ware's row in the comment ware list. It opens the ware's web page or
 * its product detail screen and logs nothing.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;

final class ProductItemClickListener implements View.OnClickListener {
    final CommentWare ware;
    final CommentWareAdapter adapter;

    ProductItemClickListener(CommentWareAdapter commentWareAdapter, CommentWare commentWare) {
        this.adapter = commentWareAdapter;
        this.ware = commentWare;
    }

    @Override
    public void onClick(View v) {
        // When isRapidClick reports true, the tap is dropped, so quick repeated taps do not open
        // several screens.
        if (!EvaluateUtils.isRapidClick()) {
            // Type exactly "1" with a non-empty URL opens the web page; anything else opens the
            // product detail by wareId.
            if (TextUtils.equals(ware.wareJumpType, "1")
                    && !TextUtils.isEmpty(ware.wareJumpUrl)) {
                JumpUtils.startWebPage(adapter.activity, ware.wareJumpUrl);
                return;
            }

            JumpUtils.openProductDetail(adapter.activity, ware.wareId);
        }
    }
}
