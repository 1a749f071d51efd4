/*
 * Drives the screen shown after a review succeeds. It shows either a shop card or a question card,
 * plus two paged comment lists, type 0 and type 1. Public methods forward requests to one shared
 * SuccessPresenter, and onEventMainThread turns EvaluateEvent types into UI calls. Each list has
 * its own PageLoader2, which holds paging state and a busy flag, and its own CommentWare list that
 * collects pages. An end or error event calls finishRequest on that loader before handleListResult
 * merges the page and perhaps starts the next request.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateCenterEntity;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateSuccessShopInfo;
import com.jd.lib.evaluatecenter.engine.entity.QuestionInfo;
import com.jd.lib.evaluatecenter.presenter.comment.SuccessPresenter;
import com.jd.lib.evaluatecenter.presenter.view.EmptyEvaluateSuccessView;
import com.jd.lib.evaluatecenter.presenter.view.EvaluateSuccessView;
import com.jd.lib.evaluatecenter.view.ShopView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

/**
 * 
 * 评价成功页：商铺、问答及评价列表的数据处理
 * 
 */
public final class EvaluateListPresenter extends BasePresenter<EvaluateSuccessView> {
	
	/**
	 * 评价中心tab对应的处理类
	 */
	private PageLoader2 firstLoader;
	
	
	/**
	 *  已发现评价对应的处理类
	 */
    private PageLoader2 secondLoader;
	
    /**
     * 加载页面（生活服务等），加载数据
     */
    private SuccessPresenter dataManager;
   
    //评价中心数据
    private ArrayList<CommentWare> firstPageComments = new ArrayList<CommentWare>();
    
    //已发现数据
    private ArrayList<CommentWare> secondPageComments = new ArrayList<CommentWare>();
    

	/**
	 * Both loaders share this SuccessPresenter, so both lists and the shop and question data live
	 * in one data object; "1" and "2" are the tab keys sent with each list request.
	 */
	public EvaluateListPresenter(Context context) {
		dataManager = new SuccessPresenter(context);

		//评价中心的数据加载
		firstLoader = new PageLoader2(0, "1", dataManager);
		
		//已发现的数据加载
		secondLoader = new PageLoader2(1, "2", dataManager);
	}
	
	protected void onSuspend() {
		
	}

	protected void onAttach(IBaseUI ui) {
		
	}

	protected void onDetach(IBaseUI ui) {
		
	}
	
    
    /**
     * 初始化商铺信息&解答数据
     */
	 
    public void initData(String sku, int evaluateType, String showShopOrQuestion){
    	
    	//如果上个页面没有传入sku
    	if(TextUtils.isEmpty(sku)){
    		// With no sku, nothing is requested and the UI is told to show neither the shop nor
    		// the question block.
    		getUI().onInitShopAndQuestionData(null, null);
    		return;
    	}
    	
    	//没有加载过
    	if(TextUtils.isEmpty(dataManager.getData().getSku())){
    		// Only the first call with a sku stores it. Later calls find a sku already set and
    		// skip loading, so shop and question data are fetched once per data object.
    		dataManager.getData().setSku(sku);
        	dataManager.getData().setIsShowShopOrQuestion(showShopOrQuestion);
        	dataManager.getData().setInitData(true);
        	
        	// Types 4 and above load shop info first, and the SHOP_INFO handler then requests
        	// question info because initData is true. Lower types request only question info.
        	if (evaluateType >= 4) {
        		dataManager.loadShopInfo(sku);
        	} else {
        		dataManager.loadQuestionInfo(sku);
        	}
    	}
    }
    
    
    /**
     * 刷新
     */
    public void refreshShop(ShopView shopView){
    	// Only a visible shop view is refreshed. Clearing initData makes the SHOP_INFO event
    	// update the shop view instead of starting a question load.
    	if (shopView != null && shopView.getVisibility() == View.VISIBLE) {
    		dataManager.getData().setInitData(false);
    		dataManager.loadShopInfo(dataManager.getData().getSku());
       }
    }
    
    
    /**
     * 商品问答获得另一对问答
     */
    public void requestQuestion(){
    	// If the current question has an empty id, nothing is requested.
    	String questionId = dataManager.getData().getQuestionInfo().questionId;
    	if(!TextUtils.isEmpty(questionId))
    		dataManager.createSetting(dataManager.getData().getSku(),questionId);
    }
    
    
    /**
     * 商品问答回答提交
     */
    public void submitAnswer(String answer,String eid,String fp){
    	String questionId = dataManager.getData().getQuestionInfo().questionId;
    	// All four values must be non-empty, otherwise the answer is not sent and no UI call is
    	// made.
    	if(!TextUtils.isEmpty(answer) && !TextUtils.isEmpty(questionId)
    			&& !TextUtils.isEmpty(eid) && !TextUtils.isEmpty(fp))
    		dataManager.commitAnswer(answer, questionId, eid, fp);
    }
    
    
    /**
     * 商铺收藏
     */
    public void followShop(String sid, boolean isSave){
    	// An empty sid reports failure at once, without a request.
    	if (TextUtils.isEmpty(sid)) {
    		getUI().onShopFollow(false);
		} else {
			dataManager.followShop(sid, isSave);
		}
    }
    

