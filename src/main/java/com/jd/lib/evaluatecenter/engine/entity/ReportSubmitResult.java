/*
 * The code and message sit in the nested Result, so readers must check result for null first.
 */
package com.jd.lib.evaluatecenter.engine.entity;

/**
 * The submitReportDetail reply.
 */
public class ReportSubmitResult {
    public Result result;

    public static class Result {
        public String resultCode;
        public String resultMessage;
    }
}
