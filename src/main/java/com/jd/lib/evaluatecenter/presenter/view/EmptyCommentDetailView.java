package com.jd.lib.evaluatecenter.presenter.view;

import android.support.annotation.NonNull;

import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyTitle;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;

import java.util.List;

/**
 * Final and without fields, so one instance behaves the same however often it is reused.
 */
public final class EmptyCommentDetailView implements CommentDetailView {

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void loadMoreComplete() {

    }

    @Override
    public void loadMoreFail() {

    }

    @Override
    public void loadMoreEnd(boolean gone) {

    }

    @Override
    public void loadDemotePageAfterClearAllData(@NonNull List<BaseDetailEntity> itemEntities) {

    }

    @Override
    public void loadReplyList(List<BaseDetailEntity> secondItemEntities, DetailReplyTitle replyTitle, String replyType) {

    }

    @Override
    public void loadShowSoftKeyboardWhenPageInit() {

    }

    @Override
    public void loadCommentDetail(@NonNull List<BaseDetailEntity> itemEntities, String type, boolean isDialogShare) {

    }

    @Override
    public void loadReplyInput(String replyType, String rootId, String parentId) {

    }

    @Override
    public void showInput(boolean gone) {

    }

    @Override
    public void setServiceOnClick(String type, String rootId, String parentId, boolean enable) {

    }

    @Override
    public void setUsefulOnClick(String type, String rootId, String parentId) {

    }

    @Override
    public void setAfterViewCloseReply(String type, String rootId, String parentId) {

    }

    @Override
    public boolean isCanPraise() {
        // Any caller that branches on this result takes its false branch.
        return false;
    }

    @Override
    public void setAfterOnClick(String type, boolean isBad, String tag, String rootId, String parentId, String rootPin, String token) {

    }

    @Override
    public void loadOnUsefulClick(String rootId, String type, String parentId) {

    }

    @Override
    public void loadPublishReply(String replyType, String nextLevelJson) {

    }

    /**
     * The SecondReplyItem is dropped, because this class holds no list to receive it.
     */
    @Override
    public void addReplyEntity(SecondReplyItem second) {

    }

    @Override
    public void scrollToReplyArea() {

    }

    @Override
    public void showShareBtn() {

    }

    /**
     * All five arguments are ignored and nothing is shown.
     */
    @Override
    public void showOfficerDialog(String order, String skuId, String skuName, String price, String avatarUrl) {

    }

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
        // Always false, like isCanPraise.
        return false;
    }
}
