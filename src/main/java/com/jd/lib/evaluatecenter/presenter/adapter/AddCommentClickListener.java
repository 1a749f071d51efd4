/*
 * Handles the add-comment tap on an order product. If the adapter's activity implements
 * OrderProductListCallback, it logs a tracked click with the product's wareId and hands the
 * product to adapterJumpEdit.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.opl.OplProduct;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

final class AddCommentClickListener implements View.OnClickListener {
    final OrderProductListAdapter adapter;
    final OplProduct product;

    AddCommentClickListener(OrderProductListAdapter a,OplProduct p){
        adapter=a;
        product=p;
    }

    @Override
    final public void onClick(final View v) {
        if (adapter.activity instanceof OrderProductListAdapter.OrderProductListCallback) {
            MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_CommentUnite", "CommentsShare_UniteAddComment", product.wareId);
            // Set before adapterJumpEdit so the product it receives already carries show type 2.
            // EditCommentClickListener sets 0 or 1 instead.
            product.commentShowType = 2;
            ((OrderProductListAdapter.OrderProductListCallback) adapter.activity).adapterJumpEdit(product);
        }
    }
}
