/*
 * Opens the evaluation report screen for one comment, passing the comment id and report type as
 * the commentId and report_type extras. As a Runnable, it can be handed off and started later on
 * the given activity.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;

import com.weltetia.common.BaseActivity;

final class ReportOpenTask implements Runnable {
    final BaseActivity activity;
    final String commentId;
    final String reportType;

    ReportOpenTask(BaseActivity activity, String commentId, String reportType) {
        this.activity = activity;
        this.commentId = commentId;
        this.reportType = reportType;
    }

    @Override
    public final void run() {
        Intent errorIntent = new Intent(activity, EvaluateReportActivity.class);
        errorIntent.putExtra("commentId", commentId);
        errorIntent.putExtra("report_type", reportType);
        activity.startActivity(errorIntent);
    }
}
