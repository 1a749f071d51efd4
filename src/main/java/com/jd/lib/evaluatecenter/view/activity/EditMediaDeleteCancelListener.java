/*
 * Cancel button of the delete-confirmation dialog in EditMediaPreviewActivity: it reports the "no"
 * click through PhotoUtils and dismisses deleteDialog, leaving the media list untouched.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.weltetia.common.widget.photo.PhotoUtils;

final class EditMediaDeleteCancelListener implements View.OnClickListener {

    final EditMediaPreviewActivity activity;

    EditMediaDeleteCancelListener(EditMediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PhotoUtils.sendComonData(activity.getBaseContext(), "photo_detail_delect_dialog_no", 3);
        activity.deleteDialog.dismiss();
    }
}
