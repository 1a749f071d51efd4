/*
 * Handles a tap on the report control of an evaluation detail. If the comment belongs to the
 * current user, it shows a centered toast refusing the report. Otherwise it asks the activity to
 * report the presenter's comment id. If the activity does not implement ReportActionListener, the
 * tap does nothing, not even the toast.
 */
package com.jd.lib.evaluatecenter.presenter.adapter;

import android.text.TextUtils;
import android.view.View;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.engine.entity.detail.DetailProductAttribute;
import com.jd.lib.evaluatecenter.helper.ReportActionListener;
import com.weltetia.common.utils.StringUtil;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * 举报评价，不能举报自己的评价
 */
final class ReportClickListener implements View.OnClickListener {
    final DetailProductAttribute productAttribute;
    final EvaluateDetailAdapter adapter;

    ReportClickListener(EvaluateDetailAdapter evaluateDetailAdapter, DetailProductAttribute detailProductAttribute) {
        this.adapter = evaluateDetailAdapter;
        this.productAttribute = detailProductAttribute;
    }

    @Override
    public void onClick(View v) {
        if (adapter.activity instanceof ReportActionListener) {
            String ownerStatus = productAttribute.ownerStatus;
            // An ownerStatus of exactly "1" marks the user's own comment. Null or any other value
            // lets the report go ahead, with an empty string as the second argument.
            if (TextUtils.equals("1", ownerStatus)) {
                ToastUtils.showToastInCenter(StringUtil.getString(R.string.lib_ec_not_report_self));
            } else {
                ((ReportActionListener) adapter.activity).onClickReport(adapter.presenter.getCommentId(), "");
            }
        }
    }
}
