/*
 * Builds and shows the error dialog that DialogHelper.showErrorDialog posts to the activity. Back
 * and outside touch cannot dismiss it, so its left button is the only way out. That button's
 * DialogCloseClickListener dismisses the dialog and then runs callback.
 */
package com.jd.lib.evaluatecenter.common;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.helper.CompletionCallback;
import com.weltetia.common.BaseActivity;
import com.weltetia.common.ui.JDDialog;
import com.weltetia.common.ui.JDDialogFactory;

final class ShowDialogRunnable implements Runnable {
    final DialogHelper helper;

    final String message;

    final BaseActivity activity;

    final int messageResId;

    final CompletionCallback callback;

    ShowDialogRunnable(DialogHelper helper, String message, BaseActivity activity, int messageResId, CompletionCallback callback) {
        this.helper = helper;
        this.message = message;
        this.activity = activity;
        this.messageResId = messageResId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        JDDialog showErrorDialog;
        // A null or empty message falls back to the text of messageResId; otherwise the resource
        // id is ignored.
        if (TextUtils.isEmpty(message)) {
            showErrorDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(activity,
                    activity.getString(messageResId), activity.getString(R.string.lib_ec_dialog_ok), 3);
        } else {
            showErrorDialog = JDDialogFactory.getInstance().createJdDialogWithStyle1_redbg(activity,
                    message, activity.getString(R.string.lib_ec_dialog_ok), 3);
        }
        showErrorDialog.setCanceledOnTouchOutside(false);
        showErrorDialog.setCancelable(false);
        // The listener keeps this runnable so it can reach callback after the dialog is dismissed.
        showErrorDialog.setOnLeftButtonClickListener(new DialogCloseClickListener(this, showErrorDialog));
        showErrorDialog.show();
    }
}
