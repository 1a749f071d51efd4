/*
 * Handles the positive button of the confirm dialog. It dismisses the dialog held in
 * helper.loginBindDialog at click time, then reports onLeftClick to a listener that must be
 * non-null.
 */
package com.jd.lib.evaluatecenter.common;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.DialogClickListener;

final class ConfirmLeftListener implements View.OnClickListener {
    final DialogHelper helper;

    final DialogClickListener listener;

    ConfirmLeftListener(DialogHelper helper, DialogClickListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.dismissDialog(helper.loginBindDialog);
        listener.onLeftClick();
    }
}
