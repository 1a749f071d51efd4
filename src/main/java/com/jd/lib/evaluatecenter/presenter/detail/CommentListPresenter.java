/*
 * Drives a two-tab list of comment wares (types 0 and 2), each with its own PageLoader and its own
 * cached item list. Requests start in requestPage or onEvent, go through a PageLoader to the
 * shared EvaluateCenterPresenter, and come back as EvaluateEvent values whose bundle carries
 * evalType, isQueryMore and isFromFirstRequest. onEventMainThread clears that pager's loading flag
 * and drops replies for a tab no longer shown. For the shown tab it pushes header, banner and tab
 * data to the UI, then hands the page to renderList. renderList merges the page into the tab's
 * cache and may chain further requests until ten items are held or the pages run out.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.CommentWareListInfo;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateCenterEntity;
import com.jd.lib.evaluatecenter.presenter.comment.EvaluateCenterPresenter;
import com.jd.lib.evaluatecenter.presenter.view.EmptyEvaluateListView;
import com.jd.lib.evaluatecenter.presenter.view.EvaluateListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.utils.FirstCommentUtils;

import java.util.ArrayList;

/*
商品评价列表的 presenter
 */

public final class CommentListPresenter extends BasePresenter<EvaluateListView> {
    private EvaluateCenterPresenter dataSource;//数据相关
    private PageLoader firstPager;//加载第一个列表
    private PageLoader secondPager;//加载第二个列表
    private ArrayList<CommentWare> firstTabItems = new ArrayList<>();//第一个列表的详细信息
    private ArrayList<CommentWare> secondTabItems = new ArrayList<>();//第二个列表的详细信息
    private String userPin;//用户 pin
    /**
     * 0 leaves the first tab choice to the counts in the first reply; any other value is used as
     * the selected tab.
     */
    private int selectedTab;//选择哪一个标签
    /**
     * Set true by the error event and back to false at the start of renderList; read through
     * isLoadFailed.
     */
    private boolean loadFailed = false;
    /**
     * Makes onTabSelection run once, on the first reply that carries both counts; later replies
     * only update the tab text.
     */
    private boolean tabInitialized = false;//tab 是否已初始化选中

    @Override
    protected IBaseUI createNullObject() {
        return new EmptyEvaluateListView();
    }

    /**
     * Both pagers share one data source; their types 0 and 2 are the values every switch in this
     * class and the evalType bundle entry use.
     */
    public CommentListPresenter(Context context, String userPin) {
        this.userPin = userPin;//pin
        dataSource = new EvaluateCenterPresenter(context, this.userPin);
        firstPager = new PageLoader(0, "1", dataSource);
        secondPager = new PageLoader(2, "3", dataSource);
    }

    public void setSelectedTab(int selectedTab) {
        this.selectedTab = selectedTab;
    }

    /**
     * Other evaluateType values do nothing. On a first request with a cached list, the cache is
     * shown and no request is made, so returning to a tab keeps its items and page state.
     * isQueryMore false restarts the pager at page 1; true asks for its next page.
     */
    public void requestPage(int evaluateType, boolean isQueryMore, boolean isFirstRequest) {
        switch (evaluateType) {
            case 0:
                //已有缓存数据时直接显示
                if (isFirstRequest && !firstTabItems.isEmpty()) {
                    getUI().onEvaluateData(firstTabItems, false);
                    getUI().onRefreshComplete();
                    break;
                }
                firstPager.loadPage(isQueryMore);
                break;
            case 2:
                if (isFirstRequest && !secondTabItems.isEmpty()) {
                    getUI().onEvaluateData(secondTabItems, false);
                    getUI().onRefreshComplete();
                    break;
                }
                secondPager.loadPage(isQueryMore);
                break;
			default:
				break;
        }
    }

    public void updateAnonymousFlag2(String orderId, String anonymousFlag) {
        dataSource.createSetting(anonymousFlag, orderId);
    }

    public void requestEvaluateParams(Bundle extra) {
        dataSource.loadUserAuthentication(extra);
    }

