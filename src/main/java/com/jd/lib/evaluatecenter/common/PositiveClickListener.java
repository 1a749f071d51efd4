/*
 * Handles the positive button of the upload-failure dialog. It dismisses helper.uploadPicDialog,
 * then calls onLeftClick on a listener that must be non-null.
 */
package com.jd.lib.evaluatecenter.common;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.DialogClickListener;

final class PositiveClickListener implements View.OnClickListener {
    final DialogHelper helper;

    final DialogClickListener listener;

    PositiveClickListener(DialogHelper helper, DialogClickListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.dismissDialog(helper.uploadPicDialog);
        listener.onLeftClick(); // 保存
    }
}
