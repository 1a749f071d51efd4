/*
 * Stores the parsed user authentication reply in the EvaluateCenterPresenter's data holder. It
 * then posts EVALUATE_CENTER_USER_AUTHENTICATION, tagged with the presenter's entryPoint and
 * carrying the caller's bundle. Errors post nothing.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class UserAuthenticationCallback extends SimpleHttpListener {
    final EvaluateCenterPresenter presenter;
    final Bundle bundle;

    UserAuthenticationCallback(EvaluateCenterPresenter presenter, Bundle bundle) {
        this.presenter = presenter;
        this.bundle = bundle;
    }

    public void onEnd(HttpResponse httpResponse) {
        // Written before the event is posted, so subscribers read the new authentication from
        // getData().
        this.presenter.getData().setUserAuthentication(EvaluateDataParser.parseUserAuthentication(httpResponse.getFastJsonObject()));
        // entryPoint is read when the reply arrives, so it is the presenter's value at that
        // moment.
        EvaluateEvent evaluateEvent = new EvaluateEvent("EVALUATE_CENTER_USER_AUTHENTICATION", this.presenter.entryPoint);
        evaluateEvent.setBundle(this.bundle);
        EventBus.getDefault().post(evaluateEvent);
    }

    /**
     * A failure leaves the stored authentication untouched and sends no event.
     */
    @Override
    public void onError(HttpError httpError) {
    }
}
