/*
 * Handles the ok dialog's button. It dismisses helper.okDialog, then finishes the activity, which
 * showOkDialog has already checked is non-null.
 */
package com.jd.lib.evaluatecenter.common;

import android.view.View;

import com.weltetia.common.BaseActivity;

final class FinishActivityClickListener implements View.OnClickListener {
    final DialogHelper helper;

    final BaseActivity activity;

    FinishActivityClickListener(DialogHelper helper, BaseActivity activity) {
        this.helper = helper;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.dismissDialog(helper.okDialog);
        activity.finish();
    }
}
