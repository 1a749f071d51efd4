/*
 * One store service in the car service floor, carrying its own score, text, anonymity flag, voice
 * count and time stamp. It implements the same FloorText and FloorScore interfaces as CommentInfo,
 * and like it stores the score as a string that is parsed on read, and never returns null text.
 * All fields are public or have setters, so the floor view edits the object directly.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

import com.jd.lib.evaluatecenter.floor.util.FloorScore;
import com.jd.lib.evaluatecenter.floor.util.FloorText;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;

import java.util.List;

/**
 * 车服务楼层的一项门店服务
 */
public class ServiceInfo implements FloorText, FloorScore {
    public String orderId;
    public String productId;
    public String systemTag;
    public String storeId;
    public String serviceItemId;
    public String serviceItemName;
    public String jingBeanNum;
    public String storeLogo;
    public String storeName;
    public String contentTip;
    /**
     * "0" 待评价，其他值已评价
     */
    public String status;
    public String commentScore;
    public String commentData;
    /**
     * Copied from the floor when it is bound.
     */
    public String limitWordCount;
    public List<String> starsTextList;
    /**
     * Has a getter but no setter here, so it is written through the public field.
     */
    public String anonymousFlag;
    private int voiceNumber;
    private long timeStamp;

    public int getCommentScoreInt() {
        // Parsed on each call from the string, so changing commentScore directly shows at once.
        return EvaluateUtils.parseIntSafe(commentScore);
    }

    public void setCommentScoreInt(int score) {
        // Stored as a decimal string; for example 5 becomes "5" and reads back as 5.
        this.commentScore = String.valueOf(score);
    }

    /**
     * Never null: a service without text gives "".
     */
    public String getCommentData() {
        return commentData == null ? "" : commentData;
    }

    public void setCommentData(String commentData) {
        this.commentData = commentData;
    }

    public String getAnonymousFlag() {
        return anonymousFlag;
    }

    public int getVoiceNumber() {
        return voiceNumber;
    }

    public void setVoiceNumber(int voiceNumber) {
        this.voiceNumber = voiceNumber;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
