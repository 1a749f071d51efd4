/*
 * Handles the reply started by EvaluateCenterPresenter.loadEvaluateCenter. onEnd parses it into an
 * EvaluateCenterEntity with EvaluateDataParser, hands it to the presenter's EvaluateCenterDB
 * together with the caller's bundle, and posts EVALUATE_CENTER_ON_END. onError posts
 * EVALUATE_CENTER_ON_ERROR.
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

final class EvaluateCenterCallback extends SimpleHttpListener {
    final EvaluateCenterPresenter presenter;
    /**
     * Caller-supplied bundle, passed to setEvaluateCenterEntity and attached unchanged to both the
     * end and the error event.
     */
    final Bundle bundle;

    EvaluateCenterCallback(EvaluateCenterPresenter evaluateCenterPresenter, Bundle bundle) {
        this.presenter = evaluateCenterPresenter;
        this.bundle = bundle;
    }

    public void onEnd(HttpResponse httpResponse) {
        EvaluateCenterEntity parseEvaluateCenter = EvaluateDataParser.parseEvaluateCenter(httpResponse.getFastJsonObject());
        // Stored before the event is posted, so subscribers can read the entity from getData().
        this.presenter.getData().setEvaluateCenterEntity(this.bundle, parseEvaluateCenter);
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_CENTER_ON_END");
        evaluateEvent.setBundle(this.bundle);
        EventBus.getDefault().post(evaluateEvent);
    }

    @Override
    public void onError(HttpError httpError) {
        // Nothing is written to the data holder on error, so an entity from an earlier load stays
        // in place.
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_CENTER_ON_ERROR");
        evaluateEvent.setBundle(this.bundle);
        EventBus.getDefault().post(evaluateEvent);
    }
}
