/*
 * Handles the negative button of the upload-failure dialog. It dismisses helper.uploadPicDialog,
 * then calls onRightClick on a listener that must be non-null.
 */
package com.jd.lib.evaluatecenter.common;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.DialogClickListener;

final class NegativeClickListener implements View.OnClickListener {
    final DialogHelper helper;

    final DialogClickListener listener;

    NegativeClickListener(DialogHelper helper, DialogClickListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.dismissDialog(helper.uploadPicDialog);
        listener.onRightClick(); // 重试
    }
}
