/*
 * Title bar listener for the second-reply screen: a left click acts as system back, and a right
 * click does nothing.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.weltetia.common.widget.TempTitle;

final class SecondReplyTitleListener implements TempTitle.TitleClickListener {
    final SecondReplyActivity activity;

    SecondReplyTitleListener(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLeftClicked() {
        activity.onBackPressed();
    }

    @Override
    public void onRightClicked() {
    }
}
