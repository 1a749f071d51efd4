/*
 * Starts the requests whose callbacks fill the EvaluateSuccessDB held here: shop info, shop
 * follow, order evaluation status, service list, question info, answer commit and user
 * authentication. Each request pairs with a callback that writes into that DB and posts an event
 * on the EventBus. Several loaders return without sending anything when a required string is
 * empty. In that case no callback runs and no event arrives, so callers waiting on an event must
 * pass non-empty ids.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.jd.lib.evaluatecenter.engine.db.EvaluateSuccessDB;

public final class SuccessPresenter extends EvaluateApi{


    private Context context;
    private EvaluateSuccessDB successDb;

    /**
     * The context is used for every request. The DB is created once here and shared by every
     * callback this presenter creates.
     */
    public SuccessPresenter(Context context) {
        this.context = context;
        this.successDb = new EvaluateSuccessDB();
    }


    @Override
    public void clearState(int preState) {

    }

    public EvaluateSuccessDB getData() {
        return successDb;
    }

    @Override
    public void cancleIO() {

    }

    //获取shopInfo
    public void loadShopInfo(String shopId){
        getShopInfo(context,shopId,new ShopInfoCallback(this));
    }

    //shop关注与取消关注
    public void followShop(String shopId,boolean isFollow){
        // An empty or null shopId sends no request, so no EVALUATE_SUCCESS_SHOP_FOLLOW event
        // follows.
        if(!TextUtils.isEmpty(shopId)){
            followShop(context,shopId,isFollow,new ShopFollowCallback(this));
        }
    }

    //获取订单的评价状态
    public void loadEvaluateCenter(String orderId,String skuId,String venderId,Bundle bundle){
        // All three ids are required; if any is empty, nothing is sent and the caller's bundle
        // never comes back in an event.
        if(!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(skuId) && !TextUtils.isEmpty(venderId)){
            getCommentWareList(context,orderId,skuId,venderId,true,new EvaluateCenterCallback2(this,bundle));
        }
    }

    public void loadServiceEntity(String venderId,String orderId,Bundle bundle){
        if(!TextUtils.isEmpty(venderId) && !TextUtils.isEmpty(orderId)){
            getServiceEvaluateList(context,venderId,orderId,new ServiceEntityCallback(this,bundle));
        }
    }

    //获取动区信息
    public void loadQuestionInfo(String orderId){
        // Passing null in the isReceive slot makes this a plain load. createSetting sends the same
        // request with a value and gets QuestionChangeCallback instead.
        getQuestionInfo(context,null,orderId,new QuestionInfoCallback(this));
    }

    //更新动区信息
    public void createSetting(String orderId , String isReceive){
        if(!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(isReceive)){
            getQuestionInfo(context,isReceive,orderId,new QuestionChangeCallback(this));
        }
    }

    //提交动区
    public void commitAnswer(String replyContent,String orderId,String questionId,String experEvaluateReplyId){
        if(!TextUtils.isEmpty(replyContent) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(questionId) && !TextUtils.isEmpty(experEvaluateReplyId)){
            // questionId is given to the callback as its content, so the commit event carries the
            // question id, not the reply text.
            publishAnswer(context,orderId,replyContent,questionId,experEvaluateReplyId,new QuestionCommitCallback(this,questionId));
        }
    }

    //用户登录
    public void loadEvaluateBundle(Bundle bundle){
        // There is no id check here; the request is always sent, and UserAuthCallback receives the
        // caller's bundle.
        getUserAuthentication(context,new UserAuthCallback(this,bundle));
    }
}
