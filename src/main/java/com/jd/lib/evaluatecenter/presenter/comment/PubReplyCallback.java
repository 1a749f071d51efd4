/*
 * Handles the reply to publishing a comment reply. It writes the parsed result into the
 * EvaluateDetailPresenter's pubReply field, or null on error, and then posts
 * EVALUATE_DETAIL_PUB_REPLY. Both paths attach the presenter's timestamp and the replyTo value. A
 * subscriber checks pubReply afterwards, where null covers the error case.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

/**
 * 发表回复回调接口
 */
final class PubReplyCallback extends SimpleHttpListener{
    final EvaluateDetailPresenter detailStore;

    /**
     * The target of the reply, echoed back in the event bundle under replyTo.
     */
    final String replyTo;
    PubReplyCallback(EvaluateDetailPresenter detailStore, String replyTo){
        this.detailStore = detailStore;
        this.replyTo = replyTo;
    }

    @Override
    public void onEnd(HttpResponse response) {
        detailStore.getData().pubReply = EvaluateDataParser.parsePubReply(response.getFastJsonObject());
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_PUB_REPLY");
        Bundle bundle = new Bundle();
        // The timestamp is read from the presenter when the response arrives, not when the request
        // was sent.
        bundle.putLong("timestamp", detailStore.timestamp);
        bundle.putString("replyTo", replyTo);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }

    @Override
    public void onError(HttpError error) {
        // pubReply is cleared first so a subscriber never reads a reply left over from an earlier
        // publish.
        detailStore.getData().pubReply = null;
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_DETAIL_PUB_REPLY");
        Bundle bundle = new Bundle();
        bundle.putLong("timestamp", detailStore.timestamp);
        bundle.putString("replyTo", replyTo);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }
}
