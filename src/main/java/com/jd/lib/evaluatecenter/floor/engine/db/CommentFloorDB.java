/*
 * Keeps in memory what the comment floor page last got back: the floor list, the upload state of
 * the picture and the video, a success flag per service publish, the results of the main and
 * follow-up publishes, and the comment and follow-up involved. Each field is written by its setter
 * and read by its getter with no logic between them. The exceptions are that the floor list is
 * never null and that getCommentSubmitEntity picks between the two publish results. The media,
 * results, comment and follow-up stay null until set.
 */
package com.jd.lib.evaluatecenter.floor.engine.db;

import com.jd.lib.evaluatecenter.engine.entity.opl.OplProduct;
import com.jd.lib.evaluatecenter.floor.engine.entity.AfterComment;
import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentInfo;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentSubmitEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment floor page's last replies in memory: the floors, the media being uploaded and the
 * result of each publish request.
 */
public class CommentFloorDB {
    /**
     * The order's wares still to comment; null after a failed request.
     */
    public List<OplProduct> list;
    /**
     * Starts empty, and the setter turns null into an empty list, so callers can iterate it
     * without a check.
     */
    private List<BaseCommentFloorEntity> initData = new ArrayList<>();
    /**
     * Null until a picture upload result is stored; it and uploadVideo are set independently.
     */
    private UploadMedia uploadPic;
    private UploadMedia uploadVideo;
    /**
     * Each publish flag starts false and only its setter changes it, so a flag never set reads the
     * same as a failed publish.
     */
    private boolean pubCarServiceSuccess;
    private boolean pubTradeCommentSuccess;
    private boolean pubInstallCommentSuccess;
    private boolean pubServicePlusSuccess;
    /**
     * Main and follow-up results are stored apart; getCommentSubmitEntity reads them in that
     * order.
     */
    private CommentSubmitEntity commentMainSubmitEntity;
    private CommentSubmitEntity commentAgainSubmitEntity;
    /**
     * Null until stored; the setter keeps whatever object it is passed, null included.
     */
    private CommentInfo commentInfo;
    private AfterComment afterComment;

    public List<BaseCommentFloorEntity> getInitData() {
        return initData;
    }

    public void setInitData(List<BaseCommentFloorEntity> initData) {
        this.initData = initData == null ? new ArrayList<BaseCommentFloorEntity>() : initData;
    }

    public UploadMedia getUploadPic() {
        return uploadPic;
    }

    public void setUploadPic(UploadMedia uploadPic) {
        this.uploadPic = uploadPic;
    }

    public UploadMedia getUploadVideo() {
        return uploadVideo;
    }

    public void setUploadVideo(UploadMedia uploadVideo) {
        this.uploadVideo = uploadVideo;
    }

    public boolean isPubCarServiceSuccess() {
        return pubCarServiceSuccess;
    }

    public void setPubCarServiceSuccess(boolean pubCarServiceSuccess) {
        this.pubCarServiceSuccess = pubCarServiceSuccess;
    }

    public boolean isPubTradeCommentSuccess() {
        return pubTradeCommentSuccess;
    }

    public void setPubTradeCommentSuccess(boolean pubTradeCommentSuccess) {
        this.pubTradeCommentSuccess = pubTradeCommentSuccess;
    }

    public boolean isPubInstallCommentSuccess() {
        return pubInstallCommentSuccess;
    }

    public void setPubInstallCommentSuccess(boolean pubInstallCommentSuccess) {
        this.pubInstallCommentSuccess = pubInstallCommentSuccess;
    }

    public boolean isPubServicePlusSuccess() {
        return pubServicePlusSuccess;
    }

    public void setPubServicePlusSuccess(boolean pubServicePlusSuccess) {
        this.pubServicePlusSuccess = pubServicePlusSuccess;
    }

    public CommentSubmitEntity getCommentMainSubmitEntity() {
        return commentMainSubmitEntity;
    }

    public void setCommentMainSubmitEntity(CommentSubmitEntity commentMainSubmitEntity) {
        this.commentMainSubmitEntity = commentMainSubmitEntity;
    }

    public CommentSubmitEntity getCommentAgainSubmitEntity() {
        return commentAgainSubmitEntity;
    }

    public void setCommentAgainSubmitEntity(CommentSubmitEntity commentAgainSubmitEntity) {
        this.commentAgainSubmitEntity = commentAgainSubmitEntity;
    }

    /**
     * The result of the comment published on this page: the main comment's, else the follow-up's;
     * null when neither was published.
     */
    public CommentSubmitEntity getCommentSubmitEntity() {
        // When both were published the main result wins; e.g. a null main result and a set
        // follow-up result return the follow-up.
        return commentMainSubmitEntity != null ? commentMainSubmitEntity : commentAgainSubmitEntity;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }

    public AfterComment getAfterComment() {
        return afterComment;
    }

    public void setAfterComment(AfterComment afterComment) {
        this.afterComment = afterComment;
    }
}
