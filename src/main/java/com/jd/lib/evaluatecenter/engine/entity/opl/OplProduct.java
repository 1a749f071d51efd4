/*
 * The product row, item type 1. Its string fields are read as given, while commentShowType is an
 * int set by the row's buttons.
 */
package com.jd.lib.evaluatecenter.engine.entity.opl;

/**
 * A product of the order that can still be commented or added to. commentShowType is set by the
 * row's buttons (0 comment, 1 edit, 2 add a comment) and handed to the comment floor.
 */
public class OplProduct extends BaseOplEntity {
    public String orderId;
    public String wareId;
    public String voucherStatus;
    public String voucherStatusName;
    public String commentRewardStatus;
    public String imageurl;
    public String wname;
    public String jingBeanCommentMessage;
    public String textJingBean;
    public String afterCommentStatus;
    public String afterCommentMessage;
    public String wareJumpUrl;
    public String wareJumpType;
    /**
     * Defaults to 0, the comment case, until a button sets it.
     */
    public int commentShowType;

    public OplProduct() {
        super(1);
    }
}
