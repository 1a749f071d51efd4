/*
 * Holds one product comment: its score, text, anonymity, voice count, time stamp, follow-up, and
 * two media lists, one for media already published and one for media picked on this page. The
 * score is stored as a string and read or written as an int through the two score accessors, and
 * the text getter never returns null. The static helpers work on any media list. They drop the add
 * cell, check whether every picture has an address or every video has finished uploading, and turn
 * the finished media into the JSON arrays a publish request sends. The arrays skip media that are
 * still uploading, so running the upload check first is what makes them complete.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

import com.jd.lib.evaluatecenter.floor.util.FloorScore;
import com.jd.lib.evaluatecenter.floor.util.FloorText;

import android.content.Context;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.floor.util.MediaSuffix;
import com.jd.lib.evaluatecenter.floor.util.VideoUploadStatus;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评价内容：服务端已有的评价（星级、文字、图片、追评）加上本页编辑中的内容
 */
public class CommentInfo implements FloorText, FloorScore {
    /**
     * Media types of the server: "1" picture, "2" video.
     */
    static final String MEDIA_TYPE_PIC = "1";
    static final String MEDIA_TYPE_VIDEO = "2";

    /**
     * Kept as the server's string; getCommentScoreInt parses it through
     * EvaluateUtils.parseIntSafe, and setCommentScoreInt writes it back.
     */
    public String commentScore;
    public String commentData;
    /**
     * "1" anonymous, "0" not; empty until the comment has been posted or the user has chosen.
     */
    public String anonymousFlag;
    /**
     * 已发布的图片/视频，仅展示
     */
    private List<UploadMedia> picInfoList = new ArrayList<>();
    /**
     * 本页选择的图片/视频，提交前上传
     */
    private List<UploadMedia> uploadMediaList = new ArrayList<>();
    /**
     * Must be set on the comment of a follow-up floor, because CommentFloorAdapter.getMediaList
     * reads its upload list without a null check.
     */
    private AfterComment afterComment;
    /**
     * Written from the full text page through CommentFloorAdapter.refreshTextInput.
     */
    private int voiceNumber;
    /**
     * Compared with FloorConstants.getTimeStamp() by the adapter to find the floor that opened the
     * album.
     */
    private long timeStamp;

    public int getCommentScoreInt() {
        return EvaluateUtils.parseIntSafe(commentScore);
    }

    public void setCommentScoreInt(int score) {
        // Stored as a decimal string so the int getter reads it back unchanged; for example 4
        // becomes "4" and parses back to 4.
        this.commentScore = String.valueOf(score);
    }

