/*
 * Each time the last item comes into view, asks the presenter for the next reply page with "2",
 * unless disableLoadMore is set at that moment.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 滑到底部加载下一页回复（"2"），降级页时不加载
 */
final class LoadMoreListener2 implements PullToRefreshBase.OnLastItemVisibleListener {
    final EvaluateDetailActivity activity;

    LoadMoreListener2(EvaluateDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLastItemVisible() {
        if (!activity.disableLoadMore) {
            activity.getPresenter().loadReplyPage("2");
        }
    }
}
