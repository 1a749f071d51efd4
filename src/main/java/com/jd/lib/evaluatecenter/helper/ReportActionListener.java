package com.jd.lib.evaluatecenter.helper;

/**
 * 处理举报有关的事件
 */
public interface ReportActionListener {
    /**
     * 举报事件
     *
     * @param commentId String
     * @param reportId  String
     */
    void onClickReport(String commentId, String reportId);

    /**
     * 有帮助和没帮助事件
     *
     * @param commentId String
     * @param replyId   String
     * @param useFul    boolean
     */
    void onClickUseful(String commentId, String replyId, boolean useFul);

    /**
     * 官方弹框点击
     */
    void onClickOfficerDialog();
}
