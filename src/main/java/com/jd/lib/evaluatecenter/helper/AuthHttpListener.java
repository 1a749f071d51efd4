/*
 * Network callback for the authentication request. When a response finishes, it posts an
 * AuthResultRunnable to the presenter's activity, which parses the response and hands the result
 * back; onError and the inherited start and progress hooks do nothing.
 */
package com.jd.lib.evaluatecenter.helper;

import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 实名认证回调
 */
@SuppressWarnings("PMD.ClassNamingConventions")
final class AuthHttpListener extends SimpleHttpListener {

    final AuthenticationPresenter presenter;

    AuthHttpListener(AuthenticationPresenter presenter) {
        super();
        this.presenter = presenter;
    }


    @Override
    public final void onEnd(HttpResponse httpResponse) {
        // With no activity the response is dropped, and the presenter's completion callback does
        // not run.
        if (null != presenter.activity) {
            presenter.activity.post(new AuthResultRunnable(this, httpResponse));
        }

    }

    @Override
    public final void onError(HttpError httpError) {

    }


}
