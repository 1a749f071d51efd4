/*
 * Handles the negative button of the bind-phone dialog. It first dismisses the exact dialog
 * instance it was built with, then reports onRightClick.
 */
package com.jd.lib.evaluatecenter.common;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.DialogClickListener;
import com.weltetia.common.ui.JDCheckDialog;

final class CheckDialogRightListener implements View.OnClickListener {
    final DialogHelper helper;

    final JDCheckDialog dialog;

    final DialogClickListener listener;

    CheckDialogRightListener(DialogHelper helper, JDCheckDialog dialog, DialogClickListener listener) {
        this.helper = helper;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        // The dialog is dismissed before the listener runs, and the listener must be non-null
        // because it is called unchecked.
        DialogHelper.dismissDialog(dialog);
        listener.onRightClick();
    }
}
