/*
 * A first-level reply row of the detail list, view type 8. It is bound from replyInfoList of a
 * ReplyEntity page, or from replyInfo of a SecondReplyEntity. secondReplyList carries the nested
 * second-level replies as SecondReplyItem rows.
 */
package com.jd.lib.evaluatecenter.engine.entity.detail;

import java.util.List;

/**
 * A first-level reply. isLiked "1" means the user liked it; iaLastItem, isFakeItem (a reply just
 * published, shown before the server lists it) and the animation type belong to the list, not to
 * the server.
 */
public class DetailReplyItem extends BaseDetailEntity {
    public String replyId;
    public String replyData;
    public String replyDate;
    public String userNickName;
    public String userImgURL;
    public String userLevel;
    public String isShowUserLevel;
    public String plusAvailable;
    public String plusLogoId;
    public String plusAddress;
    public String parentNickName;
    public String ownerStatus;
    public String praiseCount;
    public String isLiked;
    public boolean isShopReply;
    public String viewSecendReplies;
    public List<SecondReplyItem> secondReplyList;
    /**
     * Defaults to false and is not among the keys the parser reads; the list sets it on the item
     * it treats as last.
     */
    public boolean iaLastItem;
    public boolean isFakeItem;
    /**
     * Kept behind accessors, unlike the public fields. It stays 0 until setAnimationType is
     * called, so a freshly bound reply has animation type 0.
     */
    private int animationType;

    public DetailReplyItem() {
        super(8);
    }

    public int getAnimationType() {
        return animationType;
    }

    public void setAnimationType(int animationType) {
        this.animationType = animationType;
    }
}
