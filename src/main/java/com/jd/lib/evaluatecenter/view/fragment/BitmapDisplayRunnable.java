/*
 * Applies the thumbnail that BitmapLoadThread stored on the fragment to both the video player's
 * cover and the image view. It skips the update when the activity or either view is null.
 */
package com.jd.lib.evaluatecenter.view.fragment;

final class BitmapDisplayRunnable implements Runnable {
    final BitmapLoadThread thread;

    BitmapDisplayRunnable(BitmapLoadThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        if (thread.fragment.thisActivity == null || thread.fragment.videoPlayer == null || thread.fragment.imageView == null) {
            return;
        }
        thread.fragment.videoPlayer.setCoverBitmap(thread.fragment.bitmap);
        thread.fragment.imageView.setImageBitmap(thread.fragment.bitmap);
    }
}
