/*
 * Smoothly scrolls the reply list to the activity's location index; it expects recyclerView to be
 * set.
 */
package com.jd.lib.evaluatecenter.view.activity;

final class SecondReplyScrollTask implements Runnable {
    final SecondReplyActivity activity;

    SecondReplyScrollTask(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.smoothMoveToPosition(activity.recyclerView.getRefreshableView(), activity.location);
    }
}
