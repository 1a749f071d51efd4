package com.jd.lib.evaluatecenter.presenter.detail;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.common.ReplyCache;
import com.jd.lib.evaluatecenter.engine.entity.detail.BaseDetailEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyItem;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailReplyTitle;
import com.jd.lib.evaluatecenter.engine.entity.detail.ReplyEntity;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyItem;
import com.jd.lib.evaluatecenter.presenter.comment.EvaluateDetailPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the paging state of the reply list of {@link DetailPresenter}: which
 * page is loading, the first and last loaded pages and the total page count,
 * and merges locally cached replies into the loaded pages.
 */
final class ReplyPager {

    private final DetailPresenter presenter;
    private final EvaluateDetailPresenter replyLoader;

    /**
     * True from the moment a request is issued until onPageLoaded or onRefreshLoaded clears it;
     * cleared at once when no request goes out. While it is set, loadPage issues nothing.
     */
    private boolean loading;
    /** 1 = refresh (cached replies are prepended); 2 = loading an adjacent page */
    private int showTop = 1;
    /** last page loaded so far */
    private int currentPage = 1;
    private int totalPages = 1;
    /** first page loaded so far */
    private int startPage;

    ReplyPager(DetailPresenter presenter, EvaluateDetailPresenter replyLoader) {
        this.presenter = presenter;
        this.replyLoader = replyLoader;
    }

    /**
     * Kick off a page load. The pager decides what page to fetch based on
     * {@code flag}; the loading state is cleared again in {@link #onPageLoaded}.
     */
    void loadPage(String flag) {
        // A second request while one is in flight is dropped. The UI is still told the refresh is
        // complete, so its indicator does not wait on this call.
        if (loading) {
            presenter.getUI().onRefreshComplete();
            return;
        }
        loading = true;
        if ("0".equals(flag)) {
            // Refresh: replaces the whole list
            currentPage = 1;
            startPage = 1;
            showTop = 1;
            replyLoader.loadReplyDetail(presenter.getCommentId(), presenter.getProductId(), 1, flag);
        } else if ("1".equals(flag)) {
            // Load-previous: fetch the page right before what we already have
            if (startPage > 1) {
                showTop = 2;
                replyLoader.loadReplyDetail(presenter.getCommentId(), presenter.getProductId(), startPage - 1, flag);
            } else {
                loading = false;
            }
        } else {
            // Load-more
            if (currentPage >= totalPages) {
                // No request goes out here, so no callback will clear the flag. It is cleared now
                // instead.
                loading = false;
                return;
            }
            showTop = 2;
            replyLoader.loadReplyDetail(presenter.getCommentId(), presenter.getProductId(), currentPage + 1, flag);
        }
    }

    /**
     * Called when the reply loader delivers a page result.
     *
     * @param flag       the original request flag ("0" refresh / "1" load-prev / other load-more)
     * @param pager      the parsed response — may be {@code null}
     * @param closeReply whether the entire reply section is closed for this comment
     */
    void onPageLoaded(String flag, ReplyEntity pager, boolean closeReply) {
        loading = false;
        // This runs before the null/closed substitution below. Cached replies that the page
        // already contains are pruned from ReplyCache even when the section is closed.
        mergeCachedReplies(pager);
        if (closeReply || pager == null) {
            // An empty entity lets the code below read its fields without null checks. A closed
            // section is shown like an empty one.
            pager = new ReplyEntity();
        }
        if ("0".equals(flag)) {
            totalPages = EvaluateUtils.parseIntSafe(pager.maxPage);
            if (pager.replyInfoList == null || pager.replyInfoList.isEmpty()) {
                presenter.getUI().loadMoreEnd(true);
                DetailReplyTitle replyTitle = new DetailReplyTitle(pager.replyCount);
                replyTitle.setCloseReply(closeReply);
                presenter.getUI().loadReplyList(
                        closeReply ? BaseDetailEntity.getDetailCloseReply()
                                   : BaseDetailEntity.getDetailNoReply(pager.replyPrompt),
                        replyTitle,
                        flag);
            } else {
                if (totalPages <= 1) {
                    presenter.getUI().loadMoreEnd(true);
                    // With only one page in total, the list is ended here and its last item is
                    // flagged.
                    markLastItem(pager.replyInfoList);
                }
                presenter.getUI().loadReplyList(
                        new ArrayList<>(pager.replyInfoList),
                        new DetailReplyTitle(pager.replyCount),
                        flag);
            }
            if (!"0".equals(presenter.getShowReply())) {
                presenter.requestDetail(true);
            }
        } else if ("1".equals(flag)) {
            if (pager.replyInfoList != null) {
                // Only a delivered list moves the first page back. The title signals more earlier
                // pages while startPage is still above 1.
                startPage--;
                presenter.getUI().loadReplyList(
                        new ArrayList<>(pager.replyInfoList),
                        new DetailReplyTitle(pager.replyCount, startPage > 1),
                        flag);
            }
        } else {
            // currentPage is left unchanged on failure, so the next load-more asks for the same
            // page again.
            if (pager.replyInfoList == null) {
                presenter.getUI().loadMoreFail();
            } else {
                currentPage++;
                if (currentPage >= totalPages) {
                    presenter.getUI().loadMoreEnd(false);
                    markLastItem(pager.replyInfoList);
                } else {
                    presenter.getUI().loadMoreComplete();
                }
                // Load-more results always reach the UI with flag "2" and no title.
                presenter.getUI().loadReplyList(new ArrayList<>(pager.replyInfoList), null, "2");
            }
        }
    }

