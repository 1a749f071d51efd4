/*
 * Runnable that switches the activity holding the given VideoPlayer's videoView to full screen
 * through VideoPlayerUtils when it runs.
 */
package com.jd.lib.evaluatecenter.view;

import com.weltetia.common.videoplayer.VideoPlayerUtils;

final class EnterFullScreenRunnable implements Runnable {
    final VideoPlayer player;

    EnterFullScreenRunnable(VideoPlayer self) {
        player = self;
    }

    @Override
    public final void run() {
        VideoPlayerUtils.setActivityFullScreen(player.videoView);
    }
}
