/*
 * Loads an order's products and the comment-rule configuration through two separate requests. Each
 * callback is given this presenter. Results are kept in an OrderProductListDB created in the
 * constructor.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.content.Context;

import com.jd.lib.evaluatecenter.engine.db.OrderProductListDB;

/**
 * 获取订单下的商品列表和评论规则配置
 */
public final class OrderProductPresenter extends EvaluateApi {

    /**
     * Created in the constructor, so getData() never returns null.
     */
    private OrderProductListDB orderProductDb;
    private Context context;

    public OrderProductPresenter(Context context) {
        this.context = context;
        orderProductDb = new OrderProductListDB();
    }

    /**
     * Sends only the product-list request. Calling it does not trigger loadCommentConfig.
     */
    public void loadOrderProducts(String orderId) {
        getOrderAllCommentWareList(context, orderId, new OrderProductListCallback(this));
    }

    public void loadCommentConfig() {
        // Requests the single "commentRule" configuration and hands the response to
        // CommentRuleUrlCallback.
        getCommentConfig(context, new CommentRuleUrlCallback(this));
    }

    public OrderProductListDB getData() {
        return orderProductDb;
    }

    @Override
    public void clearState(int i) {

    }

    @Override
    public void cancleIO() {

    }
}
