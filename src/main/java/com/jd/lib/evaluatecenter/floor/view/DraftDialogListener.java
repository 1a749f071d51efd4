/*
 * Button handler for the draft prompt. The left button closes the page without saving. The right
 * button saves the current data as a draft, keyed by order, product and scene type, logs the
 * click, then closes.
 */
package com.jd.lib.evaluatecenter.floor.view;

import com.jd.lib.evaluatecenter.floor.util.CommentFloorDraftHelper;
import com.jd.lib.evaluatecenter.helper.DialogClickListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

class DraftDialogListener implements DialogClickListener {

    final CommentFloorActivity activity;

    DraftDialogListener(CommentFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.finish();
    }

    @Override
    public void onRightClick() {
        //点击“保存”，保存草稿
        if (activity.getData() != null && activity.getPresenter() != null) {
            // If there is no data or no presenter, the save is skipped, but the click is still
            // logged and the page still closes.
            CommentFloorDraftHelper.saveDraft(activity.getPresenter().getOrderId(), activity.getPresenter().getProductId(), activity.getData(), activity.getPresenter().getCommentSceneType());
        }
        MtaTracker.sendClick(activity, "Evaluate_NewCommentEdit", "CommentsShare_SaveEdited");
        activity.finish();
    }

}
