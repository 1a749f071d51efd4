/*
 * Handles the left button of the error dialog built by ShowDialogRunnable. It dismisses that
 * dialog, then runs the runnable's callback, which is called unchecked.
 */
package com.jd.lib.evaluatecenter.common;

import android.view.View;

import com.weltetia.common.ui.JDDialog;

final class DialogCloseClickListener implements View.OnClickListener {
    final ShowDialogRunnable owner;

    final JDDialog dialog;

    DialogCloseClickListener(ShowDialogRunnable owner, JDDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.dismissDialog(dialog);
        owner.callback.onComplete();
    }
}
