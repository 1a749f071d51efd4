/*
 * After the real-name check passes, marks the activity's user as authenticated and opens the
 * full-screen editor.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.helper.AuthenticationPresenter;

/**
 * 实名校验通过：记下结果，打开全屏编辑
 */
final class EditAuthCallback implements AuthenticationPresenter.AuthCompletionCallback {
    final EvaluateDetailActivity activity;

    EditAuthCallback(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthFinished() {
        // Set before the null check, so the result is kept even when no reply input exists yet.
        activity.userAuthentication = true;
        if (activity.detailReplyInput != null) {
            activity.gotoCustomEditAct();
        }
    }
}
