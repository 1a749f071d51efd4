/*
 * Inserts recognised voice text into the QA input and adds to the view's inputCount, counting at
 * most up to 100 characters in total.
 */
package com.jd.lib.evaluatecenter.view;

import android.text.TextUtils;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.weltetia.app.mall.voice.JDVoiceInputListener;

final class QaVoiceInputListener implements JDVoiceInputListener {
    final JdSuccessQaView view;

    QaVoiceInputListener(JdSuccessQaView view) {
        this.view = view;
    }

    @Override
    public void onResult(String result, boolean isLast) {
        if (!TextUtils.isEmpty(result)) {
            int totalLen = result.length() + view.inputView.getText().length();
            // Below the cap the whole result counts; otherwise only the room left counts. For
            // example, with 90 characters typed and a 15-character result, 100 minus 90 adds 10.
            if (totalLen < 100) {
                view.inputCount = view.inputCount + result.length();
            } else {
                view.inputCount = view.inputCount + 100 - view.inputView.getText().length();
            }
            EvaluateUtils.insertText(view.inputView, result);
        }
    }

    @Override
    public void onVoiceInputCreate() {
    }

    @Override
    public void onVoiceInputDestroy() {
    }
}
