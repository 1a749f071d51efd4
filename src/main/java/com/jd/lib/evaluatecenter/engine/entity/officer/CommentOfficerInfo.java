/*
 * The personal card section of the officer page, item type 4097, bound by JDJSON as part of
 * OfficerEntity.
 */
package com.jd.lib.evaluatecenter.engine.entity.officer;

/**
 * The personal card of the comment officer page. status "1" is a serving officer.
 */
public class CommentOfficerInfo extends BaseCommentOfficerEntity {
    public String status;
    public String userImg;
    public String nickName;
    public String officerImg;
    public String beansTotal;
    public String betterCommentNum;
    public String awardBeansMul;
    public String recentTermEnd;
    public String joinOrder;

    public CommentOfficerInfo() {
        super(4097);
    }

    /**
     * True for a serving officer. The flag (true when asked for tracking, false when asked for
     * the card's colours) does not change the answer.
     */
    public boolean isValidStatus(boolean forTracking) {
        // Example: status "1" gives true whatever the flag. "0", "" or null gives false, since the
        // constant is the receiver of equals.
        return "1".equals(status);
    }
}
