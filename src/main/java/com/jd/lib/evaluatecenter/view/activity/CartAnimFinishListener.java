/*
 * When the fly-in animation ends, shows the cart count the activity reads from
 * ShoppingBaseController at that moment, not a count captured when the item was added.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.weltetia.common.controller.ShoppingBaseController;
import com.weltetia.common.utils.AnimUtils;

/**
 * 飞入动画结束后更新购物车数量
 */
final class CartAnimFinishListener implements AnimUtils.OnAnimEndListener {
    final EvaluateDetailActivity activity;

    CartAnimFinishListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimEnd() {
        activity.showCartCount(ShoppingBaseController.getProductCount());
    }
}
