/*
 * Click listener that only hides the soft keyboard for the clicked view through EvaluateUtils; it
 * works with any BaseActivity.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;
import com.weltetia.common.BaseActivity;

final class SecondReplyShareClickListener implements View.OnClickListener {
    final BaseActivity activity;

    SecondReplyShareClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EvaluateUtils.hideKeyboardForView(activity, view);
    }
}
