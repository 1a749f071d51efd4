/*
 * Handles a tap on a finished product's title. It logs the titles event and forwards wareId,
 * wareJumpUrl and wareJumpType to adapterJumpProductInfo, but only on an activity implementing
 * OrderProductListCallback.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.opl.OplFinishProduct;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

final class FinishTitleShareClickListener implements View.OnClickListener {
    final OrderProductListAdapter adapter;
    final OplFinishProduct product;

    FinishTitleShareClickListener(OrderProductListAdapter a,OplFinishProduct p){
        adapter=a;
        product=p;
    }

    @Override
    final public void onClick(final View v) {

        if (adapter.activity instanceof OrderProductListAdapter.OrderProductListCallback) {
            // Both finished-product listeners use the suffix "_2", so wareId 100 logs "100_2". The
            // OplProduct listeners send "_1".
            MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_CommentUnite", "CommentsShare_UniteTitles", String.valueOf(product.wareId + "_" + 2));
            ((OrderProductListAdapter.OrderProductListCallback) adapter.activity).adapterJumpProductInfo(product.wareId,product.wareJumpUrl,product.wareJumpType);
        }
    }
}
