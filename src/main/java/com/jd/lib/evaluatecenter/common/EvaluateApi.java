/*
 * Lazily created single instance that checks a sku and order id and then queues an asynchronous
 * request for the user's comment info on that item. Replies go to CommentInfoListener, which is
 * given this API and the caller's callback.
 */
package com.jd.lib.evaluatecenter.common;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.callback.ResultCallback;
import com.jd.lib.evaluatecenter.entity.CommentWareInfo;
import com.weltetia.cleanmvp.engine.HttpGroupUtil;
import com.weltetia.common.BaseActivity;
import com.weltetia.jdsdk.config.Configuration;
import com.weltetia.jdsdk.network.toolbox.HttpSetting;

public class EvaluateApi {

    private static volatile EvaluateApi instance = null;

    /**
     * Because the method is synchronized, two threads calling it together still get one shared
     * instance.
     */
    public static synchronized EvaluateApi getInstance() {
        if (instance == null) {
            instance = new EvaluateApi();
        }
        return instance;
    }

    private EvaluateApi() {

    }

    /*------------获取商品评价信息------------*/
    public final void requestCommentInfo(final BaseActivity activity,
                                         String sku,
                                         String orderId,
                                         final ResultCallback<CommentWareInfo> callback) {
        // An empty sku or order id fails at once through the callback and no request is sent.
        if (TextUtils.isEmpty(sku) || TextUtils.isEmpty(orderId)) {
            callback.onFailure();
            return;
        }

        String mCommentHost = Configuration.getCommentHost();
        HttpSetting httpSetting = new HttpSetting();
        httpSetting.setHost(mCommentHost);
        httpSetting.setFunctionId("getUserCommentInfo");
        httpSetting.setNotifyUser(true);
        httpSetting.putJsonParam("sku", sku);
        httpSetting.putJsonParam("orderId", orderId);
        // All reply handling, success or failure, goes through this listener and not through this
        // method.
        httpSetting.setListener(new CommentInfoListener(this, callback));

        HttpGroupUtil httpGroupUtil = new HttpGroupUtil();
        // Each call builds a fresh HttpGroupUtil and adds the request to an async pool tied to the
        // activity, so the method returns before any reply arrives.
        httpGroupUtil.getHttpGroupaAsynPool(activity, null).add(httpSetting);
    }


}
