/*
 * Handles a tap on the add-to-cart control of an evaluation detail item. When the network is
 * available, it logs a click event and then passes the image view, ware id and image URL to the
 * hosting activity through CommentAdapterListener. With no network the tap does nothing, not even
 * the tracking call.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailAddCart;
import com.jd.lib.evaluatecenter.helper.CommentAdapterListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.jdsdk.utils.NetUtils;

/**
 * 加购
 */
final class AddCartClickListener implements View.OnClickListener {
    /**
     * Cart data for the item; an empty wareId stops the activity callback but not the tracking
     * call.
     */
    final DetailAddCart addCart;
    final EvaluateDetailAdapter adapter;
    /**
     * Passed to the activity along with the ids and not touched here.
     */
    final SimpleDraweeView imageView;

    AddCartClickListener(EvaluateDetailAdapter evaluateDetailAdapter, DetailAddCart detailAddCart, SimpleDraweeView simpleDraweeView) {
        this.adapter = evaluateDetailAdapter;
        this.addCart = detailAddCart;
        this.imageView = simpleDraweeView;
    }

    @Override
    public void onClick(View v) {
        // Offline taps are dropped before tracking, so they are never counted.
        if (NetUtils.isNetworkAvailable()) {
            // 埋点上报
            MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_CommentDetail", "CommentsShare_DetailGoCart",
                    adapter.presenter.getSourceType() + "_" + adapter.presenter.getProductId() + "_" + adapter.presenter.getOrderId());

            // Both guards are needed: the activity may not implement the callback, and an empty
            // wareId leaves nothing to add. The extra logged above joins the presenter's source
            // type, product id and order id with underscores, for example 2, "100" and "7" give
            // "2_100_7".
            if (adapter.activity instanceof CommentAdapterListener && !TextUtils.isEmpty(addCart.wareId)) {
                ((CommentAdapterListener) adapter.activity).adapterAddCart(imageView, addCart.wareId, addCart.imageurl);
            }
        }
    }
}
