/*
 * Holds paging state for one comment list and sends its page requests through SuccessPresenter, 10
 * items per page. requestPage starts over or loads more, and requestMorePage continues a chain
 * started by EvaluateListPresenter. isLoading allows one request at a time and is cleared by
 * finishRequest when that presenter handles the end or error event. The counters below are updated
 * by that presenter between requests.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.presenter.comment.SuccessPresenter;

import de.greenrobot.event.EventBus;

/**
 * 页面加载状态管理
 * evalType 0：评价中心数据加载
 * evalType 1：已发现数据加载
 * 
 */
public final class PageLoader2 {

	/**
	 * queryPage is the next page to ask for, loadedPage the last page answered, and failCount the
	 * number of empty pages in a row.
	 */
	private int queryPage;
	private int loadedPage;
	private int failCount;

	/**
	 * 是否正在加载
	 */
	private boolean isLoading = false;
	
	/**
	 * 是否还有更多页
	 */
	private boolean hasMore = true;
	
	/**
	 * 评价类型  评价中心分为 评价中心(evalType=0) 与 已发现(evalType=1)
	 */
	private int evalType;
	
	/**
	 *  评论入口标识，随请求传给评价中心接口
	 */
	private String tabKey;
	
	private SuccessPresenter dataManager;
	
	
	public PageLoader2(int evalType, String tabKey, SuccessPresenter dataManager) {
		this.evalType = evalType;
		this.tabKey = tabKey;
		this.dataManager = dataManager;
	}

	
	public void requestPage(boolean isQueryMore) {
		// Only one request per loader is in flight. A second call just posts refresh-complete so
		// the spinner stops. isLoading is cleared by finishRequest, or at once when nothing is sent.
		if (isLoading) {// 正在加载
			EventBus.getDefault().post(new EvaluateEvent("EVALUATE_SUCCESS_LIST_VIEW_REFRESH_COMPLETE"));
			return;
		} else {
			isLoading = true;
		}
		
		// A fresh request restarts at page 1 and turns hasMore back on. A load-more with hasMore
		// false frees the flag and sends nothing.
		if (isQueryMore == false) {
			queryPage = 1;
			hasMore = true;
			
		} else if (!hasMore) {
			isLoading = false;
			return;
		}
		
		// EvaluateListPresenter reads these keys back from the end and error event bundles. Plain
		// requests always send isFromFirstRequest false.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isQueryMore", isQueryMore);
		bundle.putInt("evalType", evalType);
		bundle.putBoolean("isFromFirstRequest", false);

		// evalType 3 requests the service entity; every other type requests the evaluation-center
		// list with tabKey.
		if (3 == evalType) {// 生活服务加载
			dataManager.loadServiceEntity(String.valueOf(queryPage), "10", bundle);
			
		} else {// 商品评价
			dataManager.loadEvaluateCenter(tabKey, String.valueOf(queryPage), "10", bundle);
		}
	}

	
	public void requestMorePage(boolean isFromFirstRequest) {
		if (isLoading) {// 正在加载
			EventBus.getDefault().post(new EvaluateEvent("EVALUATE_SUCCESS_LIST_VIEW_REFRESH_COMPLETE"));
			return;
		} else {
			isLoading = true;
		}
		
		// With no more pages the flag is freed at once and no request or event is sent, so no
		// finishRequest is needed.
		if (hasMore) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("isQueryMore", true);
			bundle.putInt("evalType", evalType);
			bundle.putBoolean("isFromFirstRequest", isFromFirstRequest);

			if (3 == evalType) {// 生活服务加载
				dataManager.loadServiceEntity(String.valueOf(queryPage), "10", bundle);
				
			} else {
				dataManager.loadEvaluateCenter(tabKey, String.valueOf(queryPage), "10", bundle);
			}
		} else {
			isLoading = false;
		}
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * Must be called once each sent request is handled; otherwise every later request only posts
	 * refresh-complete.
	 */
	public void finishRequest() {
		isLoading = false;
	}

	
	public void setLoadedPage(int loadedPage) {
		this.loadedPage = loadedPage;
	}

	public int getQueryPage() {
		return queryPage;
	}

	public void setQueryPage(int queryPage) {
		this.queryPage = queryPage;
	}

	public int getLoadedPage() {
		return loadedPage;
	}
	
	public void setFailCount(int failCount) {
		this.failCount = failCount;
	}

	public int getFailCount() {
		return failCount;
	}
}
