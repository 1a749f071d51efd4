/*
 * Runnable that delivers a stored video path to the dispatcher's wrapped listener and skips the
 * call when that listener is null.
 */
package com.jd.lib.evaluatecenter.view;

final class VideoPathNotifier implements Runnable {

    final VideoResultDispatcher parent;
    final String path;

    VideoPathNotifier(VideoResultDispatcher parent, String path) {
        this.parent = parent;
        this.path = path;
    }

    @Override
    public void run() {
        if (parent.lister != null) {
            parent.lister.onVideoPath(path);
        }
    }

}
