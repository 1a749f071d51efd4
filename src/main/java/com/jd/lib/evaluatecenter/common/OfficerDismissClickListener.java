/*
 * Handles the close area of the typed officer dialog. It dismisses helper.officerDialog without
 * notifying anyone.
 */
package com.jd.lib.evaluatecenter.common;

import android.view.View;

final class OfficerDismissClickListener implements View.OnClickListener {
    final DialogHelper helper;

    OfficerDismissClickListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.dismissDialog(helper.officerDialog);
    }
}
