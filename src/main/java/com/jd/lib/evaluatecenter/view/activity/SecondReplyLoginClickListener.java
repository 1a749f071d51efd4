/*
 * On click, runs the activity's login and authentication check with -1 as its argument.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;

final class SecondReplyLoginClickListener implements View.OnClickListener {
    final SecondReplyActivity activity;

    SecondReplyLoginClickListener(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.checkLoginAndUserAuthentication(-1);
    }
}
