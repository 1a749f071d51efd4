/*
 * A bean bound by SecondReplyDetailParser: commentInfo becomes a DetailCommentInfo row, replyInfo
 * a DetailReplyItem, and the list SecondReplyItem rows.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

import java.util.List;

/**
 * A page of second-level replies (getSecondReplyList / getSecondReplyListLocation reply) with
 * the reply they answer and its comment.
 */
public class SecondReplyEntity {
    public String page;
    public String maxPage;
    public String replyCount;
    public DetailCommentInfo commentInfo;
    public DetailReplyItem replyInfo;
    public List<SecondReplyItem> secondReplyList;
}
