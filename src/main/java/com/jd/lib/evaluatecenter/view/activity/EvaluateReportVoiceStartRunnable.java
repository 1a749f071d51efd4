/*
 * Posted by EvaluateReportMicClickListener; it reaches the activity through that listener, starts
 * voice input, and then calls scrollByActivity on the same activity.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.weltetia.common.deeplinkhelper.DeepLinkVoiceHelper;

//启动语音输入并滚动页面
final class EvaluateReportVoiceStartRunnable implements Runnable {
    final EvaluateReportMicClickListener listener;
    EvaluateReportVoiceStartRunnable(EvaluateReportMicClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void run() {
        DeepLinkVoiceHelper.start(listener.activity);
        listener.activity.scrollByActivity();
    }
}
