package com.jd.lib.evaluatecenter.view;

import android.view.KeyEvent;
import android.view.View;

final class ReplyInputKeyListener implements View.OnKeyListener {
    final DetailReplyInput input;

    ReplyInputKeyListener(DetailReplyInput self) {
        input = self;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent e) {
        // Back is consumed while the keyboard is shown and passed to hideKeyboard; other keys pass
        // through.
        if (keyCode == KeyEvent.KEYCODE_BACK && input.isKeyboardShown()) {
            input.hideKeyboard(v);
            return true;
        }
        return false;
    }
}