    /**
     * Each list event resets its pager's loading flag first, so a reply for a hidden tab still
     * frees that pager even though its data is then dropped.
     */
    public void onEventMainThread(EvaluateEvent event) {
        switch (event.getType()) {
            case "EVALUATE_CENTER_LIST_VIEW_REFRESH_COMPLETE":
                getUI().onRefreshComplete();
                break;
            case "EVALUATE_CENTER_ON_END": {
                Bundle bundle = event.getBundle();
                int evaluateType = bundle.getInt("evalType");
                boolean isQueryMore = bundle.getBoolean("isQueryMore");
                boolean isFirstRequest = bundle.getBoolean("isFromFirstRequest", false);

                // Reset before the tab check, or a pager whose tab was left while loading would
                // stay busy and every later loadPage would only post refresh-complete.
                resetPager(evaluateType);
                if (getUI().getEvaluateType() != evaluateType) {
                    getUI().onRefreshComplete();
                    return;
                }

                EvaluateCenterEntity evaluateCenterEntity = dataSource.getData().getEvaluateCenterEntity(evaluateType);//根据 type 取对应数据
                // Stays "0" unless official info is shown, and is sent to setOfficerStatus even
                // when the entity is null.
                String officialStatus = "0";
                ArrayList<CommentWare> commentWareList = null;//评论商品列表
                // Stays 0 when there is no list info, so renderList sees no further pages to
                // fetch.
                int currentTotalPage = 0;
                if (evaluateCenterEntity != null) {
                    // The layer needs both the entity flag "1" and FirstCommentUtils reporting a
                    // first comment.
                    if ("1".equals(evaluateCenterEntity.isShowVideoGuide) && FirstCommentUtils.isFirstComment()) {
                        getUI().onShowLayer();//显示layer
                    }
                    if (!TextUtils.isEmpty(evaluateCenterEntity.commentRuleUrl)) {//评价规则的 url
                        getUI().onTitleRight(evaluateCenterEntity.commentRuleUrl);
                    }
                    getUI().onNoticeView(evaluateCenterEntity.noticeInfo);
                    //官方信息优先于 banner 显示
                    if (TextUtils.equals(evaluateCenterEntity.derail, "0") && evaluateCenterEntity.commentOfficialInfo != null  && TextUtils.equals("0", evaluateCenterEntity.commentOfficialInfo.riskStatus)) {
                        // Reached only when derail is "0", the official info exists and its
                        // riskStatus is "0"; its status then replaces the default sent to
                        // setOfficerStatus.
                        officialStatus = evaluateCenterEntity.commentOfficialInfo.status;
                        getUI().onShowViewByStatus(evaluateCenterEntity.commentOfficialInfo);
                    } else if ((evaluateCenterEntity.bannerPicList != null && evaluateCenterEntity.bannerPicList.size() > 0)) {
                        getUI().onBanner(evaluateCenterEntity.bannerPicList);
                    }
                    CommentWareListInfo commentWareListInfo = evaluateCenterEntity.commentWareListInfo;
                    if (commentWareListInfo != null) {
                        currentTotalPage = EvaluateUtils.parseIntSafe(commentWareListInfo.maxPage);
                        commentWareList = commentWareListInfo.commentWareList;
                        // Tab text and the first tab selection both need the two counts to be
                        // non-empty.
                        if (!TextUtils.isEmpty(commentWareListInfo.wait4CommentCount) && !TextUtils.isEmpty(commentWareListInfo.commentFinishedCount)) {
                            getUI().onTabText(commentWareListInfo.wait4CommentCount, commentWareListInfo.commentFinishedCount);//两个tab 上数据
                            // 初始化tab
                            if (!tabInitialized) {
                                tabInitialized = true;
                                //未指定 tab 时，仅在无待评价且有已评价时选中第二个列表
                                int tab = 2;
                                // Example with no preset tab: wait "0" and finished "5" give tab
                                // 2; wait "3", or finished "0", give tab 0.
                                if (selectedTab != 0) {
                                    tab = selectedTab;
                                } else if (!"0".equals(commentWareListInfo.wait4CommentCount) || "0".equals(commentWareListInfo.commentFinishedCount)) {
                                    tab = 0;
                                }
                                getUI().onTabSelection(tab);
                            }
                        }
                        // Empty-view texts are pushed on every reply with list info, whether or
                        // not the list is empty.
                        getUI().onEmptyView(evaluateCenterEntity.noWaitForCommentText, commentWareListInfo.commentButtonText, commentWareListInfo.serviceOrAfterStatus);
                    }
                }
                getUI().setOfficerStatus(officialStatus);
                // Types other than 0 and 2 render nothing, leaving the UI as set above.
                switch (evaluateType) {
                    case 0:
                        renderList(currentTotalPage, isQueryMore, isFirstRequest, firstPager, commentWareList, firstTabItems);
                        break;
                    case 2:
                        renderList(currentTotalPage, isQueryMore, isFirstRequest, secondPager, commentWareList, secondTabItems);
                        break;
                }
                break;
            }
            case "EVALUATE_CENTER_ON_ERROR": {
                //加载失败状态
                Bundle bundle = event.getBundle();
                int evaluateType = bundle.getInt("evalType");
                boolean isQueryMore = bundle.getBoolean("isQueryMore");
                // Reset before the tab check so a failed request for a hidden tab does not leave
                // its pager busy; unlike the end event, no refresh-complete is sent in that case.
                resetPager(evaluateType);

                if (getUI().getEvaluateType() != evaluateType) {
                    return;
                }
                // A failed first page ends the pull refresh; a failed more page calls
                // setLoadingMoreSucceed instead.
                if (!isQueryMore) {
                    getUI().onRefreshComplete();
                } else {
                    getUI().setLoadingMoreSucceed();
                }
                loadFailed = true;

                // Items already cached stay on screen; only an empty tab switches to the empty
                // view with the error flag set.
                switch (evaluateType) {
                    case 0://如果当前的列表页没有数据，那么就显示空数据
                        if (firstTabItems == null || firstTabItems.size() <= 0) {
                            getUI().onRefreshBackgroundColor(true);
                            getUI().onEvaluateData(null, true);
                        }
                        break;
                    case 2:
                        if (secondTabItems == null || secondTabItems.size() <= 0) {
                            getUI().onRefreshBackgroundColor(true);
                            getUI().onEvaluateData(null, true);
                        }
                        break;
					default:
						break;
                }
                break;
            }
            // The event message goes to refreshListOnAnonymousUpdate as the result here and as the
            // error text in the next case.
            case "EVALUATE_CENTER_UPDATE_ANONYMOUS_FLAG_END":
                getUI().refreshListOnAnonymousUpdate(event.getMessage(), null);
                break;
            case "EVALUATE_CENTER_UPDATE_ANONYMOUS_FLAG_ERROR":
                getUI().refreshListOnAnonymousUpdate(null, event.getMessage());//更新匿名错误
                break;
            case "EVALUATE_CENTER_USER_AUTHENTICATION":
                // A null userPin ignores every authentication event.
                if (userPin != null && userPin.equals(event.getMessage())) {//仅处理当前用户 pin 的事件
                    getUI().onUserAuthentication(event.getBundle(), dataSource.getData().getUserAuthentication());//设置用户认证
                }
                break;
        }
    }

