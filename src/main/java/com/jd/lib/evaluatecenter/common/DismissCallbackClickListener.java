/*
 * Handles the look button of the avatar officer dialog. It dismisses whatever helper.officerDialog
 * holds at click time, then runs the callback only when it is non-null.
 */
package com.jd.lib.evaluatecenter.common;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.CompletionCallback;

final class DismissCallbackClickListener implements View.OnClickListener {
    final DialogHelper helper;

    final CompletionCallback callback;

    DismissCallbackClickListener(DialogHelper helper, CompletionCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.dismissDialog(helper.officerDialog);
        if (callback != null) {
            callback.onComplete();
        }
    }
}
