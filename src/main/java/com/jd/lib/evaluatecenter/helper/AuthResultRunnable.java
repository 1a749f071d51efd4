/*
 * Runnable that turns a finished authentication response into a UserAuthentication through
 * EvaluateDataParser. It passes the result to the presenter reached through the listener, and that
 * presenter chooses between a toast, the bind-phone dialog or the completion callback.
 */
package com.jd.lib.evaluatecenter.helper;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

/**
 * 处理实名认证返回数据
 */
final class AuthResultRunnable implements Runnable {

    final AuthHttpListener listener;

    @SuppressWarnings("PMD.ShortVariable")
    final HttpResponse response;

    @SuppressWarnings("PMD.ShortVariable")
    AuthResultRunnable(AuthHttpListener listener, HttpResponse response) {
        this.listener = listener;
        this.response = response;
    }

    @Override
    public final void run() {
        UserAuthentication userAuthentication = EvaluateDataParser.parseUserAuthentication(response.getFastJsonObject());
        listener.presenter.handleAuthentication(userAuthentication);
    }
}
