/*
 * Asks the hosting activity to show the officer dialog. It skips rapid repeat taps and acts only
 * when the activity implements ReportActionListener.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.jd.lib.evaluatecenter.helper.ReportActionListener;

final class OfficerDialogClickListener implements View.OnClickListener {

  final EvaluateDetailAdapter adapter;

  OfficerDialogClickListener(EvaluateDetailAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    // Taps that arrive too soon after the previous one are dropped, so the dialog is not requested
    // twice.
    if (EvaluateUtils.isRapidClick()) {
      return;
    }
    if (adapter.activity instanceof ReportActionListener) {
      ((ReportActionListener) adapter.activity).onClickOfficerDialog();
    }
  }
}
