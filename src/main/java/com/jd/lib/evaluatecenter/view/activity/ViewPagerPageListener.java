/*
 * Bridges the drop-down pager and PicturePreviewActivity. The pager asks for the intent, the page
 * id and the current fragment's view, and it reports drag start and end, page selection and the
 * close gesture. Every callback reads or writes the activity's fields directly, so they share its
 * state: the adapter's current fragment, the two black layers, mCurrentPosition and the three
 * media lists returned on close.
 */
package com.jd.lib.evaluatecenter.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.view.DropDownViewPager;
import com.jd.lib.evaluatecenter.view.fragment.PreviewPictureFragment;
import com.weltetia.common.unification.album.LocalMedia;

/**
 * The album preview's pager: page changes, dragging down and closing. Closing hands the album the
 * selection and the videos and pictures made in the editors here (editVideos, editPics); the
 * edited videos leave the shared list first, as the album puts them back at its top.
 */
final class ViewPagerPageListener implements DropDownViewPager.OnPageListener {

    final PicturePreviewActivity activity;

    ViewPagerPageListener(PicturePreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * Null both before the adapter exists and when it has no current fragment, so every caller
     * checks the result before use.
     */
    private PreviewPictureFragment current() {
        return activity.mPreviewPictureAdapter == null ? null : activity.mPreviewPictureAdapter.getCurrentFragment();
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

    @Override
    public String getPageId() {
        return "Evaluate_CommentPreview";
    }

    @Override
    public View getContentView() {
        return current() == null ? null : current().getView();
    }

    @Override
    public boolean isScrollTop() {
        // With no current fragment this answers false; otherwise it passes on the fragment's
        // canScrollHorizontally.
        return current() != null && current().canScrollHorizontally();
    }

    @Override
    public void onDropDownStart() {
        // Drag start clears the black background and hides both layers so the page behind shows
        // through, and it pauses the current page's video.
        activity.mRootView.setBackgroundColor(Color.TRANSPARENT);
        activity.rlTopBlackLayer.setVisibility(View.INVISIBLE);
        activity.rlBottomBlackLayer.setVisibility(View.INVISIBLE);
        if (current() != null) {
            current().pauseVideo();
        }
    }

    @Override
    public void onDropDownEnd(boolean isBack) {
        // Drag end puts the black background and layers back; only a return to place (isBack) asks
        // the fragment to restore itself.
        activity.mRootView.setBackgroundColor(Color.BLACK);
        activity.rlTopBlackLayer.setVisibility(View.VISIBLE);
        activity.rlBottomBlackLayer.setVisibility(View.VISIBLE);
        if (isBack && current() != null) {
            current().onDropDownRestore();
        }
    }

    @Override
    public void onShare(String type) {
        activity.removeNewEditVideo();
        Intent data = new Intent();
        data.putParcelableArrayListExtra("selcteMedias", activity.mSelectedMedia);
        data.putParcelableArrayListExtra("editVideos", activity.mEditVideos);
        data.putParcelableArrayListExtra("editPics", activity.picEditorList);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
        // Both animation ids are 0, so the page closes without a transition animation.
        activity.overridePendingTransition(0, 0);
    }

    @Override
    public void onPageSelected(int position) {
        activity.mCurrentPosition = position;
        // position indexes mCurrentPhotoList and must be in range; the select icon then follows
        // that media's picked flag, and setPrompt updates the prompt for it.
        LocalMedia media = activity.mCurrentPhotoList.get(position);
        activity.mSelect.setImageResource(media.isPicked() ? R.drawable.lib_ec_image_select_icon : R.drawable.lib_ec_image_not_select_icon);
        activity.setPrompt(media, true);
    }
}
