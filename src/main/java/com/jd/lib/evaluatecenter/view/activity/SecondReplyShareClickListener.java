package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;

/**
 * A click only hides the soft keyboard for the clicked view; nothing else happens.
 */
final class SecondReplyShareClickListener implements View.OnClickListener {
    final SecondReplyActivity activity;

    SecondReplyShareClickListener(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EvaluateUtils.hideKeyboardForView(activity, view);
    }
}
