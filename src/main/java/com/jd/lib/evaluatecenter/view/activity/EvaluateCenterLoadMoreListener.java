/*
 * Load-more listener for the activity's pull-to-refresh list: it asks the presenter for
 * mCurrentPageIndex with the second flag true, whereas the pull-down refresh passes false.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.handmark.pulltorefresh.library.LoadMoreListener;

final class EvaluateCenterLoadMoreListener implements LoadMoreListener {

    final EvaluateCenterMainActivity activity;

    EvaluateCenterLoadMoreListener(EvaluateCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        activity.getPresenter().requestPage(activity.mCurrentPageIndex, true, false);
    }
}
