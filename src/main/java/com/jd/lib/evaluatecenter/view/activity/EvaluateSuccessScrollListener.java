/*
 * Shows or hides the activity's scroll-to-top button from the first visible list position reported
 * on each scroll callback.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * 滚动监听
 */
final class EvaluateSuccessScrollListener implements AbsListView.OnScrollListener {
    final EvaluateSuccessActivity activity;
    EvaluateSuccessScrollListener(EvaluateSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    /**
     * The button shows from first visible position 5 onward. Scroll state changes are ignored.
     */
    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 从第6个item开始显示
        if (firstVisibleItem > 4) {
            // setVisibility is called on every scroll callback, even when nothing changes, and
            // scrollTopBtn is used directly, so it must exist once scrolling starts.
            activity.scrollTopBtn.setVisibility(View.VISIBLE);
        } else {
            activity.scrollTopBtn.setVisibility(View.GONE);
        }
    }
}
