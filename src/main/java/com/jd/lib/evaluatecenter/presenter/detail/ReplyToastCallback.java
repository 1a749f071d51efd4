/*
 * Holds a message and shows it as a centered toast once the authentication flow it is given
 * reports completion; SecondReplyPresenter uses it when publishing returns result "99".
 */
package com.jd.lib.evaluatecenter.presenter.detail;

import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;
import com.weltetia.jdsdk.widget.ToastUtils;

final class ReplyToastCallback implements AuthenticationPresenter.AuthCompletionCallback {
    final SecondReplyPresenter presenter;
    final String message;

    ReplyToastCallback(SecondReplyPresenter presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public final void onAuthFinished() {
        ToastUtils.showToastInCenter(message);
    }
}