    /**
     * Never null: a comment without text gives "".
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

    public void setAnonymous(boolean anonymous) {
        // Once this is called, isAnonymous no longer uses the server default.
        this.anonymousFlag = anonymous ? "1" : "0";
    }

    /**
     * The flag the user chose, or else the server's default: anonymous unless
     * defaultIsNotAnonymous.
     */
    public boolean isAnonymous(boolean defaultIsNotAnonymous) {
        // The user's choice wins over the default. With "1" the result is true, and with "0" it is
        // false, whatever defaultIsNotAnonymous is.
        if ("1".equals(anonymousFlag)) {
            return true;
        }
        if ("0".equals(anonymousFlag)) {
            return false;
        }
        // A null, empty or other flag falls back to the default. For example, null with
        // defaultIsNotAnonymous false gives true (anonymous).
        return !defaultIsNotAnonymous;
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

    public AfterComment getAfterComment() {
        return afterComment;
    }

    public void setAfterComment(AfterComment afterComment) {
        this.afterComment = afterComment;
    }

    public List<UploadMedia> getPicInfoList() {
        return picInfoList;
    }

    public void setPicInfoList(List<UploadMedia> picInfoList) {
        // A null list becomes an empty one, so loops over it never throw. A non-null list is kept
        // by reference, so the caller's later changes show here.
        this.picInfoList = picInfoList == null ? new ArrayList<UploadMedia>() : picInfoList;
    }

    /**
     * The list the media picker edits in place.
     */
    public List<UploadMedia> getUploadMediaList() {
        return uploadMediaList;
    }

    public void setUploadMediaList(List<UploadMedia> uploadMediaList) {
        // Keeps the given list object itself. CommentFloorAdapter clears and refills the list
        // returned by getUploadMediaList in place, so that list is the one this comment submits.
        this.uploadMediaList = uploadMediaList == null ? new ArrayList<UploadMedia>() : uploadMediaList;
    }

    /**
     * The picked pictures and videos, without the "add" cell.
     */
    public List<UploadMedia> getUploadMediaListOnlyPicOrVideo() {
        // Builds a new list on each call; removing from it leaves uploadMediaList untouched.
        return onlyPicOrVideo(uploadMediaList);
    }

    /**
     * @param type 1 videos (all uploaded), 0 pictures (all have an address)
     */
    public boolean isUploadAllMediaOver(Context context, int type) {
        // The context is not read; the check runs only over uploadMediaList.
        return isUploadAllMediaOver(uploadMediaList, type);
    }

    public JSONArray getUploadedPicJSONArray() {
        return toUploadedPicJSONArray(uploadMediaList);
    }

    public JSONArray getUploadedVideoJSONArray() {
        return toUploadedVideoJSONArray(uploadMediaList);
    }

    /**
     * Keeps entries in their order and drops nulls and any entry whose suffix is neither PIC nor
     * VIDEO, such as the FUN_ADD cell.
     */
    static List<UploadMedia> onlyPicOrVideo(List<UploadMedia> list) {
        List<UploadMedia> result = new ArrayList<>();
        for (UploadMedia media : list) {
            if (media != null && (media.MEDIA_SUFFIX == MediaSuffix.PIC || media.MEDIA_SUFFIX == MediaSuffix.VIDEO)) {
                result.add(media);
            }
        }
        return result;
    }

    /**
     * An empty list gives true. For example, with one picture that has no address and one video in
     * SUCCESS, type 1 gives true and type 0 gives false.
     */
    static boolean isUploadAllMediaOver(List<UploadMedia> list, int type) {
        for (UploadMedia media : onlyPicOrVideo(list)) {
            // Type 1 looks only at videos, and any other type looks only at pictures, so each call
            // checks just one kind of media.
            if (type == 1) {
                if (media.MEDIA_SUFFIX == MediaSuffix.VIDEO && media.VIDEO_UPLOAD_STATUS != VideoUploadStatus.SUCCESS) {
                    return false;
                }
            } else if (media.MEDIA_SUFFIX == MediaSuffix.PIC && TextUtils.isEmpty(media.getPicURL())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The uploaded pictures as the publish requests send them. The keys are written here by hand:
     * the JSON library does not read UploadMedia's name annotations.
     */
    static JSONArray toUploadedPicJSONArray(List<UploadMedia> list) {
        JSONArray array = new JSONArray();
        for (UploadMedia media : onlyPicOrVideo(list)) {
            // A picture without an address is left out rather than sent with an empty URL.
            if (media.MEDIA_SUFFIX == MediaSuffix.PIC && !TextUtils.isEmpty(media.getPicURL())) {
                array.put(toJSONObject(media, MEDIA_TYPE_PIC));
            }
        }
        return array;
    }

    /**
     * The uploaded videos: videoId goes out as "mediaId" and videoLength as "mediaLength".
     */
    static JSONArray toUploadedVideoJSONArray(List<UploadMedia> list) {
        JSONArray array = new JSONArray();
        for (UploadMedia media : onlyPicOrVideo(list)) {
            // A video counts only when its status is SUCCESS and it has a non-empty id. A SUCCESS
            // video without an id is left out.
            if (media.MEDIA_SUFFIX == MediaSuffix.VIDEO && media.VIDEO_UPLOAD_STATUS == VideoUploadStatus.SUCCESS
                    && !TextUtils.isEmpty(media.getVideoId())) {
                array.put(toJSONObject(media, MEDIA_TYPE_VIDEO));
            }
        }
        return array;
    }

    /**
     * Both pictures and videos get all eight keys, and a missing value is sent as "". So every key
     * is always present, and the server's mediaType is used when the media carries one.
     */
    private static JSONObject toJSONObject(UploadMedia media, String defaultMediaType) {
        JSONObject object = new JSONObject();
        try {
            object.put("picDescription", nonNull(media.getPicDescription()));
            object.put("picURL", nonNull(media.getPicURL()));
            object.put("picWidth", nonNull(media.getPicWidth()));
            object.put("picHeight", nonNull(media.getPicHeight()));
            object.put("largePicURL", nonNull(media.getLargePicURL()));
            // The media's own type is used when it is non-empty; otherwise MEDIA_TYPE_PIC or
            // MEDIA_TYPE_VIDEO is used, as the caller passes.
            object.put("mediaType", TextUtils.isEmpty(media.getMediaType()) ? defaultMediaType : media.getMediaType());
            object.put("mediaId", nonNull(media.getVideoId()));
            object.put("mediaLength", nonNull(media.getVideoLength()));
        } catch (JSONException e) {
            // If a put throws, the object is still returned, holding only the keys written before
            // the failure.
            e.printStackTrace();
        }
        return object;
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
