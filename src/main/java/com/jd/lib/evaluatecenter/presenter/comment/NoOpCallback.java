/*
 * Listener that ignores both the reply and the error, so a request made with it changes no state
 * and posts no event.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

final class NoOpCallback extends SimpleHttpListener {
    final EvaluateDetailPresenter presenter;

    NoOpCallback(EvaluateDetailPresenter presenter) {
        this.presenter = presenter;
    }

    public void onEnd(HttpResponse httpResponse) {
    }

    @Override
    public void onError(HttpError httpError) {
    }
}
