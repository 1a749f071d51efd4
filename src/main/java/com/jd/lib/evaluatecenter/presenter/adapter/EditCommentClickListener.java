/*
 * Handles the comment tap on an order product when the activity implements
 * OrderProductListCallback. It picks a show type from voucherStatus, logs the matching tracking
 * event with the wareId, then passes the product to adapterJumpEdit.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.engine.entity.opl.OplProduct;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

final class EditCommentClickListener implements View.OnClickListener{
    final OrderProductListAdapter adapter;
    final OplProduct product;

    EditCommentClickListener(OrderProductListAdapter a,OplProduct p){
        adapter=a;
        product=p;
    }

    @Override
    final public void onClick(final View v) {
        if (adapter.activity instanceof OrderProductListAdapter.OrderProductListCallback) {
            //如果进去之后显示图片则打开
            if (TextUtils.equals("1", product.voucherStatus)) {
                // A voucherStatus of "1" selects show type 1 and the add-picture event.
                product.commentShowType = 1;
                MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_CommentUnite", "CommentsShare_UniteAddPicture", product.wareId);
            } else {
                // Any other value, for example "0" or null (TextUtils.equals is false for null),
                // gives show type 0 and the new-comment event.
                product.commentShowType = 0;
                MtaTracker.sendClickWithExtra(adapter.activity, "Evaluate_CommentUnite", "CommentsShare_UniteNewComment", product.wareId);
            }
            ((OrderProductListAdapter.OrderProductListCallback) adapter.activity).adapterJumpEdit(product);
        }
    }
}
