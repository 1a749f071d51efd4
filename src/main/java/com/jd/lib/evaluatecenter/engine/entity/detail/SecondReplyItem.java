/*
 * A second-level reply row, view type 11, bound inside SecondReplyEntity.secondReplyList or
 * DetailReplyItem.secondReplyList.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

/**
 * A second-level reply; replyedRecordId is the first-level reply it belongs to, replyTo the name
 * it answers. The list-only fields are as in DetailReplyItem.
 */
public class SecondReplyItem extends BaseDetailEntity {
    public String replyId;
    public String replyedRecordId;
    public String replyTo;
    public String replyData;
    public String replyDate;
    public String userNickName;
    public String userImgURL;
    public String userLevel;
    public String isShowUserLevel;
    public String plusAvailable;
    public String plusLogoId;
    public String plusAddress;
    public String ownerStatus;
    public String praiseCount;
    public String isLiked;
    public boolean isShopReply;
    /**
     * Like iaLastItem in DetailReplyItem, this is not among the keys the parser reads and stays
     * false until the list sets it.
     */
    public boolean iaLastItem;
    public boolean isFakeItem;
    /**
     * Held behind accessors, as in DetailReplyItem; it is 0 until the list sets it.
     */
    private int animationType;

    public SecondReplyItem() {
        super(11);
    }

    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }
}
