/*
 * Plain holder stored as pubReply by EvaluateDetailDB and SecondReplyDetailDB, each of which keeps
 * only the latest. result and the flags are strings, so checks compare text such as "0" or "99".
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * The pubReply reply. result "0" is success, "99" asks for the real-name check in
 * userAuthenticationInfo; with isShowReplyInfo "1" the new reply is shown at once from the
 * fields below (replyedRecordId "0" = a first-level reply).
 */
public class PubReply {
    public String result;
    public String message;
    public String isShowReplyInfo;
    public String replyedRecordId;
    public String replyId;
    public String replyData;
    public String replyDate;
    public String userNickName;
    public String userImgURL;
    public String plusAvailable;
    public String plusLogoId;
    public UserAuthentication userAuthenticationInfo;
}
