/*
 * Button handler for the save-or-submit prompt. The left button submits every floor with the flag
 * set to true. The right button saves a draft keyed by order, product and scene type, logs the
 * click, then closes the page.
 */
package com.jd.lib.evaluatecenter.floor.view;

import com.jd.lib.evaluatecenter.floor.util.CommentFloorDraftHelper;
import com.jd.lib.evaluatecenter.helper.DialogClickListener;
import com.jd.lib.evaluatecenter.helper.MtaTracker;

class SaveDraftDialogListener implements DialogClickListener {

    final CommentFloorActivity activity;

    SaveDraftDialogListener(CommentFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        // SubmitClickListener and the submit dialogs pass false here, so true marks this path as
        // coming from the prompt.
        activity.getPresenter().submitAllFloor(activity.getData(), true);
    }

    @Override
    public void onRightClick() {
        //点击“保存”，保存草稿
        if (activity.getData() != null && activity.getPresenter() != null) {
            // If there is no data or no presenter, the save is skipped, but the page still closes.
            CommentFloorDraftHelper.saveDraft(activity.getPresenter().getOrderId(), activity.getPresenter().getProductId(), activity.getData(), activity.getPresenter().getCommentSceneType());
        }
        MtaTracker.sendClick(activity, "Evaluate_NewCommentEdit", "CommentsShare_SaveEdited");
        activity.finish();
    }

}
