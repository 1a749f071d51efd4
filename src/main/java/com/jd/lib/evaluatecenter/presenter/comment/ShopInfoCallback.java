/*
 * Stores the parsed shop info in the SuccessPresenter's data and posts EVALUATE_SUCCESS_SHOP_INFO.
 * On error it stores null and posts the same event. A subscriber therefore reads getData after the
 * event, and gets null whenever the load failed.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateSuccessShopInfo;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class ShopInfoCallback extends SimpleHttpListener{
    final SuccessPresenter presenter;

    ShopInfoCallback(SuccessPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onEnd(HttpResponse response) {
        EvaluateSuccessShopInfo shopInfo = EvaluateDataParser.parseSuccessShopInfo(response.getFastJsonObject());
        // The info is stored before posting, so it is already there by the time a subscriber
        // reacts to the event.
        presenter.getData().setShopInfo(shopInfo);
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_SUCCESS_SHOP_INFO");
        EventBus.getDefault().post(evaluateEvent);

    }

    @Override
    public void onError(HttpError error) {
        // Setting null replaces any shop info left by an earlier load, so a failed reload does not
        // show stale data.
        presenter.getData().setShopInfo(null);
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_SUCCESS_SHOP_INFO");
        EventBus.getDefault().post(evaluateEvent);
    }
}
