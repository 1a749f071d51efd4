package com.jd.lib.evaluatecenter.helper;

/**
 * 回复有关的Adapter的回调
 */
public interface ReplyAdapterListener {
    /**
     * 跳转到详情页
     */
    void adapterOnJumpDetailActivity();

    /**
     * 二级文本点击事件
     *
     * @param type      评价类型
     * @param spuId     String
     * @param commentId 评价id
     * @param replyId   回复ID
     */
    void adapterOnSecondReplyClick(int type, String spuId, String commentId, String replyId);

    /**
     * 重新请求数据
     */
    void adapterRetryInitData();

    /**
     * 点击到底
     */
    void adapterLookMoreReply();

}
