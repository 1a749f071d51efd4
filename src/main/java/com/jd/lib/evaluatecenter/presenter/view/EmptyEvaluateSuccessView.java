/*
 * Implements EvaluateSuccessView with empty bodies, so shop, question, answer, follow and list
 * updates sent to it have no effect. It has no field, so the evaluate type is not remembered:
 * after setEvaluateType(3), a later getEvaluateType() still returns 0.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateSuccessShopInfo;
import com.jd.lib.evaluatecenter.engine.entity.QuestionInfo;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;

import java.util.ArrayList;

/**
 * Final and stateless; each method returns at once.
 */
public final class EmptyEvaluateSuccessView implements EvaluateSuccessView {

    @Override
    public int getEvaluateType() {
        return 0;
    }

    @Override
    public void setEvaluateType(int evaluateType) {
    }

    @Override
    public void onRefreshComplete() {
    }

    @Override
    public void setLoadingMoreSucceed() {
    }

    @Override
    public void onNoData(String json, String shadowUrl) {
    }

    @Override
    public void onShopFollow(boolean isFollow) {
    }

    @Override
    public void onEvaluateData(ArrayList<CommentWare> data, boolean showFooterOrNot) {
    }

    @Override
    public void setListViewFooterStatus(boolean showFooterOrNot) {
    }

    @Override
    public void setListViewRefreshStatus() {
    }

    @Override
    public void onShowAnswer(String str) {
    }

    @Override
    public void onUserAuthentication(Bundle data, UserAuthentication userAuthentication) {
    }

    @Override
    public void onRefreshShop(EvaluateSuccessShopInfo shopInfo) {
    }

    @Override
    public void onRefreshQuestion(QuestionInfo questionInfo) {
    }

    /**
     * Takes the shop and question data together but reads neither, the same as the separate
     * onRefreshShop and onRefreshQuestion.
     */
    @Override
    public void onInitShopAndQuestionData(EvaluateSuccessShopInfo shopInfo, QuestionInfo questionInfo) {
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
        // Always false.
        return false;
    }
}
