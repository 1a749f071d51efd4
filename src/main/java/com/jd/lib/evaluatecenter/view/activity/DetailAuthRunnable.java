/*
 * Deferred task that builds a new AuthenticationPresenter for the detail activity and checks
 * authentication against the activity's current userAuthentication flag, reporting through
 * EditAuthCallback.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;

/**
 * 校验auth
 */
final class DetailAuthRunnable implements Runnable {

    final EvaluateDetailActivity activity;

    DetailAuthRunnable(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        new AuthenticationPresenter(activity, new EditAuthCallback(activity))
                .checkAuthentication(activity.userAuthentication);
    }
}
