package com.weltetia.common.controller;

import android.content.Context;
import android.text.TextUtils;

import com.weltetia.common.entity.cart.CartSkuSummary;
import com.weltetia.common.utils.CommonUtil;

/**
 * Stand-in for the host's shopping cart: the cart is not rebuilt, only the number of products in it is
 * kept (in the app's preferences), counted up by each add.
 */
public class ShoppingBaseController {

    /** Told how an add to the cart went. */
    public interface OnAddCartListener {
        void onAddCartSuccess(int productCount);

        void onAddCartFail(String message);
    }

    private static final String KEY_PRODUCT_COUNT = "shopping_cart_product_count";

    public static int getProductCount() {
        return CommonUtil.getJdSharedPreferences().getInt(KEY_PRODUCT_COUNT, 0);
    }

    /**
     * Adds the product's quantity to the cart count and tells the listener the new count. The three flags
     * steer the host cart's own messages and screens, which the stand-in does not have.
     */
    public static void addSingleProductToCart(Context context, CartSkuSummary sku, boolean flag1, boolean flag2,
                                              boolean flag3, OnAddCartListener listener) {
        if (sku == null || TextUtils.isEmpty(sku.getSkuId()) || sku.getNum() <= 0) {
            if (listener != null) {
                listener.onAddCartFail("no product to add");
            }
            return;
        }
        int count = getProductCount() + sku.getNum();
        CommonUtil.getJdSharedPreferences().edit().putInt(KEY_PRODUCT_COUNT, count).apply();
        if (listener != null) {
            listener.onAddCartSuccess(count);
        }
    }
}
