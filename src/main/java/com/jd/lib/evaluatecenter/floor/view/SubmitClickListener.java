/*
 * Click listener for the submit button that submits every floor with the flag false.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;

class SubmitClickListener implements View.OnClickListener {

    final CommentFloorActivity activity;

    SubmitClickListener(CommentFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isRapidClick filters quick repeated taps, so one burst of taps sends a single submit.
        if (!EvaluateUtils.isRapidClick()) {
            activity.getPresenter().submitAllFloor(activity.getData(), false);
        }
    }

}
