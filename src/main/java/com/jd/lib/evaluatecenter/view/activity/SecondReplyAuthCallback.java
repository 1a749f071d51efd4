/*
 * After authentication finishes, records it on the second-reply activity. It opens the custom edit
 * screen through gotoCustomEditAct, but only when the reply input view exists.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;

final class SecondReplyAuthCallback implements AuthenticationPresenter.AuthCompletionCallback {
    final SecondReplyActivity activity;

    SecondReplyAuthCallback(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthFinished() {
        activity.userAuthentication = true;
        if (activity.detailReplyInput != null) {
            activity.gotoCustomEditAct();
        }
    }
}
