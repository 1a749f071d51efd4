/*
 * Click handler for the report page's mic button. It logs the click and shows a toast when there
 * is no network. Otherwise it shows the blank overlay and, unless the click is rapid, starts voice
 * input 100 ms later through EvaluateReportVoiceStartRunnable.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;
import android.widget.ImageView;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

/**
 * 语音输入点击监听
 */
final class EvaluateReportMicClickListener implements View.OnClickListener {
    final EvaluateReportActivity activity;
    final ImageView micView;

    EvaluateReportMicClickListener(EvaluateReportActivity activity, ImageView micView) {
        this.activity = activity;
        this.micView = micView;
    }

    @Override
    public void onClick(View v) {
        JDMtaUtils.onClickWithPageId(activity, "CommentsShare_ReportMic", EvaluateReportActivity.class.getName(), "Evaluate_Report");

        if (!EvaluateUtils.isNetworkAvailable()) {
            // 没有网络时添加提示
            ToastUtils.showToastInCenter(activity.getString(R.string.lib_ec_voice_network_request_failed_toast));
        } else {
            // 有网络才显示遮罩布局
            activity.blank.setVisibility(View.VISIBLE);
            // When isRapidClick reports true, the overlay stays visible but no voice start is
            // scheduled.
            if (!EvaluateUtils.isRapidClick()) {
                // 延迟启动语音输入
                activity.blank.setVisibility(View.VISIBLE);
                micView.postDelayed(new EvaluateReportVoiceStartRunnable(this), 100);
            }
        }
    }
}
