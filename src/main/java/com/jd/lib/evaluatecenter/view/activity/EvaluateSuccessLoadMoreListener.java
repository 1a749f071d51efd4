/*
 * Load-more callback that asks the presenter for the list at mCurrentPageIndex with true, the same
 * call the pull-to-refresh listener makes with false.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.handmark.pulltorefresh.library.LoadMoreListener;

final class EvaluateSuccessLoadMoreListener implements LoadMoreListener {
    final EvaluateSuccessActivity activity;
    EvaluateSuccessLoadMoreListener(EvaluateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadMore() {
        // 加载更多
        activity.getPresenter().loadListByType(activity.mCurrentPageIndex, true);
    }
}
