/*
 * Loads one officer's personal page through the comment-layer OfficerPresenter and turns its
 * events into UI calls. Events are handled only when their message equals this instance's
 * officerId, so events for other officers are ignored. A success builds share info and fills the
 * list or shows the error layout; both failure events clear sharing. One page view is reported
 * after the next success or failure that follows markPvPending.
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.officer.BaseCommentOfficerEntity;
import com.jd.lib.evaluatecenter.engine.entity.officer.OfficerEntity;
import com.jd.lib.evaluatecenter.presenter.view.EmptyOfficerListView;
import com.jd.lib.evaluatecenter.presenter.view.OfficerListView;
import com.weltetia.cleanmvp.common.BaseEvent;
import com.weltetia.cleanmvp.presenter.BasePresenter;
import com.weltetia.cleanmvp.presenter.IBaseUI;
import com.weltetia.common.entity.ShareInfo;

import java.util.ArrayList;

/**
 * 
 * 评价官个人页数据处理
 * 
 */
public final class OfficerPresenter extends BasePresenter<OfficerListView>{
	
    /**
     * 加载页面（生活服务等），加载数据
     */
    private com.jd.lib.evaluatecenter.presenter.comment.OfficerPresenter dataManager;
	
    
    /**
     * Set by markPvPending and cleared after one report.
     */
    private boolean needSendMtaPv = false;
	
	/**
	 * 站长id
	 */
	private String officerId;
	
	/**
	 * 返回事件分享信息
	 */
	private ShareInfo shareInfo;
    
    public OfficerPresenter(Context context, String officerId) {
    	dataManager = new com.jd.lib.evaluatecenter.presenter.comment.OfficerPresenter(context, officerId);
    	this.officerId = officerId;
    }

	protected void onSuspend() {
	}

	protected void onAttach(IBaseUI ui) {
	}

	protected void onDetach(IBaseUI ui) {
	}
	

	public void loadOfficerInfo(boolean isShowLoading){
		dataManager.loadOfficerInfo(isShowLoading);
	}
	

	/**
	 * 获取分享信息
	 */
	public ShareInfo getShareInfo(){
		return shareInfo;
	}
	
	/**
	 * 获取站长状态
	 */
	public String getOfficerStatus() {
		// Returns "1" for a valid status and "2" otherwise, and null while officer info is not
		// loaded; callers turn null into "2".
		String rankStatus = null;
		if (dataManager.getData().officerEntity != null
				&& dataManager.getData().officerEntity.commentOfficerInfo != null) {
			rankStatus = dataManager.getData().officerEntity.commentOfficerInfo.isValidStatus(true) ? "1" : "2";
		}
		return rankStatus;
	}

	/*
	 * 标记需要发送pv
	 */
	public void markPvPending() {
		needSendMtaPv = true;
	}

	public void onEvent(BaseEvent event) {

	}
	
	
	public void onEventMainThread(BaseEvent event) {
		if(event instanceof EvaluateEvent){
			switch (event.getType()) {
				// 列表数据更新完成后事件回调触发的动作
				case "EVALUATION_OFFICER_PERSONAL_INFO_SUCCESS":
					if (officerId != null && officerId.equals(event.getMessage())) {
						getUI().onRecyclerViewRefreshFinish();
						OfficerEntity officerEntity = dataManager.getData().officerEntity;
						if(officerEntity != null && officerEntity.commentOfficerShareInfo != null) {
							String mShareImageUrl = officerEntity.commentOfficerShareInfo.shareIcon;
							String shareContent = officerEntity.commentOfficerShareInfo.shareText;
							String jumpUrl = officerEntity.commentOfficerShareInfo.shareUrl;
							String title = officerEntity.commentOfficerShareInfo.shareTitle;
							// Sharing needs a non-empty URL. An empty title, icon or text becomes
							// "", so ShareInfo gets no null strings.
							if(!TextUtils.isEmpty(jumpUrl)) {
								title = TextUtils.isEmpty(title) ? "" : title;
								mShareImageUrl = TextUtils.isEmpty(mShareImageUrl) ? "" : mShareImageUrl;
								shareContent = TextUtils.isEmpty(shareContent) ? "" : shareContent;
								shareInfo = new ShareInfo(title, shareContent, shareContent, jumpUrl, shareContent, "shareFromEvaluationOfficer", mShareImageUrl, null);
							} else {
								shareInfo = null;
							}
							// The share button is visible exactly when shareInfo was built.
							getUI().showShareBtn(shareInfo != null);
						} else {
							shareInfo = null;
							getUI().showShareBtn(false);
						}
						if (officerEntity != null) {
							ArrayList<BaseCommentOfficerEntity> list = officerEntity.getOfficerEntityList();
							// An empty list or a missing entity shows the error layout with false;
							// the network failure case passes true.
							if (!list.isEmpty()) {
								getUI().refreshRecyclerView(list);
							} else {
								getUI().showErrorLayout(false);
							}
						} else {
							getUI().showErrorLayout(false);
						}

						sendPageViewMta();
					}
					break;
					
				case "EVALUATION_OFFICER_PERSONAL_INFO_NET_FAILURE":
					if (officerId != null && officerId.equals(event.getMessage())) {
						shareInfo = null;
						getUI().showShareBtn(false);
						getUI().onRecyclerViewRefreshFinish();
						getUI().showErrorLayout(true);

						sendPageViewMta();
					}
					
					break;
					
				case "EVALUATION_OFFICER_PERSONAL_INFO_CODE_FAILURE":
					if (officerId != null && officerId.equals(event.getMessage())) {
						shareInfo = null;
						getUI().showShareBtn(false);
						getUI().onRecyclerViewRefreshFinish();
						getUI().showErrorLayout(false);

						sendPageViewMta();
					}
					
					break;
					
				// 站长任务点击上报
				case "EVALUATION_OFFICER_TASK_ITEM_MTA_EVENT_PARAM":
					if (officerId != null && officerId.equals(event.getMessage())) {
						String rankStatus = getOfficerStatus();
						Bundle b = event.getBundle();
						// "-100" is used when there is no bundle or no TASK_FLAG. For example,
						// flag "5" with no status sends "5_2".
						String param = "-100";
						if (b != null) {
							param = b.getString("TASK_FLAG", "-100");
						}
						String status = TextUtils.isEmpty(rankStatus) ? "2" : rankStatus;
						getUI().sendTaskBtnClickMta(param + "_" + status);
					}

					break;
					
			default:
				break;
			}
		}
	}
	
	// 上报pv
	private void sendPageViewMta() {
		// A null status is reported as "2". The flag is then cleared, so later refreshes send no
		// page view.
		if (needSendMtaPv) {
			if(!TextUtils.isEmpty(getOfficerStatus())){
				getUI().sendMtaPv(getOfficerStatus());
			} else {
				getUI().sendMtaPv("2");
			}
			needSendMtaPv = false;
		}
	}

	@Override
	protected IBaseUI createNullObject() {
		return new EmptyOfficerListView();
	}
}
