/*
 * Holds everything the success page fetches or is opened with, one value per slot; each is
 * replaced by the next set call and is null or false until then. Ware lists are keyed by the
 * request bundle's "evalType" exactly as in EvaluateCenterDB, so a bundle without that key files
 * its reply under type 0.
 */
package com.jd.lib.evaluatecenter.engine.db;

import android.os.Bundle;
import android.util.SparseArray;

import com.jd.lib.evaluatecenter.engine.entity.EvaluateCenterEntity;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateServiceEntity;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateSuccessShopInfo;
import com.jd.lib.evaluatecenter.engine.entity.QuestionInfo;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;

/**
 * The success page's state in memory: the ware it was opened for, which card it shows, the last
 * replies of its requests (ware lists by the bundle's "evalType") and the follow result.
 */
public class EvaluateSuccessDB {
    /**
     * One entry per list type; put replaces an earlier reply of the same type.
     */
    private final SparseArray<EvaluateCenterEntity> entities = new SparseArray<>();
    private EvaluateServiceEntity evaluateServiceEntity;
    private EvaluateSuccessShopInfo shopInfo;
    private QuestionInfo questionInfo;
    /**
     * Separate from EvaluateCenterDB's copy; a check stored there does not appear here.
     */
    private UserAuthentication userAuthentication;
    /**
     * Starts false, so isSuccess reports not followed until a follow reply has been stored.
     */
    private boolean success;
    /**
     * The ware the page was opened for, kept as text.
     */
    private String sku;
    /**
     * Stored as text and not parsed here; readers compare its value themselves.
     */
    private String isShowShopOrQuestion;
    /**
     * Starts false and changes only through setInitData.
     */
    private boolean initData;

    public void setEvaluateCenterEntity(Bundle bundle, EvaluateCenterEntity entity) {
        entities.put(bundle.getInt("evalType"), entity);
    }

    public EvaluateCenterEntity getEvaluateCenterEntity(int evalType) {
        return entities.get(evalType);
    }

    public void setEvaluateServiceEntity(EvaluateServiceEntity evaluateServiceEntity) {
        this.evaluateServiceEntity = evaluateServiceEntity;
    }

    public EvaluateSuccessShopInfo getShopInfo() {
        return shopInfo;
    }

    public void setShopInfo(EvaluateSuccessShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    public QuestionInfo getQuestionInfo() {
        return questionInfo;
    }

    public void setQuestionInfo(QuestionInfo questionInfo) {
        this.questionInfo = questionInfo;
    }

    public UserAuthentication getUserAuthentication() {
        return userAuthentication;
    }

    public void setUserAuthentication(UserAuthentication userAuthentication) {
        this.userAuthentication = userAuthentication;
    }

    /**
     * The shop follow state after the last followShop reply.
     */
    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getIsShowShopOrQuestion() {
        return isShowShopOrQuestion;
    }

    public void setIsShowShopOrQuestion(String isShowShopOrQuestion) {
        this.isShowShopOrQuestion = isShowShopOrQuestion;
    }

    public boolean isInitData() {
        return initData;
    }

    public void setInitData(boolean initData) {
        this.initData = initData;
    }
}
