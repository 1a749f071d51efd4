/*
 * Opens an order product's detail on tap, ignoring rapid repeats. It forwards wareId, jump URL and
 * jump type to adapterJumpProductInfo when the activity implements OrderProductListCallback.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.opl.OplProduct;

final class ProductDetailClickListener implements View.OnClickListener {
    final OrderProductListAdapter adapter;
    final OplProduct product;

    ProductDetailClickListener(OrderProductListAdapter a,OplProduct p){
        adapter=a;
        product=p;
    }

    @Override
    final public void onClick(final View v) {
        // Unlike the title and picture listeners, this one sends no tracking event.
        if (!EvaluateUtils.isRapidClick()) {
            if (adapter.activity instanceof OrderProductListAdapter.OrderProductListCallback) {
                ((OrderProductListAdapter.OrderProductListCallback) adapter.activity).adapterJumpProductInfo(product.wareId,product.wareJumpUrl,product.wareJumpType);
            }
        }
    }
}
