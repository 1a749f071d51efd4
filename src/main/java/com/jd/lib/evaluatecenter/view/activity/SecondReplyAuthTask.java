/*
 * Runs an authentication check for the second-reply activity, passing the activity's cached
 * userAuthentication flag. On completion, the nested callback sets that flag and opens the custom
 * edit screen.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;

final class SecondReplyAuthTask implements Runnable {
    final SecondReplyActivity activity;

    SecondReplyAuthTask(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new AuthenticationPresenter(activity, new SecondReplyNestedAuthCallback(this))
                .checkAuthentication(activity.userAuthentication);
    }
}
