/*
 * Gives ReplyListView bodies that do nothing: load-more outcomes, reply lists, reply input,
 * publishing, added replies and useful clicks are all accepted and dropped. Only isRetain returns
 * a value, always false, and no field holds state between calls.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import android.support.annotation.NonNull;

import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyTitle;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;

import java.util.List;

public final class EmptyReplyListView implements ReplyListView {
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

    /**
     * Neither the second-level list nor the first-level list is read, and the title is ignored.
     */
    @Override
    public void loadReplyList(List<BaseDetailEntity> secondEntities, DetailReplyTitle title, List<BaseDetailEntity> firstEntities, String replyType) {

    }

    @Override
    public void loadReplyInput(String replyType) {

    }

    @Override
    public void loadPublishReply(String nextLevelJson) {

    }

    /**
     * Dropped, since nothing here holds a list to append to.
     */
    @Override
    public void addReplyEntity(SecondReplyItem second) {

    }

    /**
     * All three strings are ignored.
     */
    @Override
    public void loadOnUsefulClick(String original, String replyType, String pin) {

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
        return false;
    }
}
