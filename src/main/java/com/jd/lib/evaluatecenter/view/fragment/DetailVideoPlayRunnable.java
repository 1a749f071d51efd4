/*
 * Runs after a video URL has been resolved and first marks the fragment's player as ready. If
 * setPendingPlay had been called, it starts playback from the path with the network check disabled
 * and clears the flag; otherwise it only loads the source without playing.
 */
package com.jd.lib.evaluatecenter.view.fragment;

final class DetailVideoPlayRunnable implements Runnable {

    final DetailVideoResultListener listener;
    final String path;

    DetailVideoPlayRunnable(DetailVideoResultListener listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public final void run() {
        listener.fragment.playerReady = true;
        if (listener.fragment.pendingPlay) {
            listener.fragment.videoPlayView.setNeedJudgeNetOnStart(false);
            listener.fragment.videoPlayView.setPlaySource(path);
            listener.fragment.pendingPlay = false;
        } else {
            listener.fragment.videoPlayView.setPlaySourceWithoutPlay(path, true);
        }
    }
}
