package com.jd.lib.evaluatecenter.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 刷新监听
 */
final class EvaluateDetailRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final EvaluateDetailActivity activity;
    EvaluateDetailRefreshListener(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * Each pull-to-refresh sets the reply flag to "0" before loadData runs, so a reload always
     * starts with that flag value.
     */
    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.getPresenter().setShowReply("0");
        activity.getPresenter().loadData();
    }
}
