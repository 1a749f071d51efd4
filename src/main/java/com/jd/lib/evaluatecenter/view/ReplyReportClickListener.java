/*
 * Handles the report action in a reply popup. It first toggles the popup when one is given. Then,
 * if the context implements ReportActionListener, it either shows a toast when selfFlag is "1" or
 * forwards reportId with the type "4".
 */
package com.jd.lib.evaluatecenter.view;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.helper.ReportActionListener;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

final class ReplyReportClickListener implements View.OnClickListener {
    final ReplyItemView view;
    final ReplyPopupWindow callback;
    final String selfFlag;
    final String reportId;


    ReplyReportClickListener(ReplyItemView replyItemView, ReplyPopupWindow callback, String selfFlag, String reportId) {
        this.view = replyItemView;
        this.callback = callback;
        this.selfFlag = selfFlag;
        this.reportId = reportId;
    }

    @Override
    public void onClick(View v) {
        // The popup is toggled even when the context cannot handle reports.
        if (callback != null) {
            callback.togglePopup();
        }
        if (view.context instanceof ReportActionListener) {
            // Only the exact string "1" blocks the report; null or any other value goes on to
            // onClickReport.
            if (TextUtils.equals("1", selfFlag)) {
                ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_not_report_self));
            } else {
                ((ReportActionListener) view.context).onClickReport(reportId, "4");
            }
        }
    }
}
