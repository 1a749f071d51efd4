/*
 * Handles the back button. It logs a click event tagged with the page tag of the presenter's
 * comment scene type, then leaves the exit decision to the activity's onActivityBack.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.MtaTracker;

class BackClickListener implements View.OnClickListener {

    final CommentFloorActivity activity;

    BackClickListener(CommentFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MtaTracker.sendClickFull(activity, "Evaluate_NewCommentEdit", MtaTracker.getPageTag(activity.getPresenter().getCommentSceneType()),
                "CommentsShare_NewGoBack", "");
        //评价页面数据修改判断
        activity.onActivityBack();
    }

}
