/*
 * A plain bean bound whole by DetailDataParser.parseDataToReplyEntity; page and maxPage stay
 * strings as sent.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

import java.util.List;

/**
 * A page of first-level replies (getReplyList / getReplyListLocation reply).
 */
public class ReplyEntity {
    public String page;
    public String maxPage;
    public String replyCount;
    public String replyPrompt;
    public List<DetailReplyItem> replyInfoList;
}
