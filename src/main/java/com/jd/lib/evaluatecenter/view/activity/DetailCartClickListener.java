/*
 * Opens the cart from the comment detail screen after recording a click event whose extra value
 * joins category, product id and comment id with underscores, taken from the presenter's OrDefault
 * getters.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.weltetia.common.deeplinkhelper.DeepLinkCartHelper;

/**
 * 跳转购物车
 */
final class DetailCartClickListener implements View.OnClickListener {


    final EvaluateDetailActivity activity;

    DetailCartClickListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Example: category A, product 12 and comment 7 give the extra value A_12_7.
        MtaTracker.sendClickWithExtra(activity,"Evaluate_CommentDetail", "CommentsShare_DetailCart",
                activity.getPresenter().getCategoryOrDefault() + "_" +
                        activity.getPresenter().getProductIdOrDefault() + "_" +
                        activity.getPresenter().getCommentIdOrDefault());
        DeepLinkCartHelper.startCartMain(activity, null);
    }
}
