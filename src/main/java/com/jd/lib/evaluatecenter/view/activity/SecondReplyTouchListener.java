package com.jd.lib.evaluatecenter.view.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * On a finger move, asks the reply input to hide the keyboard. Returns false so the view still
 * handles the touch.
 */
final class SecondReplyTouchListener implements View.OnTouchListener {
    final SecondReplyActivity activity;

    SecondReplyTouchListener(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            if (activity.detailReplyInput != null) {
                activity.detailReplyInput.hideKeyboard(v);
            }
        }
        return false;
    }
}