    /**
     * Called when a reply list starting at the page given in the response is
     * delivered; paging continues from that page.
     */
    void onRefreshLoaded(ReplyEntity pager, boolean closeReply) {
        loading = false;
        // showTop is not reset on this path, so the merge follows whatever mode the last loadPage
        // set.
        mergeCachedReplies(pager);
        if (closeReply || pager == null) {
            pager = new ReplyEntity();
        }
        totalPages = EvaluateUtils.parseIntSafe(pager.maxPage);
        if (pager.replyInfoList == null || pager.replyInfoList.isEmpty()) {
            presenter.getUI().loadMoreEnd(true);
            DetailReplyTitle replyTitle = new DetailReplyTitle(pager.replyCount, false);
            replyTitle.setCloseReply(closeReply);
            presenter.getUI().loadReplyList(
                    closeReply ? BaseDetailEntity.getDetailCloseReply()
                               : BaseDetailEntity.getDetailNoReply(pager.replyPrompt),
                    replyTitle,
                    "0");
        } else {
            // Paging resumes from the page in the response. For example, page "3" with maxPage "5"
            // sets startPage and currentPage to 3 and shows earlier pages in the title. Load-more
            // then fetches 4 and load-previous fetches 2.
            startPage = EvaluateUtils.parseIntSafe(pager.page);
            currentPage = startPage;
            if (currentPage >= totalPages) {
                presenter.getUI().loadMoreEnd(true);
                markLastItem(pager.replyInfoList);
            }
            presenter.getUI().loadReplyList(
                    new ArrayList<>(pager.replyInfoList),
                    new DetailReplyTitle(pager.replyCount, currentPage > 1),
                    "0");
        }
        if (!"0".equals(presenter.getShowReply())) {
            presenter.requestDetail(true);
        }
    }

    /**
     * Merge top-level replies and nested second-replies cached in
     * {@link ReplyCache} into the just-fetched page.
     */
    private void mergeCachedReplies(ReplyEntity reply) {
        // The ReplyCache lists are shared and are modified here. Entries that the fetched page
        // already contains are removed from them.
        List<DetailReplyItem> detailReplies = ReplyCache.detailReplies;
        if (reply == null || detailReplies == null || detailReplies.size() <= 0) {
            return;
        }
        if (reply.replyInfoList == null || reply.replyInfoList.isEmpty()) {
            if (reply.replyInfoList == null) {
                reply.replyInfoList = new ArrayList<>();
            }
            // Each cached reply is inserted at index 0, which reverses the cache order: cache [A,
            // B, C] gives list [C, B, A]. This path ignores showTop and removes nothing from the
            // cache.
            for (int i = 0; i < detailReplies.size(); i++) {
                DetailReplyItem replyItem = detailReplies.get(i);
                reply.replyInfoList.add(0, replyItem);
            }
            return;
        }
        List<DetailReplyItem> judgeList = new ArrayList<>();
        for (Iterator<DetailReplyItem> iterator = detailReplies.iterator(); iterator.hasNext();) {
            DetailReplyItem replyItem = iterator.next();
            boolean isHas = false;
            for (DetailReplyItem infoItem : reply.replyInfoList) {
                if (TextUtils.equals(replyItem.replyId, infoItem.replyId)) {
                    iterator.remove();
                    isHas = true;
                    break;
                }
            }
            // Cached replies missing from the page are prepended only on a refresh, reversed by
            // add(0) as above. On adjacent-page loads they are neither added nor removed from the
            // cache.
            if (!isHas && showTop == 1) {
                judgeList.add(0, replyItem);
            }
        }
        if (judgeList.size() > 0) {
            reply.replyInfoList.addAll(0, judgeList);
        }

        List<SecondReplyItem> secondReplies = ReplyCache.secondReplies;
        if (secondReplies == null || secondReplies.size() <= 0) {
            return;
        }
        for (Iterator<SecondReplyItem> iterator = secondReplies.iterator(); iterator.hasNext();) {
            SecondReplyItem secondReplyItem = iterator.next();
            for (DetailReplyItem replyItem : reply.replyInfoList) {
                if (TextUtils.equals(replyItem.replyId, secondReplyItem.replyedRecordId)) {
                    // A parent with no second replies takes the cached one, and the cache entry is
                    // kept.
                    if (replyItem.secondReplyList == null || replyItem.secondReplyList.size() <= 0) {
                        if (replyItem.secondReplyList == null) {
                            replyItem.secondReplyList = new ArrayList<>();
                        }
                        replyItem.secondReplyList.add(secondReplyItem);
                    } else if (TextUtils.isEmpty(replyItem.viewSecendReplies)) {
                        // A parent that already has second replies, with viewSecendReplies empty,
                        // is checked by replyId. A match drops the cached entry from the cache;
                        // otherwise the entry is appended. Parents with viewSecendReplies set
                        // receive nothing.
                        boolean isHas = false;
                        for (SecondReplyItem infoItem : replyItem.secondReplyList) {
                            if (TextUtils.equals(infoItem.replyId, secondReplyItem.replyId)) {
                                isHas = true;
                                iterator.remove();
                                break;
                            }
                        }
                        if (!isHas) {
                            replyItem.secondReplyList.add(secondReplyItem);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets iaLastItem on the final element. Null or empty lists and a null last element are
     * ignored.
     */
    private static void markLastItem(List<DetailReplyItem> replyInfoList) {
        if (replyInfoList == null || replyInfoList.isEmpty()) {
            return;
        }
        DetailReplyItem lastReplyItem = replyInfoList.get(replyInfoList.size() - 1);
        if (lastReplyItem != null) {
            lastReplyItem.iaLastItem = true;
        }
    }
}
