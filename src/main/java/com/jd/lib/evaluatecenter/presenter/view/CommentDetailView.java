/*
 * Declares the callbacks a comment-detail screen takes from its presenter: refresh and load-more
 * outcomes, filling the list with BaseDetailEntity items, reply input and publishing, click
 * handlers for service, useful and follow-up actions, plus sharing and an officer dialog. It
 * extends IBaseUI, so implementers must also supply that interface's methods, and
 * EmptyCommentDetailView implements every one as a no-op.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import android.support.annotation.NonNull;

import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyTitle;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

public interface CommentDetailView extends IBaseUI
{
    void onRefreshComplete();

    void loadMoreComplete();

    void loadMoreFail();

    void loadMoreEnd(boolean gone);

    void loadDemotePageAfterClearAllData(@NonNull List<BaseDetailEntity> itemEntities);

    void loadReplyList(List<BaseDetailEntity> secondItemEntities, DetailReplyTitle replyTitle, String replyType);

    void loadShowSoftKeyboardWhenPageInit();

    void loadCommentDetail(@NonNull List<BaseDetailEntity> itemEntities, String type, boolean isDialogShare);

    void loadReplyInput(String replyType, String rootId, String parentId);

    void showInput(boolean gone);

    void scrollToReplyArea();

    /**
     * Takes the same type, rootId and parentId triple as the other click setters, plus an enable
     * flag.
     */
    void setServiceOnClick(String type, String rootId, String parentId, boolean enable);

    void setUsefulOnClick(String type, String rootId, String parentId);

    void setAfterViewCloseReply(String type, String rootId, String parentId);

    /**
     * The only method here that returns a value; EmptyCommentDetailView answers false.
     */
    boolean isCanPraise();

    void setAfterOnClick(String type, boolean isBad, String tag, String rootId, String parentId, String rootPin, String token);

    void loadOnUsefulClick(String rootId, String type, String parentId);

    void loadPublishReply(String replyType, String nextLevelJson);

    void addReplyEntity(SecondReplyItem second);// 刷新列表

    void showShareBtn();

    void showOfficerDialog(String order, String skuId, String skuName, String price, String pin);
    
}
