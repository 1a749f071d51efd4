/*
 * Title back button of EvaluateCenterMainActivity: it records the back click through MtaTracker
 * before handing navigation to onTitleBack. Because of this order, the event is sent even if that
 * call finishes the activity.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.MtaTracker;

final class EvaluateCenterBackListener implements View.OnClickListener {

    final EvaluateCenterMainActivity activity;

    EvaluateCenterBackListener(EvaluateCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        MtaTracker.sendClick(activity, "Evaluate_NewCommentCenter", "CommentsShare_CenterBack");
        activity.onTitleBack();
    }
}
