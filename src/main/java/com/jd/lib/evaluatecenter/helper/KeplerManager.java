package com.jd.lib.evaluatecenter.helper;

import com.weltetia.common.BaseActivity;
import com.weltetia.common.unification.router.JDRouter;

/**
 * 跳转宿主的订单页面（我的订单、售后列表）
 */
public final class KeplerManager {

    static final String MY_ORDER_LIST = "router://host/myOrderList";
    static final String MY_AFTER_SALE_LIST = "router://host/myAfterSaleList";

    private KeplerManager() {
    }

    public static void jumpToMyAfterSaleList(BaseActivity activity) {
        JDRouter.build(activity, MY_AFTER_SALE_LIST).open();
    }

    public static void jumpToMyOrderList(BaseActivity activity) {
        JDRouter.build(activity, MY_ORDER_LIST).open();
    }
}
