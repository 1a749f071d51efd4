/*
 * Completion callback for SecondReplyAuthTask. It marks the owner's activity as authenticated and,
 * if its reply input exists, opens the custom edit screen, doing the same steps as
 * SecondReplyAuthCallback.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;

final class SecondReplyNestedAuthCallback implements AuthenticationPresenter.AuthCompletionCallback {
    final SecondReplyAuthTask owner;

    SecondReplyNestedAuthCallback(SecondReplyAuthTask owner) {
        this.owner = owner;
    }

    @Override
    public final void onAuthFinished() {
        owner.activity.userAuthentication = true;
        if (owner.activity.detailReplyInput != null) {
            owner.activity.gotoCustomEditAct();
        }
    }
}
