/*
 * Bridges the drag-to-dismiss gesture of DropDownViewPager to DetailPreviewActivity. Queries about
 * the page being dragged are answered from the adapter's primary fragment, while the start and end
 * of the gesture toggle the activity's background and top bar. The activity's fields are read
 * directly each time, so a callback can arrive before or after the adapter and views exist. Every
 * accessor therefore checks the adapter, the fragment and the views for null, falling back to null
 * or false.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;

import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.presenter.adapter.DetailPreviewAdapter;
import com.jd.lib.evaluatecenter.view.DropDownViewPager;

final class DetailPreviewDropDownCallback implements DropDownViewPager.DropDownCallback {

    final DetailPreviewActivity activity;

    DetailPreviewDropDownCallback(DetailPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

    @Nullable
    @Override
    public String getPageId() {
        if (activity.adapter != null && activity.adapter.getPrimaryFragment() != null) {
            return activity.adapter.getPrimaryFragment().getPageId();
        }
        return null;
    }

    @Nullable
    @Override
    public View getContentView() {
        if (activity.adapter != null && activity.adapter.getPrimaryFragment() != null) {
            return activity.adapter.getPrimaryFragment().getView();
        }
        return null;
    }

    @Override
    public boolean isScrollTop() {
        // When there is no adapter or no primary fragment, this reports false instead of asking a
        // fragment.
        if (activity.adapter != null && activity.adapter.getPrimaryFragment() != null) {
            return activity.adapter.getPrimaryFragment().isScrollTop();
        }
        return false;
    }

    @Override
    public void onDropDownStart() {
        // Clearing the black backdrop makes the root view see-through during the drag;
        // onDropDownEnd puts Color.BLACK back.
        if (activity.mRootView != null) {
            activity.mRootView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (activity.adapter != null && activity.adapter.getPrimaryFragment() != null) {
            activity.adapter.getPrimaryFragment().onDropDownStart();
        }
        // Only a visible top bar is hidden, and INVISIBLE rather than GONE keeps its space in the
        // layout. onDropDownEnd re-shows the bar only when it is INVISIBLE, so a bar that was GONE
        // stays GONE.
        if (activity.mTop != null && activity.mTop.getVisibility() == View.VISIBLE) {
            activity.mTop.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDropDownEnd(boolean isBack) {
        if (activity.mRootView != null) {
            activity.mRootView.setBackgroundColor(Color.BLACK);
        }
        if (activity.mTop != null && activity.mTop.getVisibility() == View.INVISIBLE) {
            activity.mTop.setVisibility(View.VISIBLE);
        }
        if (isBack && activity.adapter != null && activity.adapter.getPrimaryFragment() != null) {
            DetailPreviewAdapter adapter = activity.adapter;
        }
    }

    @Override
    public void onShare(String shareId) {
        // Records the share click with its id, then closes with no transition animation, because
        // overridePendingTransition(0, 0) follows finish().
        MtaTracker.sendClickWithExtra(activity, "Evaluate_CommentDetail", "CommentsShare_DetailBigPic", shareId);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the activity's postion in step with the pager before the indicator is redrawn for
        // that page.
        activity.postion = position;
        activity.updateIndicator(position);
    }

}
