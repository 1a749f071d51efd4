/*
 * Performs the same jump as ProductDetailClickListener, but for an OplFinishProduct. Rapid taps
 * are skipped, then wareId, wareJumpUrl and wareJumpType go to adapterJumpProductInfo on an
 * OrderProductListCallback activity.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.opl.OplFinishProduct;

final class ProductJumpClickListener implements View.OnClickListener {
    final OrderProductListAdapter adapter;
    final OplFinishProduct product;

    ProductJumpClickListener(OrderProductListAdapter a,OplFinishProduct p){
        adapter=a;
        product=p;
    }

    @Override
    final public void onClick(final View v) {
        // No tracking event is sent, and the tap does nothing if the activity is not a callback.
        if (!EvaluateUtils.isRapidClick()) {
            if (adapter.activity instanceof OrderProductListAdapter.OrderProductListCallback) {
                ((OrderProductListAdapter.OrderProductListCallback) adapter.activity).adapterJumpProductInfo(product.wareId,product.wareJumpUrl,product.wareJumpType);
            }
        }
    }
}
