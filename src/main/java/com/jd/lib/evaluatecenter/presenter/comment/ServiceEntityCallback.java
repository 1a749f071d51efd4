/*
 * Stores the parsed service evaluation list in the SuccessPresenter's data and posts
 * EVALUATE_SUCCESS_ON_END with the caller's Bundle, or EVALUATE_SUCCESS_ON_ERROR on failure.
 * EvaluateCenterCallback2 posts the same two event names. Subscribers must therefore tell the two
 * requests apart by the Bundle contents.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class ServiceEntityCallback extends SimpleHttpListener{
    final SuccessPresenter presenter;
    final Bundle bundle;
    ServiceEntityCallback(SuccessPresenter presenter,Bundle bundle){
        this.presenter = presenter;
        this.bundle = bundle;
    }

    @Override
    public void onEnd(HttpResponse response) {
        // Unlike the evaluate-center path, the bundle is not passed to the setter, so the stored
        // service entity is not keyed to a particular request.
        presenter.getData().setEvaluateServiceEntity(EvaluateDataParser.parseEvaluateService(response.getFastJsonObject()));
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_SUCCESS_ON_END");
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }

    @Override
    public void onError(HttpError error) {
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_SUCCESS_ON_ERROR");
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }
}
