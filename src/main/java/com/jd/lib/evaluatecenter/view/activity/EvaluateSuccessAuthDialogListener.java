/*
 * Buttons for the phone-binding dialog: the left button does nothing, and the right one opens
 * authentication.bindPhoneUrl as a web page from the success activity.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.helper.DialogClickListener;

/**
 * 用于点击去绑定手机链接的dialog监听器
 */
final class EvaluateSuccessAuthDialogListener implements DialogClickListener {
    final EvaluateSuccessActivity activity;
    /**
     * Supplies the URL that is read at click time, so it must be non-null when the right button is
     * pressed.
     */
    final UserAuthentication authentication;
    EvaluateSuccessAuthDialogListener(EvaluateSuccessActivity activity, UserAuthentication authentication) {
        this.activity = activity;
        this.authentication = authentication;
    }


    @Override
    public void onLeftClick() {}

    @Override
    public void onRightClick() {
        JumpUtils.startWebPage(activity, authentication.bindPhoneUrl);
    }
}
