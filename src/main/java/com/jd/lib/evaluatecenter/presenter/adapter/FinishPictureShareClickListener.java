/*
 * Handles a tap on a finished product's picture. If the activity implements
 * OrderProductListCallback, it logs a click and forwards wareId, wareJumpUrl and wareJumpType to
 * adapterJumpProductInfo.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.opl.OplFinishProduct;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

final class FinishPictureShareClickListener implements View.OnClickListener {
    final OrderProductListAdapter adapter;
    final OplFinishProduct product;

    FinishPictureShareClickListener(OrderProductListAdapter a,OplFinishProduct p){
        super();
        adapter=a;
        product=p;
    }

    @Override
    final public void onClick(final View v) {
        if (adapter.activity instanceof OrderProductListAdapter.OrderProductListCallback) {
            // The extra is wareId joined with "_2", so a wareId of 100 logs "100_2".
            // PictureShareClickListener sends "_1" under the same event name.
            MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_CommentUnite", "CommentsShare_UnitePicture", String.valueOf(product.wareId + "_" + 2));
            ((OrderProductListAdapter.OrderProductListCallback) adapter.activity).adapterJumpProductInfo(product.wareId,product.wareJumpUrl,product.wareJumpType);
        }
    }
}
