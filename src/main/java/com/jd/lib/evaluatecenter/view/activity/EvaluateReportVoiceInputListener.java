/*
 * Receives the voice input lifecycle for the report page, and every callback returns early once
 * the activity is destroyed. On creation it focuses the content field while hiding the keyboard.
 * On destruction it hides the blank overlay and refocuses focusView. Non-final results are
 * inserted into the content field.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.weltetia.app.mall.voice.JDVoiceInputListener;

/**
 * 语音输入监听
 */
final class EvaluateReportVoiceInputListener implements JDVoiceInputListener {
    final EvaluateReportActivity activity;
    final TextView focusView;

    EvaluateReportVoiceInputListener(EvaluateReportActivity activity, TextView focusView) {
        this.activity = activity;
        this.focusView = focusView;
    }

    @Override
    public void onVoiceInputCreate() {
        if (activity.isDestroy) {
            return;
        }
        if (activity.content != null) {
            // 获取焦点
            EvaluateUtils.focusViewHideKeyboard(activity, activity.content, activity.tempTitle);
        }
    }

    @Override
    public void onVoiceInputDestroy() {
        if (activity.isDestroy) {
            return;
        }

        // Hiding blank here undoes the overlay that the mic click listener showed.
        if (activity.blank != null) {
            activity.blank.setVisibility(View.GONE);
        }

        //获取焦点
        if (focusView != null) {
            focusView.requestFocus();
        }
    }

    @Override
    public void onResult(String text, boolean isFinal) {
        // Final results are skipped, so only partial results reach the text; empty text is ignored
        // as well.
        if (activity.isDestroy || isFinal) {
            return;
        }
        if (activity.content != null && !TextUtils.isEmpty(text)) {
            EvaluateUtils.insertText(activity.content, text);
        }
    }
}
