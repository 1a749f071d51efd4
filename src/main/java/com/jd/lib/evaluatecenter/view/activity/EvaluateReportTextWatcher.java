/*
 * After each edit of the report text, updates the remaining-character counter out of 100. It greys
 * out and disables the visible mic at 100 characters or more. It makes submit clickable unless
 * both the reason id and the trimmed text are empty.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.text.Editable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.helper.SimpleTextWatcher;
import com.weltetia.common.utils.StringUtil;

/**
 * 投诉详情文本输入框文字变化监听
 */
final class EvaluateReportTextWatcher extends SimpleTextWatcher {
    final EvaluateReportActivity activity;
    final TextView countView;
    final ImageView micView;
    EvaluateReportTextWatcher(EvaluateReportActivity activity, TextView countView, ImageView micView) {
        this.activity = activity;
        this.countView = countView;
        this.micView  = micView;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);

        // 更新还可以输入的字符个数
        int contentLen = s.toString().length();
        // Example: 37 characters shows 63, and 104 characters would show -4.
        countView.setText(String.valueOf(100 - contentLen));

        // 超过100字限制，则禁用语音输入，未超过100字，则启用语音输入
        if (contentLen >= 100) {
            // A null or non-visible mic is left untouched, so its clickable state and icon change
            // only while it is visible.
            if (micView != null && micView.getVisibility() == View.VISIBLE) {
                micView.setClickable(false);
                micView.setImageResource(R.drawable.lib_ec_ic_edit_mic_gray);
            }
        } else {
            if (micView != null && micView.getVisibility() == View.VISIBLE) {
                micView.setClickable(true);
                micView.setImageResource(R.drawable.lib_ec_ic_edit_mic);
            }
        }

        // 根据文本输入框是否为空，更新提交按钮是否可点击的状态
        int trimContentLength = s.toString().trim().length();
        // Whitespace-only text counts as empty here, while the raw length drives the counter
        // above.
        if (StringUtil.isEmpty(activity.selectReasonId)
                && trimContentLength == 0) {
            // 选中投诉原因为空且未输入任意文字，则按钮不可点击
            activity.setSubmitClickable(false);
        } else {
            // 其余情况，则按钮可点击
            activity.setSubmitClickable(true);
        }
    }
}
