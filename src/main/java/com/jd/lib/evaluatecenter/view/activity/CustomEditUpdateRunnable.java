/*
 * Posted task for the custom edit screen. When the comment box exists, it resizes the edit
 * container first and then updates the send button state from the current text length.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.text.Editable;

/**
 * 更新按钮状态及edittext高度
 */
final class CustomEditUpdateRunnable implements Runnable {

    final CustomEditActivity activity;

    CustomEditUpdateRunnable(CustomEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.commentEditText != null) {
            activity.changeEditContainerHeight();

            Editable e = activity.commentEditText.getText();
            int len = e.length();
            activity.changeSendStatus(len);
        }
    }
}
