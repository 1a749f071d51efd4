/*
 * One slot per request: the reason list and the submit result are each held until the next reply
 * of that request replaces them, and read back as null before any reply.
 */
package com.jd.lib.evaluatecenter.engine.db;

import com.jd.lib.evaluatecenter.engine.entity.ReportReasonEntity;
import com.jd.lib.evaluatecenter.engine.entity.ReportSubmitResult;

/**
 * The report page's last replies in memory.
 */
public class EvaluateReportDB {
    private ReportReasonEntity reportReasonEntity;
    /**
     * Independent of reportReasonEntity; setting one never clears the other.
     */
    private ReportSubmitResult reportSubmitResult;

    public ReportReasonEntity getReportReasonEntity() {
        return reportReasonEntity;
    }

    public void setReportReasonEntity(ReportReasonEntity reportReasonEntity) {
        this.reportReasonEntity = reportReasonEntity;
    }

    public ReportSubmitResult getReportSubmitResult() {
        return reportSubmitResult;
    }

    public void setReportSubmitResult(ReportSubmitResult reportSubmitResult) {
        this.reportSubmitResult = reportSubmitResult;
    }
}
