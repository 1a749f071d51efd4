/*
 * Deferred page load: unless flag equals "1", asks the presenter to load page "0". A null flag
 * also leads to the load.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.text.TextUtils;

final class ReplyLoadTask implements Runnable {
    final SecondReplyActivity activity;
    final String flag;

    ReplyLoadTask(SecondReplyActivity activity, String flag) {
        this.activity = activity;
        this.flag = flag;
    }

    @Override
    public void run() {
        if (!TextUtils.equals("1", flag)) {
            activity.getPresenter().loadPage("0");
        }
    }
}
