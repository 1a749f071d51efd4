/*
 * Lets a floor item's text and voice count be edited, and gives its floor's time stamp.
 */
package com.jd.lib.evaluatecenter.floor.util;

/**
 * 楼层中可编辑文字的数据：文字、语音输入次数和所属楼层的时间戳
 */
public interface FloorText {
    String getCommentData();

    void setCommentData(String commentData);

    int getVoiceNumber();

    void setVoiceNumber(int voiceNumber);

    long getTimeStamp();
}
