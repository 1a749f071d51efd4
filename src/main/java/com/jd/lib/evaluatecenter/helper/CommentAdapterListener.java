package com.jd.lib.evaluatecenter.helper;

import android.view.View;

/**
 * adapter中的回调
 */
public interface CommentAdapterListener {
    /**
     * 跳转到二级回复界面
     *
     * @param replyId   String
     * @param commentId String
     */
    void adapterOnJumpSecondReplyActivity(String replyId, String commentId);

    /**
     * 二级文本点击事件
     *
     * @param commentId String
     * @param replyId   String
     */
    void adapterOnSecondReplyClick(String commentId, String replyId);

    /**
     * 重新请求数据
     */
    void adapterRetryInitData();

    /**
     * 添加到购物车
     *
     * @param view         view
     * @param comentSkuIds String
     * @param type         String
     */
    void adapterAddCart(View view, String comentSkuIds, String type);

    /**
     * 点击到底
     */
    void adapterLookMoreReply();

    /**
     * 是否带车标，带皮肤
     *
     * @param hasCarTag boolean
     * @param hasSkin   boolean
     */
    void onCarTagAndSkinStatus(boolean hasCarTag, boolean hasSkin);

    /**
     * 点击MTA打点
     */
    void onClickShinImageMta();
}
