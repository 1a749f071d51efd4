/*
 * Held by EvaluateReportDB. voiceSwitch is a string, and reasonList stays null until filled.
 */
package com.jd.lib.evaluatecenter.engine.entity;

import java.util.ArrayList;

/**
 * The getReportReasonList reply: the reasons, the input hint and the voice input switch.
 */
public class ReportReasonEntity {
    public String inputText;
    public String voiceSwitch;
    public ArrayList<ReportInfo> reasonList;
}
