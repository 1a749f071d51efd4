/*
 * Stored per list type by EvaluateCenterDB and EvaluateSuccessDB. Its nested parts start null, so
 * readers check noticeInfo, commentOfficialInfo, bannerPicList and commentWareListInfo before use.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import java.util.ArrayList;

/**
 * The getCommentWareList reply as the center and the success page read it.
 */
public class EvaluateCenterEntity {
    public String isShowVideoGuide;
    public String commentRuleUrl;
    public NoticeInfo noticeInfo;
    /** "0" lets commentOfficialInfo take the place of the banners. */
    public String derail;
    public CommentOfficialInfo commentOfficialInfo;
    public ArrayList<BannerPic> bannerPicList;
    public CommentWareListInfo commentWareListInfo;
    public String noWaitForCommentText;
    public String ldPicUrl;
    public String ldRedirectUrl;
}
