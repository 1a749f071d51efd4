/*
 * Watches the edit field. The before and on-change callbacks only log when debug is on.
 * afterTextChanged passes the new character count to changeSendStatus and, when the transparent
 * spacer is visible, also recomputes the edit container height.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.weltetia.sdk.oklog.OKLog;

final class CustomEditTextWatcher implements TextWatcher {
    final CustomEditActivity activity;

    CustomEditTextWatcher(CustomEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (OKLog.D) {
            OKLog.d("CustomEditActivity", "beforeTextChanged:" + s.toString() + " start:" + start + "  count:" + count + "  after:" + after);
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (OKLog.D) {
            OKLog.d("CustomEditActivity", "onTextChanged:" + s.toString() + " start:" + start + " before:" + before + "  count:" + count);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (OKLog.D) {
            OKLog.d("CustomEditActivity", "afterTextChanged:" + s.toString());
        }
        // The count is the UTF-16 length of the whole text, so a two-char emoji counts as 2, and
        // empty text gives 0.
        int count = s.toString().length();
        activity.changeSendStatus(count);
        // The height is adjusted only while the transparent spacer is on screen; otherwise only
        // the send status changes.
        if (activity.transparentView.getVisibility() == View.VISIBLE) {
            activity.changeEditContainerHeight();
        }
    }
}
