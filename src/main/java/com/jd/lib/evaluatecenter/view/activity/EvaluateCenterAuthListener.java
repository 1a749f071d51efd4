/*
 * Handles the two buttons of the user-authentication dialog on EvaluateCenterMainActivity. Both
 * buttons record a click through MtaTracker. Only the right button then opens the
 * UserAuthentication's bindPhoneUrl in a web page; the left button just records the cancel.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Context;

import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.helper.DialogClickListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

final class EvaluateCenterAuthListener implements DialogClickListener {

    final EvaluateCenterMainActivity activity;
    final UserAuthentication authentication;

    EvaluateCenterAuthListener(EvaluateCenterMainActivity activity, UserAuthentication authentication) {
        this.activity = activity;
        this.authentication = authentication;
    }

    @Override
    public void onRightClick() {
        MtaTracker.sendClick(activity, "Evaluate_CommentCenter", "CommentsShare_CenterToVerification");
        // The authentication object given at construction supplies the URL, so the page opened
        // always matches the dialog that was shown.
        JumpUtils.startWebPage((Context) activity, authentication.bindPhoneUrl);
    }

    @Override
    public void onLeftClick() {
        MtaTracker.sendClick(activity, "Evaluate_CommentCenter", "CommentsShare_CenterCancel");
    }
}
