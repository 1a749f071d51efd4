/*
 * Back click handler that forwards to the activity's onTitleBack, leaving all back behaviour to
 * that method.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

/**
 * 返回键点击监听
 */
final class EvaluationOfficerBackClickListener implements View.OnClickListener {
    final EvaluationOfficerActivity activity;
    EvaluationOfficerBackClickListener(EvaluationOfficerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onTitleBack();
    }
}
