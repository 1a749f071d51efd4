/*
 * Posted runnable that shows the speech panel and starts voice input through startJDVoiceInput. If
 * the speech layout is null, it does nothing.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.weltetia.sdk.oklog.OKLog;

final class CustomEditSpeechTask implements Runnable {
    final CustomEditActivity activity;

    CustomEditSpeechTask(CustomEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.speechLayout != null) {
            if (OKLog.D) {
                OKLog.d("CustomEditActivity", "Visible:" + 354);
            }
            activity.speechLayout.setVisibility(View.VISIBLE);
            activity.startJDVoiceInput();
        }
    }
}
