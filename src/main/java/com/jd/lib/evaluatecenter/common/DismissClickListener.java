/*
 * Handles the close area of the avatar officer dialog. It dismisses helper.officerDialog and
 * notifies nobody.
 */
package com.jd.lib.evaluatecenter.common;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final DialogHelper helper;

    DismissClickListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.dismissDialog(helper.officerDialog);
    }
}
