/*
 * Button handler for the bind-phone dialog. The left button does nothing; the right button opens
 * userAuthentication.bindPhoneUrl as a web page through JumpUtils.
 */
package com.jd.lib.evaluatecenter.floor.view;

import com.jd.lib.evaluatecenter.common.JumpUtils;
import com.jd.lib.evaluatecenter.engine.entity.UserAuthentication;
import com.jd.lib.evaluatecenter.helper.DialogClickListener;

class BindPhoneDialogListener implements DialogClickListener {

    final CommentFloorActivity activity;
    final UserAuthentication userAuthentication;

    BindPhoneDialogListener(CommentFloorActivity activity, UserAuthentication userAuthentication) {
        this.activity = activity;
        this.userAuthentication = userAuthentication;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        // The URL comes from the UserAuthentication passed in at construction, not from the
        // activity.
        JumpUtils.startWebPage(activity, userAuthentication.bindPhoneUrl);
    }

}
