/*
 * Smoothly scrolls the reply list back to the activity's saved scrollPosition through
 * smoothMoveToPosition. It is skipped when the pull-to-refresh list is null.
 */
package com.jd.lib.evaluatecenter.view.activity;

final class SecondReplyRestoreScrollTask implements Runnable {
    final SecondReplyActivity activity;

    SecondReplyRestoreScrollTask(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.recyclerView != null) {
            activity.smoothMoveToPosition(activity.recyclerView.getRefreshableView(), activity.scrollPosition);
        }
    }
}
