/*
 * Tracks the paging state of a second-level reply list and turns load requests and their results
 * into calls on the presenter's UI. requestPage picks a page from the flag and asks the request
 * object for it. Flag "0" means page 1, "1" means the page before startPage, and any other flag
 * means the page after currentPage. The result comes back through onReplyLoaded, or through
 * onInitialLoaded after a jump to a located reply. The loading flag blocks overlapping requests
 * between those calls, and both result paths first merge locally posted replies from ReplyCache
 * into the fetched list.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.common.ReplyCache;
import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyTitle;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ReplyPager2 {
    private SecondReplyPresenter presenter;
    private com.jd.lib.evaluatecenter.presenter.comment.SecondReplyPresenter replyRequest;
    /**
     * mergeLocalReplies reads this, so unsent local replies are appended only to first-page
     * results.
     */
    private int requestType = 1;  // 1: 加载第一页, 2: 加载其他页
    /**
     * Set when a page request is sent and cleared by onReplyLoaded, or at once when there is
     * nothing to request; the located-reply path through onInitialLoaded neither sets nor clears
     * it.
     */
    private boolean loading;
    /**
     * Lowest page shown so far: a pull-down asks for startPage - 1, and onReplyLoaded moves
     * startPage back only after that page arrives. For example, from page 3, pull-downs load 2 and
     * then 1, and after that nothing more is requested.
     */
    private int startPage;      // 记录 直达二级回复 跳转过来时, 索引回复所在的页数
    private int currentPage = 1;    // 当前加载的页数
    /**
     * Filled from the response with parseIntSafe; a pull-up stops asking once currentPage reaches
     * it.
     */
    private int maxPage = 1;        // 总共页数

    ReplyPager2(SecondReplyPresenter presenter, com.jd.lib.evaluatecenter.presenter.comment.SecondReplyPresenter replyRequest) {
        this.presenter = presenter;
        this.replyRequest = replyRequest;
    }

    final void requestPage(String requestFlag) {
        // While a request is still out, a second call only stops the refresh indicator, so the
        // pull gesture does not keep spinning, and sends nothing.
        if (loading) {
            presenter.getUI().onRefreshComplete();
            return;
        }
        loading = true;

        // The flag is sent along with the request, and onReplyLoaded branches on the same three
        // cases.
        if ("0".equals(requestFlag)) {
            startPage = 1;
            currentPage = 1;
            requestType = 1;
            replyRequest.loadSecondReplyDetail(presenter.getCommentId(), presenter.getReplyId(), 1, requestFlag);
        } else if ("1".equals(requestFlag)) {
            // A pull-down has something to fetch only while earlier pages exist; at startPage 1
            // the flag is cleared and the refresh ends right away.
            if (startPage > 1) {
                requestType = 2;
                replyRequest.loadSecondReplyDetail(presenter.getCommentId(), presenter.getReplyId(), startPage - 1, requestFlag);
            } else {
                loading = false;
                presenter.getUI().onRefreshComplete();
            }
        } else {
            // A pull-up with currentPage 3 and maxPage 3 requests nothing and only clears the
            // flag.
            if (currentPage >= maxPage) {
                loading = false;
            } else {
                requestType = 2;
                replyRequest.loadSecondReplyDetail(presenter.getCommentId(), presenter.getReplyId(), currentPage + 1, requestFlag);
            }
        }
    }

    final void onReplyLoaded(String requestFlag, SecondReplyEntity replyEntity) {
        // Cleared first so that the next request can start even when this result is empty.
        loading = false;

        // Runs before the null fallback and does nothing for a null entity; the empty fallback
        // then takes the error path when the flag is "0".
        mergeLocalReplies(replyEntity);

        if (replyEntity == null) {
            replyEntity = new SecondReplyEntity();
        }
        if ("0".equals(requestFlag)) {
            // .........................................................................初始化加载
            maxPage = EvaluateUtils.parseIntSafe(replyEntity.maxPage);
            if (replyEntity.replyInfo == null || replyEntity.secondReplyList == null || replyEntity.secondReplyList.isEmpty()) { // 没数据时, 无论什么类型, 都设置为错误提示
                presenter.getUI().loadMoreEnd(true);
                presenter.getUI().loadDemotePageAfterClearAllData(BaseDetailEntity.getDetailError(true));
                return;
            }
            presenter.setReplyFilter(replyEntity.replyInfo.userNickName);
            // With one page no pull-up can follow, so load-more is closed now and the last item is
            // marked.
            if (maxPage <= 1) {
                presenter.getUI().loadMoreEnd(true);
                // 标记最后一条
                markLastItem(replyEntity.secondReplyList);
            }

            // 添加"原始评论+原回复"
            List<BaseDetailEntity> data = new ArrayList<>();
            // The original comment is shown only when it has text; the parent reply always comes
            // after it.
            if (replyEntity.commentInfo != null && !TextUtils.isEmpty(replyEntity.commentInfo.commentData)) {
                data.add(replyEntity.commentInfo);
            }
            data.add(replyEntity.replyInfo);
            presenter.getUI().loadReplyInput(replyEntity.replyCount);
            presenter.getUI().loadReplyList(data, new DetailReplyTitle(replyEntity.replyCount), new ArrayList<BaseDetailEntity>(replyEntity.secondReplyList), "0");
        } else if ("1".equals(requestFlag)) {
            // .........................................................................下拉加载
            if (replyEntity.secondReplyList == null) {
                return;
            }
            // A null list leaves startPage as it is, so the next pull-down asks for the same page
            // again. The title's flag stays true while earlier pages remain: loading page 2 from
            // page 3 gives !(2 <= 1) = true, and loading page 1 gives false.
            --startPage;
            presenter.getUI().loadReplyList(null, new DetailReplyTitle(replyEntity.replyCount, !(startPage <= 1)), new ArrayList<>(replyEntity.secondReplyList), requestFlag);
        } else {
            // .........................................................................上拉加载
            if (replyEntity.secondReplyList == null) {
                // currentPage is not advanced, so a retry asks for the same page.
                presenter.getUI().loadMoreFail();
                return;
            }
            ++currentPage;
            // For example, currentPage 2 with maxPage 3 becomes 3, load-more ends and the last
            // item is marked.
            if (currentPage >= maxPage) {
                presenter.getUI().loadMoreEnd(false);
                markLastItem(replyEntity.secondReplyList);
            } else {
                presenter.getUI().loadMoreComplete();
            }
            presenter.getUI().loadReplyList(null, null, new ArrayList<>(replyEntity.secondReplyList), "2");
        }
    }

    /**
     * Pending replies are ones posted on this screen that the server may not return yet. When the
     * server list is empty, every pending reply aimed at replyInfo's reply is added to it,
     * whatever the request type. Otherwise, each pending reply whose replyId the server returned
     * is removed from the shared pending list so it is not shown twice. Replies still missing are
     * appended only on first-page loads and only when they answer the same parent reply.
     */
    private void mergeLocalReplies(SecondReplyEntity replyEntity) {
        List<SecondReplyItem> pendingReplies = ReplyCache.pendingSecondReplies;
        if (replyEntity != null && pendingReplies != null && pendingReplies.size() > 0) {
            if (replyEntity.secondReplyList == null || replyEntity.secondReplyList.isEmpty()) {
                if (replyEntity.secondReplyList == null) {
                    replyEntity.secondReplyList = new ArrayList<>();
                }
                for (int i = 0; i < pendingReplies.size(); i++) {
                    SecondReplyItem reply = pendingReplies.get(i);
                    if (replyEntity.replyInfo != null && TextUtils.equals(reply.replyedRecordId, replyEntity.replyInfo.replyId)) {
                        replyEntity.secondReplyList.add(reply);
                    }
                }
                return;
            }
            // 移除已由接口返回的本地回复
            Iterator<SecondReplyItem> pendingIterator = pendingReplies.iterator();
            List<SecondReplyItem> unloadedPendingReplies = new ArrayList<>();
            while (pendingIterator.hasNext()) {
                SecondReplyItem pendingReply = pendingIterator.next();
                boolean remove = false;
                for (SecondReplyItem reply : replyEntity.secondReplyList) {
                    if (TextUtils.equals(pendingReply.replyId, reply.replyId)) {
                        // Removing through the iterator keeps the walk over the shared list valid
                        // while it shrinks.
                        pendingIterator.remove();
                        remove = true;
                        break;
                    }
                }
                if (!remove) {
                    // 加载第一页时补充接口尚未返回的本地回复
                    if (this.requestType == 1 && replyEntity.replyInfo != null && TextUtils.equals(pendingReply.replyedRecordId, replyEntity.replyInfo.replyId)) {
                        unloadedPendingReplies.add(pendingReply);
                    }
                }
            }
            if (unloadedPendingReplies.size() > 0) {
                // Local replies go after the server's items.
                replyEntity.secondReplyList.addAll(unloadedPendingReplies);
            }
        }
    }

    /**
     * Handles the response to a jump to one second reply. The page it reports becomes both
     * startPage and currentPage, so pull-down and pull-up grow the list outward from that page.
     */
    final void onInitialLoaded(SecondReplyEntity replyEntity) {
        mergeLocalReplies(replyEntity);
        if (replyEntity == null) {
            replyEntity = new SecondReplyEntity();
        }

        maxPage = EvaluateUtils.parseIntSafe(replyEntity.maxPage);
        if (replyEntity.replyInfo == null || replyEntity.secondReplyList == null || replyEntity.secondReplyList.isEmpty()) {
            presenter.getUI().loadMoreEnd(true);
            presenter.getUI().loadDemotePageAfterClearAllData(BaseDetailEntity.getDetailError(true));
            return;
        }
        presenter.setReplyFilter(replyEntity.replyInfo.userNickName);
        // For example, page 4 of maxPage 6 sets startPage and currentPage to 4. The title then
        // shows that earlier pages exist, a pull-down asks for page 3, and a pull-up asks for page
        // 5.
        startPage = EvaluateUtils.parseIntSafe(replyEntity.page);
        currentPage = startPage;
        if (currentPage >= maxPage) {
            presenter.getUI().loadMoreEnd(true);
            // 标记最后一条
            markLastItem(replyEntity.secondReplyList);
        }

        // 添加"原始评论+原回复"
        List<BaseDetailEntity> data = new ArrayList<>();
        if (replyEntity.commentInfo != null) {
            data.add(replyEntity.commentInfo);
        }
        data.add(replyEntity.replyInfo);
        presenter.getUI().loadReplyInput(replyEntity.replyCount);
        presenter.getUI().loadReplyList(data, new DetailReplyTitle(replyEntity.replyCount, !(currentPage <= 1)), new ArrayList<>(replyEntity.secondReplyList), "0");
    }

    /**
     * Sets iaLastItem on the final element; a null or empty list, or a null last element, is left
     * alone.
     */
    private static void markLastItem(List<SecondReplyItem> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        SecondReplyItem item = list.get(list.size() - 1);
        if (item != null) {
            item.iaLastItem = true;
        }
    }
}
