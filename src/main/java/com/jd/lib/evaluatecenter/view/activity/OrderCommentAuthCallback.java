/*
 * When authentication completes, marks the user as authenticated on the order list activity. It
 * then opens the comment floor screen for the product given at construction, passing the product's
 * show type, order id and ware id as extras.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;

import com.jd.lib.evaluatecenter.engine.entity.opl.OplProduct;
import com.jd.lib.evaluatecenter.floor.view.CommentFloorActivity;
import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;

final class OrderCommentAuthCallback implements AuthenticationPresenter.AuthCompletionCallback {
    final OrderProductListActivity activity;
    final OplProduct product;

    OrderCommentAuthCallback(OrderProductListActivity activity, OplProduct product) {
        this.activity = activity;
        this.product = product;
    }

    @Override
    public final void onAuthFinished() {
        // Stored on the activity so later code can see that the user has already been
        // authenticated.
        activity.userAuthentication = true;
        Intent toCommentIntent = new Intent(activity, CommentFloorActivity.class);
        toCommentIntent.putExtra("EXTRA_COMMENT_SHOW_TYPE", product.commentShowType);
        toCommentIntent.putExtra("orderId", product.orderId);
        toCommentIntent.putExtra("wareId", product.wareId);
        activity.startActivityNoException(toCommentIntent);
    }
}
