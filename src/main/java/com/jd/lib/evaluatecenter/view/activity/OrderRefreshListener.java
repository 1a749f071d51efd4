/*
 * On a pull-to-refresh gesture on the order list, asks the activity's presenter to reload the
 * orders through loadOrder.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class OrderRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final OrderProductListActivity activity;

    OrderRefreshListener(OrderProductListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.getPresenter().loadOrder();
    }
}
