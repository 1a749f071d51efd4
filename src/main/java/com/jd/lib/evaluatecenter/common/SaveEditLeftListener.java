/*
 * Handles the positive button of the save-edit dialog. It dismisses helper.saveEditDialog, then
 * reports onLeftClick to a listener that must be non-null.
 */
package com.jd.lib.evaluatecenter.common;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.DialogClickListener;

final class SaveEditLeftListener implements View.OnClickListener {
    final DialogHelper helper;

    final DialogClickListener listener;

    SaveEditLeftListener(DialogHelper helper, DialogClickListener listener) {
        this.helper = helper;
        this.listener = listener;
    }

    @Override
    public final void onClick(View v) {
        DialogHelper.dismissDialog(helper.saveEditDialog);
        listener.onLeftClick();
    }
}
