/*
 * Handles the second-level reply list around a given reply, requested by
 * SecondReplyPresenter.loadSecondReplyLocation. It stores the parsed entity, or null on error, in
 * getData().secondReplyLocationEntity. Then it posts SECOND_REPLY_LOCATION tagged with the located
 * reply id.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyDetailParser;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class SecondReplyLocationCallback extends SimpleHttpListener {

    final SecondReplyPresenter presenter;
    /**
     * The paramReplayIdwhere value from loadSecondReplyLocation, which is also sent in the
     * request.
     */
    final String tag;

    SecondReplyLocationCallback(SecondReplyPresenter presenter, String tag) {
        this.presenter = presenter;
        this.tag = tag;
    }

    public void onEnd(HttpResponse httpResponse) {
        // A separate field from secondReplyEntity, so a location load leaves the loaded page
        // untouched.
        presenter.getData().secondReplyLocationEntity = SecondReplyDetailParser.parseDataToSecondReplyEntity(httpResponse.getFastJsonObject());
        EventBus.getDefault().post(new EvaluateEvent("SECOND_REPLY_LOCATION", tag));
    }

    @Override
    public void onError(HttpError httpError) {
        // Null signals the failure; the event name and tag are the same as on success.
        presenter.getData().secondReplyLocationEntity = null;
        EventBus.getDefault().post(new EvaluateEvent("SECOND_REPLY_LOCATION", tag));
    }
}
