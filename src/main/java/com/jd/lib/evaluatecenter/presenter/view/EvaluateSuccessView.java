/*
 * Declares the callbacks for a screen shown after an evaluation: list data and footer state, a
 * no-data case with JSON and an image URL, shop follow state, shop and question info, an answer
 * string and authentication results. It pairs setEvaluateType with getEvaluateType and extends
 * IBaseUI.
 */
package com.jd.lib.evaluatecenter.presenter.view;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.engine.entity.CommentWare;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateSuccessShopInfo;
import com.jd.lib.evaluatecenter.engine.entity.QuestionInfo;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.weltetia.cleanmvp.presenter.IBaseUI;

import java.util.ArrayList;

public interface EvaluateSuccessView extends IBaseUI
{
    void setEvaluateType(int evaluateType);

    int getEvaluateType();
    
    void onRefreshComplete();

    void setLoadingMoreSucceed();

    void onNoData(String json, String shadowUrl);

    void onShopFollow(boolean isFollow);

    void onEvaluateData(ArrayList<CommentWare> data, boolean showFooterOrNot);

    void setListViewFooterStatus(boolean showFooterOrNot);
    
    void setListViewRefreshStatus();

    void onShowAnswer(String str);

    void onUserAuthentication(Bundle data, UserAuthentication userAuthentication);

    void onRefreshShop(EvaluateSuccessShopInfo shopInfo);

    void onRefreshQuestion(QuestionInfo questionInfo);

    /**
     * Delivers shop and question data together, whereas onRefreshShop and onRefreshQuestion
     * deliver each one alone.
     */
    void onInitShopAndQuestionData(EvaluateSuccessShopInfo shopInfo, QuestionInfo questionInfo);
}
