/*
 * Stands in for the comment floor page while none is attached, so the code that drives the floors
 * can keep one non-null ICommentFloorUI reference and call it without checks. Every callback
 * returns at once and changes nothing. The query methods answer fixed values: false from isRetain,
 * null from getCommentFloorAdapter and an empty string from getString.
 */
package com.jd.lib.evaluatecenter.floor.presenter.ui;

import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.CommentSubmitEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.UploadMedia;
import com.jd.lib.evaluatecenter.floor.presenter.adapter.CommentFloorAdapter;

import java.util.List;

/**
 * The page while none is attached: every call does nothing.
 */
public final class NullCommentFloorUI implements ICommentFloorUI {
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public boolean isRetain() {
        // Always false, whatever was called before.
        return false;
    }

    @Override
    public void onCommentEditInfo(List<BaseCommentFloorEntity> list) {

    }

    @Override
    public void onShowFinishedDialog(String title) {

    }

    @Override
    public void refreshMedia(UploadMedia media) {

    }

    @Override
    public void onSubmitMediaFailed() {

    }

    @Override
    public void onSubmitCarServiceFloor(boolean isSuccess) {

    }

    @Override
    public void onSubmitTradeCommentFloor(boolean isSuccess) {

    }

    @Override
    public void onSubmitInstallCommentFloor(boolean isSuccess) {

    }

    @Override
    public void onSubmitServicePlusCommentFloor(boolean isSuccess) {

    }

    /**
     * Submit results are dropped here, including the last one from onSubmitAllFloorOver, so
     * nothing reacts to the end of a submit.
     */
    @Override
    public void onSubmitProductCommentFloor(CommentSubmitEntity entity) {

    }

    @Override
    public void onSubmitAfterCommentFloor(CommentSubmitEntity entity) {

    }

    @Override
    public void onSubmitAllFloorOver(CommentSubmitEntity entity) {

    }

    @Override
    public void notifyDataSetChanged() {

    }

    @Override
    public void setPVStatus(boolean flag, boolean b) {

    }

    /**
     * No adapter, so the upload chains end at once.
     */
    @Override
    public CommentFloorAdapter getCommentFloorAdapter() {
        return null;
    }

    /**
     * Upload-finished signals for pictures and videos are dropped the same way.
     */
    @Override
    public void onUploadAllPicOver() {

    }

    @Override
    public void onUploadAllVideoOver() {

    }

    @Override
    public void onSetAllViewEnable(boolean enable) {

    }

    @Override
    public void setOnlyServiceNum(int onlyServiceNum) {

    }

    @Override
    public void onSubmitFailedByVideoFailed() {

    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        // Answers an empty string for any id.
        return "";
    }
}
