/*
 * Confirm button of the delete dialog in EditMediaPreviewActivity. It removes the item at the
 * activity's postion from data and refreshes the adapter. If the list becomes empty, the activity
 * finishes with RESULT_OK and the empty list under extra_img_uri_list_delete. Otherwise the
 * position and indicator are updated, and the "yes" click is reported.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.weltetia.common.widget.photo.PhotoUtils;

final class EditMediaDeleteConfirmListener implements View.OnClickListener {

    final EditMediaPreviewActivity activity;

    EditMediaDeleteConfirmListener(EditMediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (EvaluateUtils.isRapidClick()) {
            return;
        }
        activity.deleteDialog.dismiss();
        activity.data.remove(activity.postion);
        activity.adapter.notifyDataSetChanged();
        if (activity.data.size() == 0) {
            Intent data = new Intent();
            data.putParcelableArrayListExtra("extra_img_uri_list_delete", activity.data);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
            activity.overridePendingTransition(0, 0);
        } else {
            // The position is re-read from the ViewPager after notifyDataSetChanged instead of
            // being reused, since removing an item can change which page the pager shows.
            activity.postion = activity.viewPager.getCurrentItem();
            activity.updateIndicator(activity.postion);
            PhotoUtils.sendComonData(activity.getBaseContext(), "photo_detail_delect_dialog_yes", 3);
        }
    }
}
