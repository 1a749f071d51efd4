/*
 * Pull-to-refresh callback that reloads the list for mCurrentPageIndex, passing false where the
 * load-more listener passes true, so refresh and paging share one presenter method.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新监听
 */
final class EvaluateSuccessRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final EvaluateSuccessActivity activity;
    EvaluateSuccessRefreshListener(EvaluateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 刷新时第二个参数传递false
        activity.getPresenter().loadListByType(activity.mCurrentPageIndex, false);
    }
}
