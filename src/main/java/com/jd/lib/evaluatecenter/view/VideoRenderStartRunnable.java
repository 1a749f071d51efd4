/*
 * Runnable that calls the player's onRenderStart, so that call can be posted to run later.
 */
package com.jd.lib.evaluatecenter.view;

final class VideoRenderStartRunnable implements Runnable {
    final ItemVideoPlayer player;

    VideoRenderStartRunnable(ItemVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        this.player.onRenderStart();
    }
}
