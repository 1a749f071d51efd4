/*
 * Parses the order product list reply into entities with EvaluateDataParser, stores them as the
 * OrderProductPresenter's data list and posts ORDER_PRODUCT_LIST. The same event also follows an
 * error.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class OrderProductListCallback extends SimpleHttpListener {
    final OrderProductPresenter presenter;

    OrderProductListCallback(OrderProductPresenter presenter) {
        this.presenter = presenter;
    }

    public void onEnd(HttpResponse httpResponse) {
        this.presenter.getData().list = EvaluateDataParser.parseOplEntities(httpResponse.getFastJsonObject());
        EventBus.getDefault().post(new EvaluateEvent("ORDER_PRODUCT_LIST"));
    }

    @Override
    public void onError(HttpError httpError) {
        // On error the list is set to null before the same event is posted, so subscribers tell a
        // failure apart by the null list, not by a different event name.
        this.presenter.getData().list = null;
        EventBus.getDefault().post(new EvaluateEvent("ORDER_PRODUCT_LIST"));
    }
}