    /**
     * 通用中间层数据恢复
     */
    public void restoreState(Bundle savedState) {
    	dataManager.loadEvaluateBundle(savedState);
    }
    
    /**
	 * 根据当前评价类型加载内容
	 */
	public void loadListByType(int evaluateType, boolean isQueryMore){
		// Only types 0 and 1 have loaders; any other value does nothing.
		switch (evaluateType) {
		case 0:
			firstLoader.requestPage(isQueryMore);
			break;
			
		case 1:
			secondLoader.requestPage(isQueryMore);
			break;
			
		default:
			break;
		}
	}
	
	/**
	 * 数据事件结果获取
	 */
	public void onEventMainThread(EvaluateEvent evaluateEvent) {
		switch (evaluateEvent.getType()) {
		
		/** 根据商铺与问答数据决定展示内容 **/
		case "EVALUATE_SUCCESS_QUESTION_INFO":
			EvaluateSuccessShopInfo shopInfo = dataManager.getData().getShopInfo();
			QuestionInfo questionInfo = dataManager.getData().getQuestionInfo();
			// Shop data counts only if the shop is not yet followed and has a name. When both
			// blocks qualify, "0" selects the shop and any other value selects the question, so at
			// most one is shown. For example, flag "1" with both present gives (null,
			// questionInfo).
			boolean hasShopData = shopInfo != null && !shopInfo.followed && !TextUtils.isEmpty(shopInfo.shopName);
			boolean hasQuestionData = questionInfo != null && !TextUtils.isEmpty(questionInfo.questionContent);
			if (hasShopData && hasQuestionData) {
				boolean isShowShop = "0".equals(dataManager.getData().getIsShowShopOrQuestion());
				getUI().onInitShopAndQuestionData(isShowShop ? shopInfo : null, isShowShop ? null : questionInfo);
			} else if (hasShopData) {
				getUI().onInitShopAndQuestionData(shopInfo, null);
			} else if (hasQuestionData) {
				getUI().onInitShopAndQuestionData(null, questionInfo);
			} else {
				getUI().onInitShopAndQuestionData(null, null);
			}
			break;
		
		/** 商铺信息 **/
		case "EVALUATE_SUCCESS_SHOP_INFO":
			/** 首次加载时继续加载问答 **/
			if (dataManager.getData().isInitData()) {
				// During the first load, the shop result leads to a question request, so the
				// QUESTION_INFO handler decides for both blocks.
				dataManager.loadQuestionInfo(dataManager.getData().getSku());
			} else {
				getUI().onRefreshShop(dataManager.getData().getShopInfo());
			}
			break;
			
		// 商品问答换一个
		case "EVALUATE_SUCCESS_QUESTION_CHANGE":
			getUI().onRefreshQuestion(dataManager.getData().getQuestionInfo());
			break;

		// 商品问答刷新
		case "EVALUATE_SUCCESS_QUESTION_COMMIT_ANSWSER":
			getUI().onShowAnswer(null);
			break;

		// 商铺收藏,取消
		case "EVALUATE_SUCCESS_SHOP_FOLLOW":
			getUI().onShopFollow(dataManager.getData().isSuccess());
			break;

		// 评价成功 刷新列表
		case "EVALUATE_SUCCESS_LIST_VIEW_REFRESH_COMPLETE":
			getUI().onRefreshComplete();
			break;

		case "EVALUATE_SUCCESS_ON_END":		
			Bundle bundle = evaluateEvent.getBundle();
			// These keys are the ones PageLoader2 puts into its request bundle.
			int evaluateType = bundle.getInt("evalType");
			boolean isQueryMore = bundle.getBoolean("isQueryMore");
			boolean isFromFirstRequest = bundle.getBoolean("isFromFirstRequest", false);
		
			// The loader is freed before the tab check, so a result for a hidden tab still lets
			// that tab request again later.
			switch (evaluateType) {
			case 0:
				firstLoader.finishRequest();
				break;
			
			case 1:
				secondLoader.finishRequest();
				break;
				
			default:
				break;
			}
					
			// If the user has switched tabs in the meantime, only the refresh indicator stops and
			// the page is not merged.
			if(getUI().getEvaluateType() != evaluateType){
				getUI().onRefreshComplete();
				return;
			}
			
			switch (evaluateType) {
			case 0:
				handleListResult(evaluateType, isQueryMore, isFromFirstRequest, firstLoader, firstPageComments);
				break;
				
			case 1:
				handleListResult(evaluateType, isQueryMore, isFromFirstRequest, secondLoader, secondPageComments);
				break;
			
			default:
				break;
			}
			break;
		
		case "EVALUATE_SUCCESS_ON_ERROR":
			Bundle errorBundle = evaluateEvent.getBundle();
			int errorType = errorBundle.getInt("evalType");
			boolean errorQueryMore = errorBundle.getBoolean("isQueryMore");
			// As on success, the busy flag is cleared first so the tab can retry.
			if (errorType == 0) {
				firstLoader.finishRequest();
			} else if (errorType == 1) {
				secondLoader.finishRequest();
			}
			if (getUI().getEvaluateType() == errorType) {
				// The refresh or load-more indicator ends. If that tab's list is still empty, the
				// empty state is shown.
				if (!errorQueryMore) {
					getUI().onRefreshComplete();
				} else {
					getUI().setLoadingMoreSucceed();
				}
				switch (errorType) {
				case 0:
					if (firstPageComments == null || firstPageComments.size() <= 0) {
						getUI().onEvaluateData(null, true);
					}
					break;

				case 1:
					if (secondPageComments == null || secondPageComments.size() <= 0) {
						getUI().onEvaluateData(null, true);
					}
					break;
				}
			}
			break;
			
		// 商品问答登录完成返回	
		case "EVALUATE_SUCCESS_USER_AUTHENTICATION":
			getUI().onUserAuthentication(evaluateEvent.getBundle(),dataManager.getData().getUserAuthentication());
			break;
		}
	}
	
	
	/**
	 * 列表数据处理
	 */
	private void handleListResult(int evaluateType, boolean isQueryMore, boolean isFromFirstRequest, PageLoader2 pageHelper, ArrayList<CommentWare> curList) {
		// handleListResult takes the page for this type from the data object, advances the
		// loader's page counters, and merges the page into curList. It then either fetches another
		// page, switches to type 1, or shows the list.
		EvaluateCenterEntity evaluationCenterData = dataManager.getData().getEvaluateCenterEntity(evaluateType);
		ArrayList<CommentWare> newList = null;
		String ldPicUrl = "";
		String ldRedirectUrl = "";
		// maxPage stays 0 when the response has no list info, so hasMore becomes false.
		int maxPage = 0;
		if (evaluationCenterData != null 
				&& evaluationCenterData.commentWareListInfo != null) {
			newList = evaluationCenterData.commentWareListInfo.commentWareList;
			maxPage = EvaluateUtils.parseIntSafe(evaluationCenterData.commentWareListInfo.maxPage);
			ldPicUrl = TextUtils.isEmpty(evaluationCenterData.ldPicUrl) ? "": evaluationCenterData.ldPicUrl;
			ldRedirectUrl = TextUtils.isEmpty(evaluationCenterData.ldRedirectUrl) ? "" : evaluationCenterData.ldRedirectUrl;
			getUI().onNoData(ldPicUrl,ldRedirectUrl);
		}	
		if (!isQueryMore) {
			// A fresh load replaces curList. For example, queryPage 1 becomes loadedPage 1 and the
			// next page to fetch is 2.
			advancePage(pageHelper);
			curList.clear();
			boolean isEmpty = newList == null || newList.isEmpty();
			pageHelper.setFailCount(isEmpty ? 1 : 0);
			if (!isEmpty) 
				curList.addAll(newList);
			pageHelper.setHasMore(pageHelper.getLoadedPage() < maxPage);
			// With fewer than 10 items and pages left, the next page is fetched with
			// isFromFirstRequest true to keep filling the list. For example, 4 items with maxPage
			// 3 requests page 2.
			if (curList.size() < 10
					&& pageHelper.getLoadedPage() < maxPage) {
				pageHelper.requestMorePage(true);
				
			} else if(curList.isEmpty() && evaluateType == 0){//评价中心无数据加载已发现
				getUI().setEvaluateType(1);
				secondLoader.requestPage(false);
				
			}else {
				getUI().setListViewFooterStatus(pageHelper.getLoadedPage() < maxPage);
				getUI().onEvaluateData(curList, curList.isEmpty());
				getUI().setListViewRefreshStatus();
			}
		} else {
			// On the load-more path, failCount counts empty pages in a row.
			advancePage(pageHelper);
			boolean needRequestMore = false;
			if (newList == null || newList.isEmpty()) {
				needRequestMore = true;
				pageHelper.setFailCount(pageHelper.getFailCount() + 1);
			} else {
				pageHelper.setFailCount(0);
				curList.addAll(newList);
			}
			pageHelper.setHasMore(pageHelper.getLoadedPage() < maxPage);
			// Loading goes on while a first fill is still under 10 items, or while a plain
			// load-more page came back empty. This holds only while pages remain and fewer than 3
			// pages were empty in a row. For example, pages 2, 3 and 4 empty give failCount 3, and
			// loading stops.
			if ((isFromFirstRequest && curList.size() < 10 || (!isFromFirstRequest && needRequestMore))
					&& pageHelper.getLoadedPage() < maxPage && pageHelper.getFailCount() < 3) {
				pageHelper.requestMorePage(isFromFirstRequest);
				
			} else if(curList.isEmpty() && evaluateType == 0){//评价中心无数据加载已发现
				getUI().setEvaluateType(1);
				secondLoader.requestPage(false);
				
			}else {
				// When it stopped only because of the empty-page limit, hasMore is forced false
				// and the footer shows no more pages.
				if ((isFromFirstRequest && curList.size() < 10 || (!isFromFirstRequest && needRequestMore))
						&& pageHelper.getLoadedPage() < maxPage
						&& pageHelper.getFailCount() >= 3) {
					pageHelper.setHasMore(false);
					getUI().setListViewFooterStatus(false);
				} else {
					getUI().setListViewFooterStatus(pageHelper.getLoadedPage() < maxPage);
				}
				getUI().onEvaluateData(curList, curList.isEmpty());
				// The end of a fill chain resets failCount and the refresh state.
				if (isFromFirstRequest) {
					pageHelper.setFailCount(0);
					getUI().setListViewRefreshStatus();
				}
			}
		}
	}

	/**
	 * loadedPage becomes the page just answered and queryPage moves one on. This runs even for an
	 * empty page, so an empty page is skipped and not asked for again.
	 */
	private static void advancePage(PageLoader2 pageHelper) {
		pageHelper.setLoadedPage(pageHelper.getQueryPage());
		pageHelper.setQueryPage(pageHelper.getQueryPage() + 1);
	}

	@Override
	protected IBaseUI createNullObject() {
		return new EmptyEvaluateSuccessView();
	}
	
	
	public void onEvent(BaseEvent event) {
		
	}
	
	public void onEventMainThread(BaseEvent event) {
	
	}
	
}
