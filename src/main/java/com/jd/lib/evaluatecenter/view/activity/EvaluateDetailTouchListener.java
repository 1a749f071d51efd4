/*
 * Touch listener that asks the reply input, when it exists, to hide the keyboard on every move
 * event.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸监听：滑动时通知回复输入框隐藏
 */
final class EvaluateDetailTouchListener implements View.OnTouchListener {
    final EvaluateDetailActivity activity;

    EvaluateDetailTouchListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (activity.detailReplyInput != null) {
                activity.detailReplyInput.hideKeyboard(v);
            }
        }
        // Returning false leaves the event unconsumed, so the touched view still handles the move
        // normally.
        return false;
    }
}
