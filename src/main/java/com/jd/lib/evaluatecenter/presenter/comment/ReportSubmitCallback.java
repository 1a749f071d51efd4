/*
 * Records the parsed result of a report submission in the ReportPresenter's data and posts
 * EVALUATE_REPORT_SUBMIT_SUCCESS. On error it clears the result and posts
 * EVALUATE_REPORT_SUBMIT_FAILED.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import com.jd.lib.evaluatecenter.common.EvaluateDataParser;
import com.jd.lib.evaluatecenter.common.EvaluateEvent;
import com.jd.lib.evaluatecenter.helper.SimpleHttpListener;
import com.weltetia.jdsdk.network.toolbox.HttpError;
import com.weltetia.jdsdk.network.toolbox.HttpResponse;

import de.greenrobot.event.EventBus;

final class ReportSubmitCallback extends SimpleHttpListener{
    final ReportPresenter presenter;
    ReportSubmitCallback(ReportPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onEnd(HttpResponse response) {
        presenter.getData().setReportSubmitResult(EvaluateDataParser.parseReportSubmitResult(response.getFastJsonObject()));
        // The success event is posted whenever a response arrives, whatever the parsed result
        // holds.
        EventBus.getDefault().post(new EvaluateEvent("EVALUATE_REPORT_SUBMIT_SUCCESS"));
    }

    @Override
    public void onError(HttpError error) {
        // Clearing the result stops a subscriber from reading an earlier submission's result after
        // this one fails.
        presenter.getData().setReportSubmitResult(null);
        EventBus.getDefault().post(new EvaluateEvent("EVALUATE_REPORT_SUBMIT_FAILED"));
    }
}
