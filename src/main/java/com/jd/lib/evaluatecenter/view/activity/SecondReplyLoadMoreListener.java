/*
 * When the last list item becomes visible, loads more with the "2" page argument, unless the
 * activity has set disableLoadMore.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class SecondReplyLoadMoreListener implements PullToRefreshBase.OnLastItemVisibleListener {
    final SecondReplyActivity activity;

    SecondReplyLoadMoreListener(SecondReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLastItemVisible() {
        if (!activity.disableLoadMore) {
            activity.getPresenter().loadPage("2");
        }
    }
}
