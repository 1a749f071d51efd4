/*
 * Close button handler: it logs the click, calls sendEventToEvaluateCenter and then
 * sendEventToEvaluateUnite, and only after both finishes the activity.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 关闭点击监听
 */
final class EvaluateSuccessCloseClickListener implements View.OnClickListener {
    final EvaluateSuccessActivity activity;
    EvaluateSuccessCloseClickListener(EvaluateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClick(activity, "CommentsShare_SuccessClose", activity.getClass().getName());
        activity.sendEventToEvaluateCenter();
        activity.sendEventToEvaluateUnite();
        activity.finish();
    }
}