    /**
     * Merges one page reply into tabItems and decides whether to show it or request another page.
     * Pages hold up to 10 items, the size PageLoader requests, so a list below 10 with pages left
     * keeps fetching. Example with 3 total pages: the first reply gives 4 items, and advancePage
     * sets maxPage 1 and currentPage 2. Since 4 < 10, page 2 is requested as a query-more first
     * request. Its reply lands in the else branch with maxPage 2, and the chain goes on until 10
     * items or maxPage 3.
     */
    private void renderList(int currentTotalPage, boolean isQueryMore, boolean isFirstRequest, PageLoader pager, ArrayList<CommentWare> commentWareList, ArrayList<CommentWare> tabItems) {
        //渲染列表
        loadFailed = false;
        // A fresh load drops the cached items; an empty first page starts the empty-page count at
        // 1.
        if (!isQueryMore) {//首次加载的情况
            advancePage(pager);
            tabItems.clear();//清空tabItems（已评论/待评论 ）
            if (commentWareList == null || commentWareList.isEmpty()) {//如果当前页没有商品列表
                pager.setRetryCount(1);
            } else {
                pager.setRetryCount(0);
                tabItems.addAll(commentWareList);//两种 tab 之一
            }
            pager.setHasMore(pager.getMaxPage() < currentTotalPage);//如果当前页比总页数小，那么 hasmore 设置为真，否则设置为 false
            // A short first page is not shown; the chain continues in the more branch with
            // isFirstRequest true, and the UI is updated when that chain ends.
            if (tabItems.size() < 10 && pager.getMaxPage() < currentTotalPage) {
                pager.loadFirstPage(true);
            } else {
                getUI().setListViewFooterStatus(pager.getMaxPage() >= currentTotalPage ? false : true);
                getUI().onRefreshBackgroundColor(tabItems.isEmpty());
                getUI().onEvaluateData(tabItems, tabItems.isEmpty());
                getUI().setListViewRefreshStatus();
            }
        } else {//在原有基础上加载更多
            // Each empty page counts toward the retry limit; a non-empty one resets it to 0.
            advancePage(pager);
            boolean hasError = false;
            if (commentWareList == null || commentWareList.isEmpty()) {
                hasError = true;
                pager.setRetryCount(pager.getRetryCount() + 1);
            } else {
                pager.setRetryCount(0);
                tabItems.addAll(commentWareList);
            }
            pager.setHasMore(pager.getMaxPage() < currentTotalPage);
            // During the first-request chain a short list keeps fetching; otherwise only an empty
            // page triggers another fetch.
            if ((isFirstRequest && tabItems.size() < 10) || (!isFirstRequest && hasError)) {
                if (pager.getMaxPage() < currentTotalPage) {
                    if (pager.getRetryCount() < 3) {//最多连续请求3次
                        // Returns without touching the UI; the reply to this request renders the
                        // list.
                        pager.loadFirstPage(isFirstRequest);
                        return;
                    } else {//重试三次就不找了
                        // Example: an empty first page sets the count to 1 and two more empty
                        // pages bring it to 3, so the chain ends here with hasMore false and the
                        // footer hidden.
                        pager.setHasMore(false);
                        getUI().setListViewFooterStatus(false);
                    }
                } else {
                    getUI().setListViewFooterStatus(pager.getMaxPage() >= currentTotalPage ? false : true);
                }
            } else {
                getUI().setListViewFooterStatus(pager.getMaxPage() >= currentTotalPage ? false : true);
            }

            getUI().onRefreshBackgroundColor(tabItems.isEmpty());
            getUI().onEvaluateData(tabItems, tabItems.isEmpty());

            // Only the end of a first-request chain resets the count and calls
            // setListViewRefreshStatus; ordinary load-more pages keep their count.
            if (isFirstRequest) {
                pager.setRetryCount(0);//完成首次请求加载
                getUI().setListViewRefreshStatus();
            }
        }
    }

