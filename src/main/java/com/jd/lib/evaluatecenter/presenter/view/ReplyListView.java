/*
 * Declares the callbacks a reply-list screen receives: refresh and load-more outcomes, a reply
 * list split into first- and second-level entities with a title, reply input and publishing, added
 * replies and useful clicks. Unlike the similar methods in CommentDetailView, loadReplyInput and
 * loadPublishReply take only a reply type or a JSON string, with no root or parent id.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import android.support.annotation.NonNull;

import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyTitle;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.List;

public interface ReplyListView extends IBaseUI
{
    void onRefreshComplete();

    void loadMoreComplete();

    void loadMoreFail();

    void loadMoreEnd(boolean gone);

    void loadDemotePageAfterClearAllData(@NonNull List<BaseDetailEntity> itemEntities);

    /**
     * Both lists hold BaseDetailEntity items; the title and replyType arrive in the same call.
     */
    void loadReplyList(List<BaseDetailEntity> secondEntities, DetailReplyTitle title, List<BaseDetailEntity> firstEntities, String replyType);

    void loadReplyInput(String replyType);

    void loadPublishReply(String nextLevelJson);

    void addReplyEntity(SecondReplyItem second);// 刷新列表

    void loadOnUsefulClick(String original, String replyType, String pin);
}
