/*
 * On pull-to-refresh, hides the activity's title view first and then calls
 * changeTitleStatusAndGetData with false, so the title is already gone when that call runs.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新监听
 */
final class EvaluationOfficerRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final EvaluationOfficerActivity activity;
    EvaluationOfficerRefreshListener(EvaluationOfficerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.title.setVisibility(View.GONE);
        activity.changeTitleStatusAndGetData(false);
    }
}
