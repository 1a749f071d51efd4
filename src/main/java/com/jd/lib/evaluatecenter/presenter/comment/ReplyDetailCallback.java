/*
 * Handles one page of replies requested by EvaluateDetailPresenter.loadReplyDetail. The parsed
 * reply entity, or null on error, goes into getData().replyEntity. EVALUATE_DETAIL_GET_REPLY is
 * then posted with the caller's tag and with the presenter's timestamp in its bundle.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailDataParser;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class ReplyDetailCallback extends SimpleHttpListener {
    final EvaluateDetailPresenter presenter;
    /**
     * Caller-chosen tag from loadReplyDetail, returned unchanged as the event tag.
     */
    final String tag;

    ReplyDetailCallback(EvaluateDetailPresenter presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    public void onEnd(HttpResponse httpResponse) {
        // Each reply overwrites replyEntity, so when several page requests are in flight the field
        // holds whichever finished last.
        this.presenter.getData().replyEntity = DetailDataParser.parseDataToReplyEntity(httpResponse.getFastJsonObject());
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_GET_REPLY", this.tag);
        Bundle bundle = new Bundle();
        bundle.putLong("timestamp", this.presenter.timestamp);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }

    @Override
    public void onError(HttpError httpError) {
        // Null marks the failure; the event name, tag and bundle are the same as on success.
        this.presenter.getData().replyEntity = null;
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_GET_REPLY", this.tag);
        Bundle bundle = new Bundle();
        bundle.putLong("timestamp", this.presenter.timestamp);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }
}
