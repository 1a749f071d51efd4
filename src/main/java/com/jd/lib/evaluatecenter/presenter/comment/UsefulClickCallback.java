/*
 * Reports the outcome of a useful click started by SecondReplyPresenter.clickSecondReplyUseful. It
 * posts an EVALUATE_DETAIL_CLICK_USEFUL event whose bundle holds the server's "result" string plus
 * the id and secondId the click was made with. Nothing is stored in the presenter's data holder.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class UsefulClickCallback extends SimpleHttpListener {
    final SecondReplyPresenter presenter;
    final String id;
    /**
     * May be empty. The presenter then sends id instead, but both values are still returned in the
     * bundle.
     */
    final String secondId;

    UsefulClickCallback(SecondReplyPresenter presenter, String id, String secondId) {
        this.presenter = presenter;
        this.id = id;
        this.secondId = secondId;
    }

    public void onEnd(HttpResponse httpResponse) {
        // Only the "result" field of the reply is read; the rest of the JSON is ignored.
        String optStringField = EvaluateDataParser.getOptStringField(httpResponse.getFastJsonObject(), "result");
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_CLICK_USEFUL");
        Bundle bundle = new Bundle();
        bundle.putString("result", optStringField);
        bundle.putString("id", this.id);
        bundle.putString("secondId", this.secondId);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }

    @Override
    public void onError(HttpError httpError) {
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_CLICK_USEFUL");
        Bundle bundle = new Bundle();
        // A null result is the only thing that marks a failure; the event name and id keys match
        // the success path.
        bundle.putString("result", null);
        bundle.putString("id", this.id);
        bundle.putString("secondId", this.secondId);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }
}
