/*
 * Declares what an evaluation-list screen accepts from its presenter: refresh and load-more
 * completion, header content such as notices, banners and title JSON, tab texts and selection,
 * list data with a footer flag, and authentication and anonymous-update results. getEvaluateType
 * is the only query. Progress, toast and retain handling come from IBaseUI.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.engine.entity.BannerPic;
import com.jd.lib.evaluatecenter.engine.entity.CommentOfficialInfo;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.NoticeInfo;
import com.jd.lib.evaluatecenter.engine.entity.ServiceEvaluate;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

/**
 * Comment List Activity 界面
 */
public interface EvaluateListView extends IBaseUI {

	int getEvaluateType();

	void onRefreshComplete();

	void setLoadingMoreSucceed();

	void onRefreshBackgroundColor(boolean changedToRedBackground);

	void onTitleRight(String json);

	void onNoticeView(NoticeInfo noticeInfo);

	void onBanner(ArrayList<BannerPic> bannerList);
	
	void onShowViewByStatus(CommentOfficialInfo data);

	void onEmptyView(String emptyViewText, String emptyButtonText, String status);

	void onTabText(String text1, String text2);

	void onTabSelection(int position);

	/**
	 * The footer flag travels with the data, so one call updates both; setListViewFooterStatus
	 * changes the footer on its own.
	 */
	void onEvaluateData(ArrayList<CommentWare> data, boolean showFooterOrNot);

	/**
	 * Carries two lists of different element types, CommentWare and ServiceEvaluate, together with
	 * the selected tab position, in one call.
	 */
	void onNewAdapter(ArrayList<CommentWare> ownList, ArrayList<ServiceEvaluate> shopList, int tabSelectPosition);

	void setListViewFooterStatus(boolean showFooterOrNot);
	
	void setListViewRefreshStatus();

	void onShowLayer();

	void onUserAuthentication(Bundle data, UserAuthentication userAuthentication);

	/**
	 * Names the entry to update by commentId and gives its new status as a string.
	 */
	void refreshListOnAnonymousUpdate(String commentId, String status);

	void setOfficerStatus(String openOrClose);
}
