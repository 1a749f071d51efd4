/*
 * Builds a video thumbnail from the fragment's file path on a separate thread and stores it in the
 * fragment's bitmap field. It then posts a BitmapDisplayRunnable through the fragment to show that
 * thumbnail.
 */
package com.jd.lib.evaluatecenter.view.fragment;

import com.jd.lib.evaluatecenter.common.VideoThumbnailHelper;

final class BitmapLoadThread extends Thread {
    final PreviewPictureFragment fragment;

    BitmapLoadThread(PreviewPictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        super.run();
        fragment.bitmap = VideoThumbnailHelper.createThumbnail(fragment.filePath);
        fragment.post(new BitmapDisplayRunnable(this));
    }

}
