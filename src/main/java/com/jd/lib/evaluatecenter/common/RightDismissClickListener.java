/*
 * Handles the positive button of the video-missing dialog. It dismisses
 * helper.videoNotExistDialog, then calls onRightClick only if a listener was supplied, so
 * showVideoNotExistDialog accepts a null listener.
 */
package com.jd.lib.evaluatecenter.common;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.DialogClickListener;

final class RightDismissClickListener implements View.OnClickListener {
    final DialogHelper helper;

    final DialogClickListener listener;

    RightDismissClickListener(DialogHelper helper, DialogClickListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.dismissDialog(helper.videoNotExistDialog);
        if (listener != null) {
            listener.onRightClick();
        }
    }
}
