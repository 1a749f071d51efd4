/*
 * Plain holder for one ware row, plus a static helper that flattens a category list into one
 * comma-separated string. Apart from carServiceStatus, a boolean that defaults to false, the flags
 * are strings, so checks compare exact text and unset ones stay null.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import android.os.Parcelable;
import android.text.TextUtils;

import java.util.List;

/**
 * One ware of the comment center and success lists (an item of commentWareList in the
 * getCommentWareList reply). Status fields are the server's strings: "0"/"1" flags, counts and
 * texts as sent.
 */
public class CommentWare {
    public String wareId;
    public String wname;
    public String imageurl;
    public String orderId;
    public String commentGuid;
    public String voucherStatus;
    public String voucherStatusName;
    public String jingBeanOrAuditStatus;
    public String jingBeanOrDeadDays;
    public String picJingBean;
    public String commentRewardStatus;
    public String wareJumpUrl;
    /** "1" opens wareJumpUrl as a web page, anything else the product page. */
    public String wareJumpType;
    public String awardFlag;
    /** "0" shows the nickname, "1" comments anonymously. */
    public String anonymousFlag;
    public String jingBeanCommentMessage;
    public List<String> jingBeanCounts;
    public String commentOfficerText;
    public String commentOfficerImg;
    public String commentSore;
    public String hasAfterCommentStatus;
    public String commentContent;
    public String serviceCommentStatus;
    public String serviceCommentMessage;
    public String serviceCommentFlag;
    public String afterCommentMessage;
    public String afterCommentStatus;
    /**
     * Read through getCategoryStr, which takes the list as an argument instead of reading this
     * field.
     */
    public List<String> categoryList;
    public boolean carServiceStatus;
    /** Handed on in a Bundle to the comment editor; only set for car service wares. */
    public Parcelable carServiceCommentVoucher;

    /**
     * Joins the category ids with ","; gives "" for a null or empty list.
     */
    public static String getCategoryStr(List<String> categoryList) {
        // The guard keeps null and empty lists out of TextUtils.join, so callers always get a
        // string and never null.
        if (categoryList == null || categoryList.isEmpty()) {
            return "";
        }
        // For ["12", "34", "56"] this gives "12,34,56". A one-item list gives that item alone, and
        // commas inside an item are not escaped.
        return TextUtils.join(",", categoryList);
    }
}
