/*
 * Carries one follow-up comment: its score string, text, voice count, time stamp and two media
 * lists. The score is kept as a string and read or written as an int through the FloorScore
 * methods, and the text getter never returns null. uploadMediaList feeds the upload checks and the
 * JSON arrays, which CommentInfo's static helpers build. picInfoList is stored apart and takes no
 * part in them.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

import com.jd.lib.evaluatecenter.floor.util.FloorScore;
import com.jd.lib.evaluatecenter.floor.util.FloorText;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 追评内容：已发布的追评，或本页编辑中的追评
 */
public class AfterComment implements FloorText, FloorScore {
    /**
     * Empty until the server or the user gives a score; the floor then takes the main comment's.
     */
    public String commentScore;
    public String commentData;
    /**
     * Both lists start empty and their setters swap null for an empty list, so the CommentInfo
     * helpers below always get a list.
     */
    private List<UploadMedia> picInfoList = new ArrayList<>();
    private List<UploadMedia> uploadMediaList = new ArrayList<>();
    private int voiceNumber;
    private long timeStamp;

    public int getCommentScoreInt() {
        return EvaluateUtils.parseIntSafe(commentScore);
    }

    public void setCommentScoreInt(int score) {
        // Stores the decimal string, e.g. 4 becomes "4", so getCommentScoreInt reads back the same
        // value.
        this.commentScore = String.valueOf(score);
    }

    /**
     * Never null: a follow-up without text gives "".
     */
    public String getCommentData() {
        return commentData == null ? "" : commentData;
    }

    public void setCommentData(String commentData) {
        this.commentData = commentData;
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

    public List<UploadMedia> getPicInfoList() {
        return picInfoList;
    }

    public void setPicInfoList(List<UploadMedia> picInfoList) {
        this.picInfoList = picInfoList == null ? new ArrayList<UploadMedia>() : picInfoList;
    }

    public List<UploadMedia> getUploadMediaList() {
        return uploadMediaList;
    }

    public void setUploadMediaList(List<UploadMedia> uploadMediaList) {
        this.uploadMediaList = uploadMediaList == null ? new ArrayList<UploadMedia>() : uploadMediaList;
    }

    public List<UploadMedia> getUploadMediaListOnlyPicOrVideo() {
        return CommentInfo.onlyPicOrVideo(uploadMediaList);
    }

    /**
     * @param type 1 videos (all uploaded), 0 pictures (all have an address)
     */
    public boolean isUploadAllMediaOver(int type) {
        return CommentInfo.isUploadAllMediaOver(uploadMediaList, type);
    }

    public JSONArray getUploadedPicJSONArray() {
        // Both arrays are built from uploadMediaList only; pictures held in picInfoList never
        // reach them.
        return CommentInfo.toUploadedPicJSONArray(uploadMediaList);
    }

    public JSONArray getUploadedVideoJSONArray() {
        return CommentInfo.toUploadedVideoJSONArray(uploadMediaList);
    }
}
