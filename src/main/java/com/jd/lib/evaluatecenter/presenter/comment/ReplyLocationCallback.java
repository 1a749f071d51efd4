/*
 * Handles the reply list around a given reply, requested by
 * EvaluateDetailPresenter.loadReplyLocationDetail. The list is parsed with the same parser as
 * reply pages but stored in getData().replyLocationEntity, or null on error.
 * EVALUATE_DETAIL_GET_REPLY_LOCATION is then posted, tagged with the located reply id and carrying
 * the presenter's timestamp.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailDataParser;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class ReplyLocationCallback extends SimpleHttpListener {

    final EvaluateDetailPresenter presenter;
    /**
     * Set by loadReplyLocationDetail to the paramReplayIdwhere value that was also sent in the
     * request.
     */
    final String tag;

    ReplyLocationCallback(EvaluateDetailPresenter presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    public void onEnd(HttpResponse httpResponse) {
        // Stored in a separate field from replyEntity, so a location load does not overwrite a
        // loaded reply page.
        presenter.getData().replyLocationEntity = DetailDataParser.parseDataToReplyEntity(httpResponse.getFastJsonObject());
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_GET_REPLY_LOCATION", tag);
        Bundle bundle = new Bundle();
        bundle.putLong("timestamp", presenter.timestamp);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }

    @Override
    public void onError(HttpError httpError) {
        // Nulled on failure so subscribers cannot pick up a location list from an earlier request.
        presenter.getData().replyLocationEntity = null;
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_GET_REPLY_LOCATION", tag);
        Bundle bundle = new Bundle();
        bundle.putLong("timestamp", presenter.timestamp);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }

}
