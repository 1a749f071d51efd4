/*
 * Reads the follow state from the reply, stores it as the SuccessPresenter's success flag and
 * posts EVALUATE_SUCCESS_SHOP_FOLLOW. Both paths post the same event, and subscribers read the
 * flag from getData afterwards.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class ShopFollowCallback extends SimpleHttpListener{
    final SuccessPresenter presenter;
    ShopFollowCallback(SuccessPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onEnd(HttpResponse response) {
        boolean isFollow = EvaluateDataParser.isFollowed(response.getFastJsonObject());
        presenter.getData().setSuccess(isFollow);
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_SUCCESS_SHOP_FOLLOW");
        EventBus.getDefault().post(evaluateEvent);
    }

    @Override
    public void onError(HttpError error) {
        // A failed request stores false, the same value as a reply saying the shop is not
        // followed. Subscribers cannot tell the two apart from the flag alone.
        presenter.getData().setSuccess(false);
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_SUCCESS_SHOP_FOLLOW");
        EventBus.getDefault().post(evaluateEvent);
    }
}
