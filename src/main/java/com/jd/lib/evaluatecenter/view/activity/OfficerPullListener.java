/*
 * Hides the officer page title while the list is pulled to refresh and shows it again when the
 * pull resets; other pull states leave the title unchanged.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class OfficerPullListener implements PullToRefreshBase.OnPullEventListener<RecyclerView> {
    final EvaluationOfficerActivity activity;

    OfficerPullListener(EvaluationOfficerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPullEvent(PullToRefreshBase<RecyclerView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (state == PullToRefreshBase.State.PULL_TO_REFRESH) {
            activity.title.setVisibility(View.GONE);
        } else if (state == PullToRefreshBase.State.RESET) {
            activity.title.setVisibility(View.VISIBLE);
        }
    }
}
