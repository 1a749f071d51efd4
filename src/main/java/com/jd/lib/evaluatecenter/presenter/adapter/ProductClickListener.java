/*
 * Handles a tap on the product in an evaluation detail. It logs a click event, then opens either a
 * web page or the product detail screen. The tracking extra joins the presenter's source type,
 * product id and order id with underscores, for example "2_100_7".
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailAddCart;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

/**
 * 跳转商品详情页
 */
final class ProductClickListener implements View.OnClickListener {
    final DetailAddCart addCart;
    final EvaluateDetailAdapter adapter;

    ProductClickListener(EvaluateDetailAdapter evaluateDetailAdapter, DetailAddCart detailAddCart) {
        this.adapter = evaluateDetailAdapter;
        this.addCart = detailAddCart;
    }

    @Override
    public void onClick(View v) {
        // 埋点上报
        MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_CommentDetail", "CommentsShare_DetailProduct",
                adapter.presenter.getSourceType() + "_" + adapter.presenter.getProductId() + "_" + adapter.presenter.getOrderId());

        // The web page opens only when wareJumpType is exactly "1" and the URL is non-empty. Every
        // other case opens the product detail by wareId, and the return stops both from opening.
        if (TextUtils.equals(addCart.wareJumpType, "1") && !TextUtils.isEmpty(addCart.wareJumpUrl)) {
            JumpUtils.startWebPage(adapter.activity, addCart.wareJumpUrl);
            return;
        }
        JumpUtils.openProductDetail(adapter.activity, addCart.wareId);
    }

}
