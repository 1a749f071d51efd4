/*
 * Completion callback that finishes the given activity, and does nothing if it is null.
 * showErrorDialog passes one so that closing the error dialog also ends the screen.
 */
package com.jd.lib.evaluatecenter.common;

import com.jd.lib.evaluatecenter.helper.CompletionCallback;
import com.weltetia.common.BaseActivity;

final class ActivityFinishCallback implements CompletionCallback {
    final DialogHelper helper;
    final BaseActivity activity;

    ActivityFinishCallback(DialogHelper helper, BaseActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        if (activity != null) {
            activity.finish();
        }
    }
}
