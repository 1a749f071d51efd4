/*
 * Runnable that takes the activity holding the given VideoPlayer's videoView out of full screen
 * through VideoPlayerUtils when it runs.
 */
package com.jd.lib.evaluatecenter.view;

import com.weltetia.common.videoplayer.VideoPlayerUtils;

final class ExitFullScreenRunnable implements Runnable {
    final VideoPlayer player;

    ExitFullScreenRunnable(VideoPlayer self) {
        player = self;
    }

    @Override
    public final void run() {
        VideoPlayerUtils.setActivityNotFullScreen(player.videoView);
    }
}
