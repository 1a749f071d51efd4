package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动监听
 */
final class CenterScrollListener implements AbsListView.OnScrollListener {

    final EvaluateCenterMainActivity activity;

    CenterScrollListener(EvaluateCenterMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The result of centerHeader.isHeaderScrolledAway() chooses VISIBLE or GONE for the sticky bar. Once the
        // first visible position is above 1, VISIBLE is set regardless.
        activity.centerSticky.setVisibility2(activity.centerHeader.isHeaderScrolledAway() ? View.VISIBLE : View.GONE);

        if (activity.mPtrListView.getRefreshableView().getFirstVisiblePosition() > 1)
            activity.centerSticky.setVisibility2(View.VISIBLE);
    }
}
