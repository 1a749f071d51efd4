/*
 * Touch listener for the reply input. On finger down it may reset the reply target, then forwards
 * the touch to a click listener.
 */
package com.jd.lib.evaluatecenter.view;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.jd.lib.evaluatecenter.view.activity.EvaluateDetailActivity;

final class ReplyInputTouchListener implements View.OnTouchListener {
    final DetailReplyInput input;
    final View.OnClickListener listener;

    ReplyInputTouchListener(DetailReplyInput self, View.OnClickListener listener) {
        input = self;
        this.listener = listener;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // The reply target is cleared only on the detail activity, and only when the
                // keyboard is hidden and nothing has been typed, so a half-written reply keeps its
                // target.
                if (input.context instanceof EvaluateDetailActivity
                        && !input.isKeyboardShown()
                        && TextUtils.isEmpty(input.getInputText())) {
                    input.clearReplyTarget();
                }
                if (listener != null) {
                    listener.onClick(v);
                }
                break;
            }
        }
        // Returning false leaves the touch to the view's own handling after the callbacks above.
        return false;
    }
}
