/*
 * Posted task that smoothly scrolls the detail activity's inner list to the activity's stored
 * scrollPosition, and does nothing while the pull-to-refresh list is still unset.
 */
package com.jd.lib.evaluatecenter.view.activity;

/**
 * 滚动到指定位置
 */
final class DetailScrollRunnable implements Runnable {

    final EvaluateDetailActivity activity;

    DetailScrollRunnable(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.recyclerView != null)
            activity.smoothMoveToPosition(activity.recyclerView.getRefreshableView(), activity.scrollPosition);
    }
}
