/*
 * Gives EvaluateListView a body in which every callback does nothing and each query returns a
 * constant: getEvaluateType yields 0 and isRetain yields false. A presenter holding it can push
 * refresh results, banners, tab state, list data and authentication results without effect. No
 * state is kept between calls.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.engine.entity.BannerPic;
import com.jd.lib.evaluatecenter.engine.entity.CommentOfficialInfo;
import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.NoticeInfo;
import com.jd.lib.evaluatecenter.engine.entity.ServiceEvaluate;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;

import java.util.ArrayList;

/**
 * Comment List Activity 界面 空实现
 */
public final class EmptyEvaluateListView implements EvaluateListView {

    /**
     * Returns 0 whatever was pushed earlier, since nothing here records a type.
     */
    @Override
    public int getEvaluateType() {
        return 0;
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void setLoadingMoreSucceed() {
    }

    @Override
    public void onRefreshBackgroundColor(boolean changedToRedBackground) {
    }

    @Override
    public void onTitleRight(String json) {
    }

    @Override
    public void onNoticeView(NoticeInfo noticeInfo) {
    }

    @Override
    public void onBanner(ArrayList<BannerPic> bannerList) {
    }

    @Override
    public void onShowViewByStatus(CommentOfficialInfo data) {
    }

    @Override
    public void onEmptyView(String emptyViewText, String emptyButtonText, String status) {
    }

    @Override
    public void onTabText(String text1, String text2) {
    }

    @Override
    public void onTabSelection(int position) {
    }

    /**
     * The data list and the footer flag are both ignored; neither is read or kept.
     */
    @Override
    public void onEvaluateData(ArrayList<CommentWare> data, boolean showFooterOrNot) {
    }

    /**
     * Both lists and the tab position are discarded, so no adapter is built.
     */
    @Override
    public void onNewAdapter(ArrayList<CommentWare> ownList, ArrayList<ServiceEvaluate> shopList, int tabSelectPosition) {
    }

    @Override
    public void setListViewFooterStatus(boolean showFooterOrNot) {
    }

    @Override
    public void setListViewRefreshStatus() {
    }

    @Override
    public void onShowLayer() {
    }

    /**
     * Neither the Bundle nor the UserAuthentication is read.
     */
    @Override
    public void onUserAuthentication(Bundle data, UserAuthentication userAuthentication) {
    }

    /**
     * No entry is looked up by commentId, so the call has no effect for any id.
     */
    @Override
    public void refreshListOnAnonymousUpdate(String commentId, String status) {
    }

    @Override
    public void setOfficerStatus(String openOrClose) {
    }

    /**
     * The four IBaseUI callbacks from here on are no-ops as well.
     */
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
        // Fixed false, matching every other empty view in this package.
        return false;
    }
}
