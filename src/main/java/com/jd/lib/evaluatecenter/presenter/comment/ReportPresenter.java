/*
 * Starts the two report requests: loading the reasons for a report type, and submitting a report.
 * Each request gets its own callback, which writes into the EvaluateReportDB held here and then
 * posts an event. The context given at construction is used for both requests.
 */
package com.jd.lib.evaluatecenter.presenter.comment;

import android.content.Context;

import com.jd.lib.evaluatecenter.engine.db.EvaluateReportDB;

/**
 * 评价举报
 */
public final class ReportPresenter extends EvaluateApi{
    private Context context;
    /**
     * Report callbacks write their results here through getData.
     */
    private EvaluateReportDB reportDb;
    public ReportPresenter(Context context) {
        this.context = context;
        reportDb = new EvaluateReportDB();
    }

    /**
     * There is no state to reset, and cancleIO is also empty, so this presenter never cancels a
     * request it has started.
     */
    @Override
    public void clearState(int preState) {}

    public EvaluateReportDB getData() {
        return reportDb;
    }

    @Override
    public void cancleIO() {

    }

    public void loadReportReasons(String reportType){
        // A new callback is made per call, and each one writes into the same reportDb, so the last
        // response to arrive wins.
        getReportReasonList(context,reportType,new ReportReasonCallback(this));
    }

    public void submitReport(String reasonId, String content,String reportType,String orderId){
        submitReportDetail(context,reasonId,content,reportType,orderId,new ReportSubmitCallback(this));
    }
}
