/*
 * Pull-down refresh handler for EvaluateCenterMainActivity's list: it requests mCurrentPageIndex
 * from the presenter with both flags false. The load-more listener differs only by passing true as
 * the second flag.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class EvaluateCenterRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final EvaluateCenterMainActivity activity;

    EvaluateCenterRefreshListener(EvaluateCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        activity.getPresenter().requestPage(activity.mCurrentPageIndex, false, false);
    }
}
