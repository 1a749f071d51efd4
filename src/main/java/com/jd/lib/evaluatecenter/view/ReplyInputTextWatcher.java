/*
 * Text watcher that, after every change, copies the edit text into the DetailReplyInput's
 * inputText field, once the parent watcher has handled the change.
 */
package com.jd.lib.evaluatecenter.view;

import android.text.Editable;

import com.jd.lib.evaluatecenter.helper.SimpleTextWatcher;

final class ReplyInputTextWatcher extends SimpleTextWatcher {
    final DetailReplyInput input;

    ReplyInputTextWatcher(DetailReplyInput self) {
        super();
        input = self;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        input.inputText = s.toString();
    }
}
