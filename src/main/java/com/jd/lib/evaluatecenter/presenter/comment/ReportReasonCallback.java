/*
 * Stores the parsed report reasons in the ReportPresenter's EvaluateReportDB and posts
 * EVALUATE_REPORT_GET. On error it stores null and posts the same event. A subscriber therefore
 * detects a failed load by a null reason entity after the event.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class ReportReasonCallback extends SimpleHttpListener{
    final ReportPresenter presenter;
    ReportReasonCallback(ReportPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onEnd(HttpResponse response) {
        presenter.getData().setReportReasonEntity(EvaluateDataParser.parseReportReason(response.getFastJsonObject()));
        EventBus.getDefault().post(new EvaluateEvent("EVALUATE_REPORT_GET"));
    }

    @Override
    public void onError(HttpError error) {
        presenter.getData().setReportReasonEntity(null);
        EventBus.getDefault().post(new EvaluateEvent("EVALUATE_REPORT_GET"));
    }
}
