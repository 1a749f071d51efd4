/*
 * Handles a tap on an OplProduct's picture. When the activity implements OrderProductListCallback,
 * it logs the picture click and forwards the product's wareId, jump URL and jump type to
 * adapterJumpProductInfo.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.opl.OplProduct;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

final class PictureShareClickListener implements View.OnClickListener{
    final OrderProductListAdapter adapter;
    final OplProduct product;


    PictureShareClickListener(OrderProductListAdapter a,OplProduct p){
        adapter=a;
        product=p;
    }

    @Override
    final public void onClick(final View v) {
        if (adapter.activity instanceof OrderProductListAdapter.OrderProductListCallback) {
            // The extra is wareId joined with "_1", for example "100_1". The finished-product
            // variant sends "_2".
            MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_CommentUnite", "CommentsShare_UnitePicture", String.valueOf(product.wareId + "_" + "1"));
            ((OrderProductListAdapter.OrderProductListCallback) adapter.activity).adapterJumpProductInfo(product.wareId,product.wareJumpUrl,product.wareJumpType);
        }
    }
}
