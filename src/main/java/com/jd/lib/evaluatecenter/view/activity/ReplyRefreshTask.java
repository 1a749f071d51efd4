/*
 * Captures two strings and a boolean, then at run time passes them unchanged to the presenter's
 * toggleUseful, so the call can be queued and run later.
 */
package com.jd.lib.evaluatecenter.view.activity;

final class ReplyRefreshTask implements Runnable {
    final SecondReplyActivity activity;
    final String firstText;
    final String secondText;
    final boolean flag;

    ReplyRefreshTask(SecondReplyActivity activity, String firstText, String secondText, boolean flag) {
        this.activity = activity;
        this.firstText = firstText;
        this.secondText = secondText;
        this.flag = flag;
    }

    @Override
    public final void run() {
        activity.getPresenter().toggleUseful(firstText, secondText, flag);
    }
}
