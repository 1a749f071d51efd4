/*
 * Reacts to reason selection in the report list: it logs the click, stores or clears
 * selectReasonId, and keeps the submit button's clickable state in step with the reason and the
 * typed text.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.presenter.adapter.ReportAdapter2;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * 投诉原因选择监听
 */
final class EvaluateReportReasonSelectListener implements ReportAdapter2.ReportSelectListener {
    final EvaluateReportActivity activity;
    EvaluateReportReasonSelectListener(EvaluateReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReportSelected(boolean isSelect,String reportId) {
        JDMtaUtils.onClickWithPageId(activity, "CommentsShare_ReportOption", EvaluateReportActivity.class.getName(), "Evaluate_Report");
        if (isSelect) {
            // 选择时，记录选择的投诉原因Id
            activity.selectReasonId = reportId;
            // 选择投诉原因，则提交按钮可点击
            activity.setSubmitClickable(true);
        } else {
            // 取消选择投诉原因时，清空记录的投诉原因Id
            activity.selectReasonId = "";
            // Deselecting disables submit only when the trimmed text is also empty; with text
            // present, submit stays clickable, matching the rule in EvaluateReportTextWatcher.
            if (StringUtil.isEmpty(activity.content.getText().toString().trim())) {
                // 取消选择投诉原因到时候，如果输入框也没有输入任何内容，则提交按钮不可点击
                activity.setSubmitClickable(false);
            }
        }
    }
}
