/*
 * Result of a publish request for a comment or a follow-up. The public fields come back from the
 * server, while the page copies the score and text it sent into the private fields. Callers branch
 * on result as the field comment gives it.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

import com.jd.lib.evaluatecenter.engine.entity.CommentSuccessInfo;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;

/**
 * 发布评价/追评的结果
 */
public class CommentSubmitEntity {
    /**
     * "0" 成功，"2" 需去评价中心，"99" 需身份校验，其他失败
     */
    public String result;
    /**
     * The server's text for the result, for example a failure reason.
     */
    public String message;
    public UserAuthentication userAuthenticationInfo;
    public String commentGuid;
    public int estJingBeanCount;
    public CommentSuccessInfo commentSuccessInfo;
    public String isShowQuestionInfoOrShopInfo;
    /**
     * The score and text that were sent; set by the page, not by the server.
     */
    private int commentScoreInt;
    /**
     * Returned as stored, so it can be null, unlike CommentInfo.getCommentData.
     */
    private String commentData;

    public int getCommentScoreInt() {
        return commentScoreInt;
    }

    public void setCommentScoreInt(int commentScoreInt) {
        this.commentScoreInt = commentScoreInt;
    }

    public String getCommentData() {
        return commentData;
    }

    public void setCommentData(String commentData) {
        this.commentData = commentData;
    }
}
