/*
 * Callbacks the floor presenter uses to drive the page. They report the loaded floors, the result
 * of each floor's submission, the end of picture and video uploads, and the overall end of
 * submission, and they switch all views on or off. getCommentFloorAdapter lets the presenter reach
 * the adapter's media and upload methods.
 */
package com.jd.lib.evaluatecenter.floor.presenter.ui;

import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentSubmitEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.presenter.adapter.CommentFloorAdapter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

/**
 * 评价楼层页面
 */
public interface ICommentFloorUI extends IBaseUI {

    /**
     * The floors to show, in display order.
     */
    void onCommentEditInfo(List<BaseCommentFloorEntity> list);

    /**
     * 商品已评价时的提示
     */
    void onShowFinishedDialog(String title);

    /**
     * An upload state changed for this media, so its grid must be redrawn.
     */
    void refreshMedia(UploadMedia media);

    /**
     * Called when media could not be submitted.
     */
    void onSubmitMediaFailed();

    void onSubmitCarServiceFloor(boolean isSuccess);

    void onSubmitTradeCommentFloor(boolean isSuccess);

    void onSubmitInstallCommentFloor(boolean isSuccess);

    void onSubmitServicePlusCommentFloor(boolean isSuccess);

    /**
     * @param entity null when the request failed
     */
    void onSubmitProductCommentFloor(CommentSubmitEntity entity);

    /**
     * @param entity null when the request failed
     */
    void onSubmitAfterCommentFloor(CommentSubmitEntity entity);

    /**
     * Called once every floor has been submitted.
     */
    void onSubmitAllFloorOver(CommentSubmitEntity entity);

    void notifyDataSetChanged();

    void setPVStatus(boolean flag, boolean b);

    CommentFloorAdapter getCommentFloorAdapter();

    /**
     * Every picture now has an address.
     */
    void onUploadAllPicOver();

    /**
     * Every video upload has finished.
     */
    void onUploadAllVideoOver();

    /**
     * Turns all page views on or off, for example while a submission runs.
     */
    void onSetAllViewEnable(boolean enable);

    void setOnlyServiceNum(int onlyServiceNum);

    /**
     * Submission stopped because a video upload failed.
     */
    void onSubmitFailedByVideoFailed();

    /**
     * Same signature as Context.getString(int, Object...), so the activity satisfies it with its
     * inherited method.
     */
    String getString(int resId, Object... formatArgs);
}