    /**
     * Marks the page just received as the highest handled and moves on to the next, keeping page
     * numbers in step with replies: after page 1, maxPage is 1 and currentPage is 2.
     */
    private static void advancePage(PageLoader pager) {
        pager.setMaxPage(pager.getCurrentPage());
        pager.setCurrentPage(pager.getCurrentPage() + 1);//+1
    }

    public boolean isLoadFailed() {
        return loadFailed;
    }

    /**
     * Rebinds a tab's cached list without a request; the footer shows only when the list has items
     * and the pager still has more pages. Other types do nothing.
     */
    public void refreshTabAdapter(int type) {
        switch (type) {//更新 adapter
            case 0:
                getUI().setListViewFooterStatus(!firstTabItems.isEmpty() && firstPager.isHasMore());
                getUI().onNewAdapter(firstTabItems, null, type);
                break;
            case 2:
                getUI().setListViewFooterStatus(!secondTabItems.isEmpty() && secondPager.isHasMore());
                getUI().onNewAdapter(secondTabItems, null, type);
                break;
        }
    }

    private void resetPager(int evalType) {
        //重置pager的加载状态
        switch (evalType) {
            case 0:
                firstPager.resetLoading();
                break;
            case 2:
                secondPager.resetLoading();
                break;
			default:
				break;
        }
    }

    /**
     * Both caches are cleared, but only the visible tab reloads from page 1; the other tab
     * refetches on its next first request, since requestPage then finds its cache empty.
     */
    public void onEvent(BaseEvent baseEvent) {
        if (baseEvent != null && "finish_eval_success_activity_event".equals(baseEvent.getType()) && "success".equals(baseEvent.getMessage())) {
            firstTabItems.clear();
            secondTabItems.clear();//如果成功，将tabitems清空
            if (getUI().getEvaluateType() == 0) {
                if (firstPager != null) {
                    firstPager.loadPage(false);
                }
            } else if (getUI().getEvaluateType() == 2) {
                if (secondPager != null) {
                    secondPager.loadPage(false);
                }
            }
        }
    }

    public void onEventMainThread(BaseEvent event) {

    }

    @Override
    protected void onAttach(IBaseUI view) {

    }

    @Override
    protected void onSuspend() {
    }

    @Override
    protected void onDetach(IBaseUI view) {
    }

}
