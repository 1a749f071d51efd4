/*
 * Click handler for the report entry of a reply popup. It first toggles the popup, which closes it
 * when it is showing, then either refuses with a toast or asks the context to report.
 */
package com.jd.lib.evaluatecenter.view;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.helper.ReportActionListener;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

final class ReportClickListener implements View.OnClickListener {
    final SecondReplyView replyView;
    final ReplyPopupWindow popup;
    final String reportSelfFlag;
    final String reportId;

    ReportClickListener(SecondReplyView self, ReplyPopupWindow pop, String flag, String id) {
        replyView = self;
        popup = pop;
        reportSelfFlag = flag;
        reportId = id;
    }

    @Override
    public final void onClick(View view) {
        if (popup != null) {
            popup.togglePopup();
        }
        // When the context is not a ReportActionListener, only the popup toggle happens.
        if (replyView.context instanceof ReportActionListener) {
            // A reportSelfFlag of "1" shows the not-report-self toast. Any other value, including
            // null, calls onClickReport with the stored id and "5".
            if (TextUtils.equals("1", reportSelfFlag)) {
                ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_not_report_self));
            } else {
                ((ReportActionListener) replyView.context).onClickReport(reportId, "5");
            }
        }
    }
}
