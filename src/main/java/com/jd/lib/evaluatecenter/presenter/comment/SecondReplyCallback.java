/*
 * Handles a page of second-level replies requested by SecondReplyPresenter.loadSecondReplyDetail.
 * The parsed entity, or null on error, goes into getData().secondReplyEntity, and SECOND_REPLY is
 * posted with the caller's tag.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.engine.entity.detail.SecondReplyDetailParser;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class SecondReplyCallback extends SimpleHttpListener
{

    final SecondReplyPresenter presenter;
    final String tag;

    SecondReplyCallback(SecondReplyPresenter presenter, String tag)
    {
        this.presenter = presenter;
        this.tag = tag;
    }

    public void onEnd(HttpResponse httpResponse)
    {
        presenter.getData().secondReplyEntity = SecondReplyDetailParser.parseDataToSecondReplyEntity(httpResponse.getFastJsonObject());
        // The field is written first so the subscriber reads the new page.
        EventBus.getDefault().post(new EvaluateEvent("SECOND_REPLY", tag));
    }

    @Override
    public void onError(HttpError httpError)
    {
        // A failed load posts the same event, and the null entity is what tells subscribers it
        // failed.
        presenter.getData().secondReplyEntity = null;
        EventBus.getDefault().post(new EvaluateEvent("SECOND_REPLY", tag));
    }
}
