/*
 * Handles the user authentication response by parsing it into the presenter's data. It then posts
 * EVALUATE_SUCCESS_USER_AUTHENTICATION carrying the Bundle supplied at construction. On a network
 * error nothing is stored and no event is posted.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.os.Bundle;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class UserAuthCallback extends SimpleHttpListener {
    final SuccessPresenter presenter;
    final Bundle bundle;
    UserAuthCallback(SuccessPresenter presenter, Bundle bundle) {
        this.presenter = presenter;
        this.bundle = bundle;
    }

    @Override
    public void onError(HttpError error) {

    }

    @Override
    public void onEnd(HttpResponse httpResponse) {
        // Runs before the event is posted, so subscribers that read the presenter's data see the
        // new authentication value.
        presenter.getData().setUserAuthentication(EvaluateDataParser.parseUserAuthentication(httpResponse.getFastJsonObject()));
        EvaluateEvent event = new EvaluateEvent("EVALUATE_SUCCESS_USER_AUTHENTICATION");
        // The bundle is attached as given, passing the caller's values through to whoever handles
        // the event.
        event.setBundle(bundle);
        EventBus.getDefault().post(event);
    }
}
