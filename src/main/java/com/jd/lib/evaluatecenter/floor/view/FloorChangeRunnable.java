/*
 * Posted task that asks the activity's floor adapter to refresh the view for one floor entity.
 */
package com.jd.lib.evaluatecenter.floor.view;

import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;

class FloorChangeRunnable implements Runnable {

    final CommentFloorActivity activity;
    final BaseCommentFloorEntity bean;

    FloorChangeRunnable(CommentFloorActivity activity, BaseCommentFloorEntity bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        // The adapter may not exist yet when the task runs, so the refresh is skipped then.
        if (activity.commentFloorAdapter != null) {
            activity.commentFloorAdapter.notifyFloorDataChanged(bean);
        }
    }

}
