/*
 * Click listener that asks the reply view's context to open the officer dialog; it does nothing
 * when that context does not implement ReportActionListener.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.ReportActionListener;

final class ReplyOfficerClickListener2 implements View.OnClickListener {
    final SecondReplyView replyView;

    ReplyOfficerClickListener2(SecondReplyView self) {
        replyView = self;
    }

    @Override
    public final void onClick(View view) {
        if (replyView.context instanceof ReportActionListener) {
            ((ReportActionListener) replyView.context).onClickOfficerDialog();
        }
    }
}
