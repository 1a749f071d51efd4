/*
 * On pull-to-refresh, reloads the second-reply list from the presenter with the "0" page argument,
 * the same load that ReplyLoadTask performs.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.support.v7.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SecondReplyRefreshListener implements PullToRefreshBase.OnRefreshListener<RecyclerView> {
    final SecondReplyActivity activity;

    SecondReplyRefreshListener(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        activity.getPresenter().loadPage("0");
    }
}
