/*
 * Stores the parsed evaluate-center reply in the SuccessPresenter's data, then posts
 * EVALUATE_SUCCESS_ON_END. When the request fails it posts EVALUATE_SUCCESS_ON_ERROR instead. The
 * caller's Bundle rides on the event in both cases, so subscribers can tell which request
 * finished.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.EvaluateCenterEntity;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class EvaluateCenterCallback2 extends SimpleHttpListener{

    final SuccessPresenter presenter;
    /**
     * The caller's Bundle is handed to setEvaluateCenterEntity along with the entity, and is
     * attached unchanged to whichever event gets posted.
     */
    final Bundle bundle;

    EvaluateCenterCallback2(SuccessPresenter presenter,Bundle bundle){
        this.presenter = presenter;
        this.bundle = bundle;
    }

    @Override
    public void onEnd(HttpResponse response) {
        EvaluateCenterEntity entity = EvaluateDataParser.parseEvaluateCenter(response.getFastJsonObject());
        // The entity is stored before the event goes out, so a subscriber that reads getData
        // already sees it.
        presenter.getData().setEvaluateCenterEntity(bundle,entity);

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
