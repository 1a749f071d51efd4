/*
 * Dialog callback for swapping a chosen video. The left button does nothing. The right button
 * removes the first entry of the activity's mSelectImages and then adds the new path through
 * addVideo.
 */
package com.jd.lib.evaluatecenter.view.activity;

import com.jd.lib.evaluatecenter.helper.DialogClickListener;

/**
 * A recorded video while another is picked: confirming puts the new one in its place.
 */
final class ReplaceVideoCallback implements DialogClickListener {

    final PhotoAlbumActivity activity;
    final String videoPath;

    ReplaceVideoCallback(PhotoAlbumActivity activity, String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public void onLeftClick() {
    }

    @Override
    public void onRightClick() {
        // Entry 0 is the one replaced, so the list must not be empty here.
        activity.mSelectImages.remove(0);
        activity.addVideo(videoPath);
    }
}
