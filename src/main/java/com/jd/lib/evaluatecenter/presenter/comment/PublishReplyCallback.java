/*
 * Handles the outcome of publishing a second-level reply. It stores the parsed publish result as
 * pubReply in the SecondReplyPresenter's data holder, or null after an error. It then posts
 * SECOND_REPLY_PUBLISH with a bundle holding the replyTo value.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class PublishReplyCallback extends SimpleHttpListener {
    final SecondReplyPresenter presenter;
    /**
     * Filled from the appendId argument of publishSecondReply and put into the event bundle under
     * the key "replyTo".
     */
    final String replyTo;

    PublishReplyCallback(SecondReplyPresenter presenter, String replyTo) {
        this.presenter = presenter;
        this.replyTo = replyTo;
    }

    public void onEnd(HttpResponse httpResponse) {
        // Written before posting, so the subscriber reads this publish result from
        // getData().pubReply.
        this.presenter.getData().pubReply = EvaluateDataParser.parsePubReply(httpResponse.getFastJsonObject());
        EvaluateEvent evaluateEvent = new EvaluateEvent("SECOND_REPLY_PUBLISH");
        Bundle bundle = new Bundle();
        bundle.putString("replyTo", this.replyTo);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }

    @Override
    public void onError(HttpError httpError) {
        // Success and failure post the same event with the same bundle; only the null pubReply
        // marks the failure.
        this.presenter.getData().pubReply = null;
        EvaluateEvent evaluateEvent = new EvaluateEvent("SECOND_REPLY_PUBLISH");
        Bundle bundle = new Bundle();
        bundle.putString("replyTo", this.replyTo);
        evaluateEvent.setBundle(bundle);
        EventBus.getDefault().post(evaluateEvent);
    }
}
