/*
 * On click, asks the reply view's context to open the officer dialog; contexts that don't
 * implement ReportActionListener make the click a no-op.
 */
package com.jd.lib.evaluatecenter.view;

import android.view.View;

import com.jd.lib.evaluatecenter.helper.ReportActionListener;

final class ReplyOfficerClickListener implements View.OnClickListener {
    final ReplyItemView view;

    ReplyOfficerClickListener(ReplyItemView replyItemView) {
        this.view = replyItemView;
    }

    @Override
    public void onClick(View v) {
        if (view.context instanceof ReportActionListener) {
            ((ReportActionListener) view.context).onClickOfficerDialog();
        }
    }
}
