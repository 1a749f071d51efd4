/*
 * Stores the comment rule URL from a server reply in the OrderProductPresenter's data holder, then
 * posts ORDER_PRODUCT_LIST_COMMENT_RULE_URL so subscribers can read it there.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class CommentRuleUrlCallback extends SimpleHttpListener {
    final OrderProductPresenter presenter;

    CommentRuleUrlCallback(OrderProductPresenter presenter) {
        this.presenter = presenter;
    }

    public void onEnd(HttpResponse httpResponse) {
        // The field is written before the event is posted, so a subscriber reading
        // getData().commentRuleUrl sees the new value.
        this.presenter.getData().commentRuleUrl = EvaluateDataParser.getOptStringField(httpResponse.getFastJsonObject(), "commentRuleUrl");
        EventBus.getDefault().post(new EvaluateEvent("ORDER_PRODUCT_LIST_COMMENT_RULE_URL"));
    }

    /**
     * A failed request posts no event and leaves any earlier URL in place.
     */
    @Override
    public void onError(HttpError httpError) {
    }
}
