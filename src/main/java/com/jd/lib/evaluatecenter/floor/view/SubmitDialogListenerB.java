/*
 * Dialog handler: the left button submits every floor with the flag false; the right button only
 * redraws the whole floor list.
 */
package com.jd.lib.evaluatecenter.floor.view;

import com.jd.lib.evaluatecenter.helper.DialogClickListener;

class SubmitDialogListenerB implements DialogClickListener {

    final CommentFloorActivity activity;

    SubmitDialogListenerB(CommentFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLeftClick() {
        activity.getPresenter().submitAllFloor(activity.getData(), false);
    }

    @Override
    public void onRightClick() {
        //刷新列表
        if (activity.commentFloorAdapter != null) {
            // The list is not reset, so the user stays on the page with the current data.
            activity.commentFloorAdapter.notifyDataSetChanged();
        }
    }

}
