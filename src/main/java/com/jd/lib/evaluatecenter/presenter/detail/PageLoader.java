/*
 * Tracks paging for one list tab and sends page requests of size 10 through the shared
 * EvaluateCenterPresenter. loadPage starts or continues a list, and loadFirstPage re-requests
 * currentPage as a query-more call. Both refuse to send while a request is marked loading and post
 * a refresh-complete event instead. The presenter advances currentPage and maxPage, sets hasMore
 * and retryCount from each reply, and clears loading through resetLoading.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.presenter.comment.EvaluateCenterPresenter;

import de.greenrobot.event.EventBus;

/*
记录当前页加载，当前页,最多到达多少页,以及在页数以上是否还有更多的内容
 */
public final class PageLoader {

    private EvaluateCenterPresenter dataSource;
    /**
     * Page the next request asks for; set to 1 by a fresh loadPage.
     */
    private int currentPage;
    /**
     * Last page whose reply was handled; compared with the reply's page total to set hasMore.
     */
    private int maxPage;
    /**
     * Consecutive empty pages; read and written only by the presenter.
     */
    private int retryCount;
    /**
     * Set when a request starts and cleared by resetLoading, which the presenter calls on each end
     * or error event, or at once when no request is sent.
     */
    private boolean loading = false;
    private boolean hasMore = true;//假设是有更多页的
    private String apiName;
    private int evalType;//存储type

    public PageLoader(int evalType, String apiName, EvaluateCenterPresenter dataSource) {
        this.evalType = evalType;
        this.apiName = apiName;
        this.dataSource = dataSource;
    }

    /**
     * When hasMore is false, a query-more call clears loading again and returns, so no request is
     * sent and no event is posted.
     */
    public void loadPage(boolean isQueryMore) {
        if (loading) {//加载状态
            EventBus.getDefault().post(new EvaluateEvent("EVALUATE_CENTER_LIST_VIEW_REFRESH_COMPLETE"));
        } else {
            loading = true;//设置为加载
            if (!isQueryMore) {//第一次加载
                currentPage = 1;
                hasMore = true;
            } else if (!hasMore) {
                loading = false;
                return;//没有多余信息就别加载了
            }

            Bundle bundle = new Bundle();
            bundle.putBoolean("isQueryMore", isQueryMore);
            bundle.putInt("evalType", evalType);
            bundle.putBoolean("isFromFirstRequest", false);
            dataSource.loadEvaluateCenter(apiName, String.valueOf(currentPage), "10", bundle);
        }

    }

    public void loadFirstPage(boolean isFromFirstRequest) {
        //以加载更多的方式请求当前页
        if (loading) {
            EventBus.getDefault().post(new EvaluateEvent("EVALUATE_CENTER_LIST_VIEW_REFRESH_COMPLETE"));
        } else {
            // Loading is set only when a request is actually sent, so a call with no more pages
            // leaves the loader free and posts nothing.
            loading = hasMore;//设置为正在加载
            if (hasMore) {//判断当前是否有更多的数据
                Bundle bundle = new Bundle();
                bundle.putBoolean("isQueryMore", true);
                bundle.putInt("evalType", evalType);
                bundle.putBoolean("isFromFirstRequest", isFromFirstRequest);
                dataSource.loadEvaluateCenter(apiName, String.valueOf(currentPage), "10", bundle);
            }
        }
    }

    public void setHasMore(boolean hasMore){
        this.hasMore = hasMore;
    }

    public boolean isHasMore(){
        return hasMore;
    }

    public void resetLoading(){
        loading = false;
    }

    public void setMaxPage(int maxPage) {
        this.maxPage = maxPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getMaxPage(){
        return this.maxPage;
    }

    public int getRetryCount(){
        return this.retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }
}
