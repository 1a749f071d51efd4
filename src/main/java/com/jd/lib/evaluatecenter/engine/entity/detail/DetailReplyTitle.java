/*
 * The title row, view type 7, built in code from a reply count string rather than bound from JSON.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

/**
 * The title row above the replies: the reply count, and whether earlier replies can be loaded.
 */
public class DetailReplyTitle extends BaseDetailEntity {
    public String replyCount;
    public boolean isShowLookMore;
    /**
     * Neither constructor sets it, so it stays false until setCloseReply is called.
     */
    private boolean closeReply;

    /**
     * Same as passing false, so no "look more" entry is shown.
     */
    public DetailReplyTitle(String replyCount) {
        this(replyCount, false);
    }

    public DetailReplyTitle(String replyCount, boolean isShowLookMore) {
        super(7);
        this.replyCount = replyCount;
        this.isShowLookMore = isShowLookMore;
    }

    public boolean isCloseReply() {
        return closeReply;
    }

    public void setCloseReply(boolean closeReply) {
        this.closeReply = closeReply;
    }
}
