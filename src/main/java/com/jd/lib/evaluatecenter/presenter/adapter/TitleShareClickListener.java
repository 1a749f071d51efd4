/*
 * Handles a tap on an OplProduct's title. When the activity implements OrderProductListCallback,
 * it logs the titles event and forwards wareId, wareJumpUrl and wareJumpType to
 * adapterJumpProductInfo.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.opl.OplProduct;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

final class TitleShareClickListener implements View.OnClickListener {
    final OrderProductListAdapter adapter;
    final OplProduct product;

    TitleShareClickListener(OrderProductListAdapter a,OplProduct p){
        adapter=a;
        product=p;
    }

    @Override
    final public void onClick(final View v) {
        if (adapter.activity instanceof OrderProductListAdapter.OrderProductListCallback) {
            // The extra is wareId plus "_1", for example "100_1". The finished-product title
            // listener logs "_2" under the same event name.
            MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_CommentUnite", "CommentsShare_UniteTitles", String.valueOf(product.wareId + "_" + "1"));
            ((OrderProductListAdapter.OrderProductListCallback) adapter.activity).adapterJumpProductInfo(product.wareId,product.wareJumpUrl,product.wareJumpType);
        }
    }
}
