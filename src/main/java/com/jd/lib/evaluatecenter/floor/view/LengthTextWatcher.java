/*
 * Text watcher that passes the comment's current character count and the activity's maxLength to
 * the edit toolbar after each change.
 */
package com.jd.lib.evaluatecenter.floor.view;

import android.text.Editable;

import com.jd.lib.evaluatecenter.helper.SimpleTextWatcher;

class LengthTextWatcher extends SimpleTextWatcher {

    final CommentFloorActivity activity;

    LengthTextWatcher(CommentFloorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        // This counts UTF-16 chars from toString, so one emoji built from a surrogate pair counts
        // as 2.
        int size = s.toString().length();
        activity.changeEditToolbarText(size, activity.maxLength);
    }
}
