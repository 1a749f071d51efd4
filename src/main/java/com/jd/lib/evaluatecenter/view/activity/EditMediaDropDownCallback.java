/*
 * Drag-to-dismiss callback for EditMediaPreviewActivity, driven by the adapter's current fragment.
 * That fragment answers the page-id, content-view and scroll queries. While dragging, the callback
 * pauses the fragment's video and hides the top layer and the video editor bar; when the drag ends
 * it restores them. Leaving through onShare returns RESULT_OK with the activity's current data
 * list, so deletions made on this screen reach the caller.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;

import com.jd.lib.evaluatecenter.helper.MtaTracker;
import com.jd.lib.evaluatecenter.view.DropDownViewPager;

final class EditMediaDropDownCallback implements DropDownViewPager.DropDownCallback {

    final EditMediaPreviewActivity activity;

    EditMediaDropDownCallback(EditMediaPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

    @Nullable
    @Override
    public String getPageId() {
        if (activity.adapter != null && activity.adapter.getCurrentFragment() != null) {
            return activity.adapter.getCurrentFragment().getPageId();
        }
        return null;
    }

    @Nullable
    @Override
    public View getContentView() {
        if (activity.adapter != null && activity.adapter.getCurrentFragment() != null) {
            return activity.adapter.getCurrentFragment().getView();
        }
        return null;
    }

    @Override
    public boolean isScrollTop() {
        if (activity.adapter != null && activity.adapter.getCurrentFragment() != null) {
            // The scroll-top query is answered with the fragment's canScrollHorizontally result,
            // or false when no fragment exists.
            return activity.adapter.getCurrentFragment().canScrollHorizontally();
        }
        return false;
    }

    @Override
    public void onDropDownStart() {
        if (activity.mRootView != null) {
            activity.mRootView.setBackgroundColor(Color.TRANSPARENT);
        }
        if (activity.adapter != null && activity.adapter.getCurrentFragment() != null) {
            // The video is paused when the drag begins. Later, onDropDownEnd with isBack true
            // calls onDropDownRestore on the same current fragment.
            activity.adapter.getCurrentFragment().pauseVideo();
        }
        if (activity.topLayer != null && activity.topLayer.getVisibility() == View.VISIBLE) {
            activity.topLayer.setVisibility(View.INVISIBLE);
        }
        // Like topLayer, videoEditorBottom is hidden only when VISIBLE and re-shown only when
        // INVISIBLE, so a bar that was GONE is left alone by both methods.
        if (activity.videoEditorBottom != null && activity.videoEditorBottom.getVisibility() == View.VISIBLE) {
            activity.videoEditorBottom.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDropDownEnd(boolean isBack) {
        if (activity.mRootView != null) {
            activity.mRootView.setBackgroundColor(Color.BLACK);
        }
        if (activity.topLayer != null && activity.topLayer.getVisibility() == View.INVISIBLE) {
            activity.topLayer.setVisibility(View.VISIBLE);
        }
        if (activity.videoEditorBottom != null && activity.videoEditorBottom.getVisibility() == View.INVISIBLE) {
            activity.videoEditorBottom.setVisibility(View.VISIBLE);
        }
        // The fragment hears about the end of the drag only when isBack is true; otherwise only
        // the backdrop and bars are reset.
        if (isBack && activity.adapter != null && activity.adapter.getCurrentFragment() != null) {
            activity.adapter.getCurrentFragment().onDropDownRestore();
        }
    }

    @Override
    public void onShare(String shareId) {
        MtaTracker.sendClickWithExtra(activity, "Evaluate_CommentEdit", "CommentsShare_PictureZoomInClose", shareId);
        Intent data = new Intent();
        // Whatever remains in the activity's data list is handed back, and finishing here always
        // sets RESULT_OK, so the caller receives the list even if nothing was deleted.
        data.putParcelableArrayListExtra("extra_img_uri_list_delete", activity.data);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onPageSelected(int position) {
        // Stores the selected page as the activity's postion, which the delete dialog later uses
        // to pick the item to remove.
        activity.postion = position;
        activity.updateIndicator(position);
    }

}
