/*
 * Once adding to the cart succeeds, hands the view and url to the activity's startShopCartAnim,
 * which plays the fly-to-cart animation. A failed add shows nothing.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.weltetia.common.controller.ShoppingBaseController;

/**
 * 加购成功后播放飞入购物车动画
 */
final class CartAddListener implements ShoppingBaseController.OnAddCartListener {
    final EvaluateDetailActivity activity;
    final View view;
    final String url;

    CartAddListener(EvaluateDetailActivity activity, View view, String url) {
        this.activity = activity;
        this.view = view;
        this.url = url;
    }

    @Override
    public void onAddCartSuccess(int productCount) {
        activity.startShopCartAnim(view, url);
    }

    @Override
    public void onAddCartFail(String message) {
        // 加购失败不播放动画
    }
}
